/*
 * Single-method callback that delivers one Movie entity through success.
 */
package com.home.playhome.main.impl;

import com.home.playhome.main.movies.entity.Movie;

public interface CallBackNewestMovie {
    void success(Movie dataMovie);
}
