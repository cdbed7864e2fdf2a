/*
 * Single-method callback that reports only whether an update succeeded, with no error detail.
 */
package com.home.playhome.main.movies.impl;

public interface UpdateGenreCallback {
    void onCompleted(boolean isSuccess);
}
