/*
 * Static Android helpers for short toasts, sharing text, opening the store listing and showing or
 * hiding the soft keyboard. Every activity launch goes through the private startActivity, which
 * adds the new-task flag when the context is not an activity, so these helpers also work from a
 * service or the application context.
 */
package com.home.playhome.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class AppUtil {

    /**
     * The int overload takes a string resource id, the other overload takes literal text.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the system chooser to send the text as plain text.
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the system use its default chooser title.
        startActivity(context, Intent.createChooser(intent, null));
    }

    /**
     * Opens this app's store page in the store app, or in the browser when no store app is
     * installed. Works from an application context too.
     */
    public static void goToAppOnStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // Only a store app handles the market scheme; when none is installed, startActivity
            // throws ActivityNotFoundException and the web URL is used instead.
            startActivity(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to close the keyboard for, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request, which the system may choose not to
        // honour.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Outside an activity a new task is needed to start one.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
