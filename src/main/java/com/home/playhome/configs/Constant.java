/*
 * Holds shared string keys, menu item ids, cache column keys and the download directory path.
 */
package com.home.playhome.configs;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final String PREF_KEY_ID = "PREF_KEY_ID";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String KEY_URL = "url";
    public static final String KEY_VIDEO = "KEY_VIDEO";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TOTAL_PAGE = "total_page";

    /**
     * The ids are distinct but not consecutive (4 is followed by 7), so they cannot double as list
     * positions.
     */
    public static final int MENU_DOWNLOAD = 0;
    public static final int MENU_SERIES = 1;
    public static final int MENU_ANIMES = 2;
    public static final int MENU_NOVELAS = 3;
    public static final int MENU_FAVORITE = 4;
    public static final int MENU_PELICULAS = 7;
    public static final int MENU_SHARE = 8;
    public static final int MENU_RATE = 9;
    public static final int MORE_APP = 10;
    public static final int MENU_POLICY = 11;
    public static final int MENU_TELEGRAM = 12;
    public static final int MENU_LOGOUT = 13;

    /**
     * The inner class is non-static, but its fields are compile-time constants, so they can be
     * read as Constant.Caching.KEY_REQUEST without an instance.
     */
    public class Caching {
        public static final String KEY_REQUEST = "request";
        public static final String KEY_RESPONSE = "response";
        public static final String KEY_TIME_UPDATED = "time_updated";
        public static final String CACHING_PARAMS_TIME_REQUEST = "caching_time_request";
    }

    /**
     * Builds the path of a MOVIE folder under the public DCIM directory, that is the DCIM path
     * plus "/MOVIE". It only forms the path and does not create the folder.
     */
    public static String getPathDir() {
        String filepath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM)
                .toString().trim();
        File file = new File(filepath + "/" + getNameDownloadFolder());
        return file.getPath();
    }

    public static String getNameDownloadFolder() {
        return "MOVIE";
    }
}
