/*
 * Connectivity check that needs no Context, using the AppController singleton instead.
 */
package com.home.playhome.util;

import com.home.playhome.AppController;

public class NetworkUtility {

    /**
     * The same check as Utils.isNetworkConnected, on the application context.
     */
    public static boolean isNetworkAvailable() {
        return Utils.isNetworkConnected(AppController.getInstance());
    }
}
