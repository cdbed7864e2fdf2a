/*
 * Callback that receives an integer-keyed SparseArray response, or the exception that stopped the
 * load.
 */
package com.home.playhome.main.movies.impl;

import android.util.SparseArray;

public interface MovieOfPageByGenreCallback {
    void onCompleted(SparseArray<Object> response);

    void onFailed(Exception e);
}
