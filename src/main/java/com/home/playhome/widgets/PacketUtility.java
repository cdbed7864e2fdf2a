/*
 * Reads the package name through the AppController singleton, so it needs no Context.
 */
package com.home.playhome.widgets;

import com.home.playhome.AppController;

public class PacketUtility {

    /**
     * The app's package name.
     */
    public String getPackageName() {
        return AppController.getInstance().getPackageName();
    }
}
