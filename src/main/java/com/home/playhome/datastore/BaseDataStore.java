/*
 * Process-wide holder that init creates and getInstance returns; subclasses in the package reach
 * the preferences and the database through the protected fields.
 */
package com.home.playhome.datastore;

import android.content.Context;

/**
 * Holds the two stores DataStoreManager works on: key/value preferences and the caching table.
 * AppController calls init before anything reads them.
 */
public class BaseDataStore {

    private static BaseDataStore instance;

    protected MySharedPreferences sharedPreferences;
    protected DbConnection dbConnection;

    /**
     * Protected, so only init and subclasses create instances.
     */
    protected BaseDataStore() {
    }

    /**
     * Builds the new store completely before publishing it, so a constructor that throws leaves
     * the previous instance in place; a second call replaces the instance with fresh stores.
     */
    public static void init(Context context) {
        BaseDataStore store = new BaseDataStore();
        store.sharedPreferences = new MySharedPreferences(context);
        store.dbConnection = new DbConnection(context);
        instance = store;
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static BaseDataStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BaseDataStore not initialized");
        }
        return instance;
    }
}
