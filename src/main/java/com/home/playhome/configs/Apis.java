/*
 * Static facade over a native library: every configuration value is read or written through a
 * native method, so no value is held in Java except the shared category list.
 */
package com.home.playhome.configs;

import com.home.playhome.main.category.ObjCategory;

import java.util.ArrayList;

public class Apis {
    static {
        System.loadLibrary("api_config");
    }
    /**
     * Mutable static list shared by all callers, with no synchronization.
     */
    public static ArrayList<ObjCategory> objCategories = new ArrayList<>();

    public static native boolean isAdsActive();
    public static native boolean setAdsActive(boolean adsActive);
    public static native String getApiServerUrl();
    public static native String getUrlPeliculas();
    public static native String setUrlPeliculas(String url_peliculas);
    public static native String getUrlSerie();
    public static native String setUrlSerie(String url_series);
    public static native String getUrlEnVivo();
    public static native String setUrlEnVivo(String url_envivo);
    public static native String getAdmobId();
    public static native String setAdmobId(String admob_id);
    public static native String getAdmobBanner();
    public static native String setAdmobBanner(String admob_banner);
    public static native String getAdmobInstertestial();
    public static native String setAdmobInstertestial(String admob_instertestial);
    public static native boolean isNewApp();
    public static native boolean setNewApp(boolean new_app);
    public static native boolean gotoHome();
    public static native boolean setgotoHome(boolean goto_home);
    public static native boolean isBtnActive();
    public static native boolean setBtnActive(boolean newBtnActive);
}
