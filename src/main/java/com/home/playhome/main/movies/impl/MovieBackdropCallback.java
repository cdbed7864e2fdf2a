/*
 * Callback that receives a backdrop path string on success, or the exception on error.
 */
package com.home.playhome.main.movies.impl;

public interface MovieBackdropCallback {
    void onCompleted(String path);

    void onError(Exception ex);
}
