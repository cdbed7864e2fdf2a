/*
 * Application subclass that stores itself in a static field, then initialises the request manager,
 * the data store and Realm, once per process and before the app's other components are created.
 */
package com.home.playhome;

import android.app.Application;

import com.home.playhome.datastore.BaseDataStore;
import com.home.playhome.main.RequestManager;

import io.realm.Realm;

/**
 * Application class. onCreate sets up the shared instance, the Volley queue and image loader, the
 * data store and Realm before any activity runs.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any code that the init calls below reach already gets a non-null
        // getInstance.
        instance = this;
        RequestManager.init(this);
        BaseDataStore.init(this);
        Realm.init(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }
}
