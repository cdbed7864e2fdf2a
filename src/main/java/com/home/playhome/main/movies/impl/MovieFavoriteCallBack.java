/*
 * Single-method callback that hands an integer favorite value to its implementer.
 */
package com.home.playhome.main.movies.impl;

public interface MovieFavoriteCallBack {
    void setFavorite(int value);
}
