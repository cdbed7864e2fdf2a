/*
 * Gson fills this object; SerializedName maps the snake_case key more_app to moreApp, and the
 * other keys map directly.
 */
package com.home.playhome.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app settings sent by the server (the "data" of the SETTING_UTILITY response).
 */
public class SettingsObj {
    @SerializedName("about")
    private String about;
    @SerializedName("help")
    private String help;
    @SerializedName("more_app")
    private String moreApp;
}
