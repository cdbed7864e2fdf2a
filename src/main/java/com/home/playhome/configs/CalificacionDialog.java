/*
 * Shows a rating prompt and records the user's answer in the APP_PREFS_DATA preferences under the
 * date_calification key.
 */
package com.home.playhome.configs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import com.home.playhome.util.AppUtil;
import com.playzuflix.zuflix.R;

public class CalificacionDialog {
    public static void show(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rating_star_layou);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        Button btnAccept = dialog.findViewById(R.id.btn_accept);

        // Accept dismisses the dialog, opens the store page through AppUtil, then stores
        // "calificado"; apply() writes the change asynchronously.
        btnAccept.setOnClickListener(v -> {
            dialog.dismiss();
            AppUtil.goToAppOnStore(context);
            SharedPreferences prefs = context.getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("date_calification", "calificado");
            editor.apply();
        });
        // Cancel stores "cancelado" under the same key, so a later read can tell a declined prompt
        // from an accepted one, or from one never answered, where the key is absent.
        cancel.setOnClickListener(v -> {
            SharedPreferences prefs = context.getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("date_calification", "cancelado");
            editor.apply();
            dialog.dismiss();
        });

        dialog.show();
    }
}
