/*
 * A TextView that reads a font file name from its ctvFont XML attribute and loads it from
 * assets/fonts/ as its typeface, with subpixel text rendering turned on. In the layout editor, or
 * when the attribute is absent or empty, the default typeface stays.
 */
package com.home.playhome.main.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.playzuflix.zuflix.R;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomeTextView, 0, 0);
        try {

            // The font file name under assets/fonts/.
            String fontValue = attributes.getString(R.styleable.CustomeTextView_ctvFont);

            if (!isInEditMode() && !TextUtils.isEmpty(fontValue)) {

                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontValue);

                if (typeface == null) {
                    // A return inside try still runs the finally block, so the typed array is
                    // recycled on every path.
                    return;
                } else {
                    setTypeface(typeface);
                    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                }
            }
        } catch (Exception e) {
            // createFromAsset throws when the font asset is missing; the exception is printed, and
            // the view keeps its default typeface.
            e.printStackTrace();
        } finally {
            attributes.recycle();
        }
    }
}
