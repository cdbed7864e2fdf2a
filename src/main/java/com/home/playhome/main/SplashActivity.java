/*
 * Startup screen that decides where the app goes next. onCreate locks orientation by device type,
 * stops if there is no network, reads the installed version name and starts CheckingTask. That
 * task fetches a page from Apis.getApiServerUrl(), parses its "div.post-body" text as a JSON
 * config and stores ad, category and playback settings in Apis and a preferences cache. It then
 * routes, on the UI thread, to ForceUpdateActivity, MainAct, NewLoginActivity or
 * FreeContentActivity.
 */
package com.home.playhome.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.home.playhome.AppController;
import com.home.playhome.configs.Apis;
import com.home.playhome.main.category.ObjCategory;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.util.Utils;
import com.playzuflix.zuflix.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SplashActivity extends AppCompatActivity {
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The R.bool.isTablet resource picks landscape for tablets and portrait otherwise, and the
        // orientation is requested before super.onCreate.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // Without a network, the splash finishes at once without setting a layout or starting the
        // check.
        if (!Utils.isNetworkConnected(this)) {
            Toast.makeText(this, "No network connection!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            setContentView(R.layout.splash);
            initProgress();

            try {
                // The version name is read before the task starts because the task compares it
                // with "currentVersionName"; if the lookup fails, the task never starts and the
                // splash stays on screen.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                new CheckingTask().execute();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * doInBackground runs off the main thread, so each view change or activity start inside it is
     * posted with runOnUiThread.
     */
    class CheckingTask extends AsyncTask<String, Void, String> {
        private Exception exception;

        protected String doInBackground(String... urls) {
            String content = "";

            try {
                Document doc = Jsoup.connect(Apis.getApiServerUrl()).get();
                // select gathers every div.post-body element and text() joins their text, which
                // after trimming must be one JSON object.
                content = doc.select("div.post-body").text().trim();

                JSONObject json = new JSONObject(content);
                // getBoolean, getString and getJSONObject throw when a key is missing. So "links",
                // "admob" and "peliculasSinDerechos" are required, and any failure ends in the
                // outer catch, which shows an error and closes the splash.
                boolean forceUpdate = json.getBoolean("forceUpdate");
                boolean adsActive = json.getBoolean("activarAnuncios");
                final String currentVersionName = json.getString("currentVersionName");
                final String text = json.getString("text");
                final String urlUpdate = json.getString("urlUpdate");
                Apis.setAdsActive(adsActive);

                JSONObject jsonLinks = json.getJSONObject("links");
                if (jsonLinks != null) {
                    JSONArray jsonArray = jsonLinks.getJSONArray("categorias");
                    // The raw categories array is cached under "categorias"; commit writes
                    // synchronously, and this runs on the background thread.
                    SharedPreferences.Editor editor = AppController.getInstance().getSharedPreferences("DATA_CAHE_CATEGORIAS", Context.MODE_PRIVATE).edit();
                    editor.putString("categorias", jsonArray.toString());
                    editor.commit();
                    // A second run replaces the categories of the first.
                    Apis.objCategories.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry needs "title" and "urlCategoria"; a missing one throws into
                        // the outer catch.
                        Apis.objCategories.add(new ObjCategory(jsonObject.getString("title"), jsonObject.getString("urlCategoria")));
                    }
                }

                JSONObject jsonObjectAdmob = json.getJSONObject("admob");
                if (jsonObjectAdmob != null) {
                    Log.e("ADMOB", jsonObjectAdmob.toString());
                    // Failures here are swallowed: setters that already ran keep their new values
                    // and the rest keep earlier ones, so with "banner" missing only the ID is
                    // updated.
                    try {
                        Apis.setAdmobId(jsonObjectAdmob.getString("id"));
                        Apis.setAdmobBanner(jsonObjectAdmob.getString("banner"));
                        Apis.setAdmobInstertestial(jsonObjectAdmob.getString("instertestial"));
                    } catch (Exception e) {
                    }
                }


                JSONObject jsonObjectNewApp = json.getJSONObject("peliculasSinDerechos");
                if (jsonObjectNewApp != null){
                    Log.e("PELICULAS SIN DERECHOS", jsonObjectNewApp.toString());

                    // Same pattern: if "activar" is missing, none of the three is set and isNewApp
                    // keeps its previous value.
                    try{
                        Apis.setNewApp(jsonObjectNewApp.getBoolean("activar"));
                        Apis.setBtnActive(jsonObjectNewApp.getBoolean("mostrarBotonReproducir"));
                        Apis.setUrlPeliculas(jsonObjectNewApp.getString("url"));

                    }catch (Exception e){}
                }


                if (!Apis.isNewApp()) {

                    // loadData starts the blog content load from this background thread before the
                    // routing is posted to the UI thread.
                    loadData();
                    runOnUiThread(() -> {
                        try {
                            // The version check is an exact string comparison, so "1.2" against
                            // "1.2.0" still forces the update.
                            if (forceUpdate && (!versionName.equals(currentVersionName))) {
                                Intent intent = new Intent(getApplicationContext(), ForceUpdateActivity.class);
                                intent.putExtra("text", text);
                                intent.putExtra("urlUpdate", urlUpdate);
                                intent.putExtra("versionName", currentVersionName);
                                SplashActivity.this.startActivity(intent);
                                SplashActivity.this.finish();
                            } else {
                                while (!Apis.gotoHome()) {
                                    Log.i("gotoHome", "esperando la carga");
                                }

                                SharedPreferences sharedPreferences = getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);

                                // NewLoginActivity sets this flag after a correct code, so later
                                // launches go straight to MainAct.
                                if (sharedPreferences.getBoolean("login_omitido", false)) {
                                    startHome(new Intent(getApplicationContext(), MainAct.class));
                                } else {
                                    startHome(new Intent(getApplicationContext(), NewLoginActivity.class));
                                }
                            }
                        } catch (Exception e) {
                            // Unlike the outer catch, this path shows a toast but leaves the
                            // splash open.
                            e.printStackTrace();
                            runOnUiThread(() -> Toast.makeText(SplashActivity.this,
                                    "Ocurrion un error inesperado, vuelva a intentarlo mas tarde....",
                                    Toast.LENGTH_SHORT)
                                    .show());
                        }
                    });

                } else {
                    runOnUiThread(() -> {
                        // This branch skips the content load and the force-update check, and the
                        // task returns null.
                        startHome(new Intent(SplashActivity.this, FreeContentActivity.class));
                    });
                    content = null;
                }
            } catch (Exception e) {
                // Covers a failed fetch, text that is not JSON, and any missing required key.
                e.printStackTrace();
                content = null;
                runOnUiThread(() -> {
                    Toast.makeText(SplashActivity.this,
                            "Ocurrion un error inesperado, vuelva a intentarlo mas tarde....",
                            Toast.LENGTH_LONG).show();
                    finish();
                });
            }

            return content;

        }

    }

    private void loadData() {
        MoviesManagement.getInstance().loadContentBlog();
    }

    /**
     * Every caller runs inside runOnUiThread, so the Handler binds to the main looper; after 2000
     * ms it starts the target and finishes the splash, so back never returns here.
     */
    private void startHome(final Intent intent) {
        final Activity activity = SplashActivity.this;
        new Handler().postDelayed(() -> {
            activity.startActivity(intent);
            activity.finish();
        }, 2000);
    }

    public void initProgress() {

    }

}
