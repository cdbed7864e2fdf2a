/*
 * Wraps one private SharedPreferences file with put and get pairs for strings, ints and booleans.
 * Puts use apply, so they return before the write reaches disk, while reads in the same process
 * already see the new value.
 */
package com.home.playhome.datastore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the data store's preference file. Missing keys read as "", 0 and false.
 */
public class MySharedPreferences {

    private static final String PREFS_NAME = "DATA_STORE";

    private final SharedPreferences preferences;

    public MySharedPreferences(Context context) {
        // The application context keeps the wrapper from holding on to an activity that was passed
        // in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so it reads back as "".
     */
    public void putStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Reading a key stored as another type, such as a string, throws ClassCastException, so each
     * key must keep one type.
     */
    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }
}
