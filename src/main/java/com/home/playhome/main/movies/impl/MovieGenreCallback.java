/*
 * Callback that receives a list of MovieGenre entries, or the exception that stopped the load.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.entity.MovieGenre;

import java.util.List;

public interface MovieGenreCallback {
    void onCompleted(List<MovieGenre> movieGenres);

    void onFailed(Exception e);
}
