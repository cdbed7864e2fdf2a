/*
 * Update screen launched by SplashActivity when the remote config forces an update. It shows the
 * supplied message and required version, and its button opens the update URL with an ACTION_VIEW
 * intent.
 */
package com.home.playhome.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.playzuflix.zuflix.R;

public class ForceUpdateActivity extends AppCompatActivity {

    TextView lblText, lblVersion;
    Button btnActualizar;
    String text, urlUpdate, versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All three extras are put by SplashActivity's force-update branch.
        text = intent.getStringExtra("text");
        urlUpdate = intent.getStringExtra("urlUpdate");
        versionName = intent.getStringExtra("versionName");

        setContentView(R.layout.force_update);

        lblText = findViewById(R.id.lblText);
        lblVersion = findViewById(R.id.lblVersion);
        btnActualizar = findViewById(R.id.btnActualizar);

        lblText.setText(text);
        lblVersion.setText(versionName);

        btnActualizar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlUpdate));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // SplashActivity finished itself after starting this screen, so back closes this screen
        // with no splash left beneath it.
        finish();
    }
}
