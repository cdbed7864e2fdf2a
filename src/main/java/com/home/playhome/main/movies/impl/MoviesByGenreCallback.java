/*
 * Callback that receives a list of Movie objects, or the exception that stopped the load.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.entity.Movie;

import java.util.List;

public interface MoviesByGenreCallback {
    void onCompleted(List<Movie> movies);

    void onFailed(Exception e);
}
