/*
 * Dialog set up entirely in its constructor: no title bar, the dialog_loading layout, no dismissal
 * by back press or outside touch, and a transparent window.
 */
package com.home.playhome.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.playzuflix.zuflix.R;

/**
 * Loading spinner that the user cannot dismiss; the caller dismisses it when the work is done.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        // Window features must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
