/*
 * Single-method callback that reports a boolean result through LoadSuccess.
 */
package com.home.playhome.main.impl;

public interface CallBackNewMovies {
    void LoadSuccess(final boolean result);
}
