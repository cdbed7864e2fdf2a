/*
 * Callback that receives a path string on completion, or an exception on error.
 */
package com.home.playhome.main.movies.impl;

public interface onUpdateBackdropMovie {
    void onCompleted(String path);

    void onError(Exception ex);
}
