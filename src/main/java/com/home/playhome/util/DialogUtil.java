/*
 * Two dialog factories: a confirm dialog that is shown at once and calls back only on OK, and a
 * bare custom-layout dialog that is returned unshown for the caller to wire up and show.
 */
package com.home.playhome.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class DialogUtil {

    /**
     * Called when the user confirms.
     */
    public interface IDialogConfirm {
        void onClickOk();
    }

    /**
     * Shows the message with OK and Cancel. Only OK calls the listener.
     */
    public static void showAlertDialog(Context context, int message, IDialogConfirm listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onClickOk())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A title-less dialog with a transparent window showing the layout. It is not shown yet.
     */
    public static Dialog setDialogCustomView(Context context, int layout, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Android requires requestWindowFeature to run before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
