/*
 * Code-entry gate that SplashActivity shows until the user has passed it once. Generating shows a
 * random number, and typing that same number back stores "login_omitido" as true in
 * "APP_PREFS_DATA" and opens MainAct. SplashActivity reads that flag on later launches to skip
 * this screen.
 */
package com.home.playhome.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.playzuflix.zuflix.R;

public class NewLoginActivity extends AppCompatActivity {

    private EditText editTextCode;
    private Button buttonLogin, buttonGenerateCode;
    private TextView textCode;
    private ScrollView scroll;

    private String TAG = SplashActivity.class.getName().toUpperCase();
    /**
     * code stays -1, which no entry of digits matches, until a code is generated.
     */
    private int code = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);

        findViews();
        setActios();
    }

    private void findViews() {
        editTextCode = findViewById(R.id.text_code);
        buttonLogin = findViewById(R.id.button_login);
        buttonGenerateCode = findViewById(R.id.button_gnerate_code);
        textCode = findViewById(R.id.text_code_generate);
        scroll = findViewById(R.id.myScroll);
    }

    private void setActios() {

        buttonGenerateCode.setOnClickListener(view -> {
            // Each press replaces the previous code, so only the most recently shown number is
            // accepted.
            code = generateCode();
            textCode.setText(String.valueOf(code));
        });

        buttonLogin.setOnClickListener( view -> {
            doLogin();
        });
    }


    private void doLogin() {

        if (editTextCode.getText().toString().isEmpty()) {
            Toast.makeText(this, "Debes ingresar el código", Toast.LENGTH_LONG).show();
            return;
        }


        // The comparison is numeric, so leading zeros do not matter: with code 42, typing "0042"
        // also matches.
        if (Integer.parseInt(editTextCode.getText().toString()) == code) {

            SharedPreferences sharedPreferences = getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("login_omitido", true);
            editor.apply();

            startActivity(new Intent(this, MainAct.class));

            // Finishing keeps back navigation from returning to the code screen.
            finish();
        } else {
            Toast.makeText(this, "El código es incorrecto", Toast.LENGTH_LONG).show();
        }
    }

    private int generateCode() {
        scroll.scrollBy(0, scroll.getBottom());
        // Math.random() lies in [0, 1), so the code ranges from 0 to 9998; for example, 0.5 gives
        // 4999.5, which is truncated to 4999.
        return (int) (Math.random() * (9999));
    }

}
