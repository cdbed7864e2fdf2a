/*
 * Callback that receives whether a movie exists, or the exception that stopped the check.
 */
package com.home.playhome.main.movies.impl;

public interface ExistMovieCallback {
    void onCompleted(boolean isExist);

    void onFailed(Exception e);
}
