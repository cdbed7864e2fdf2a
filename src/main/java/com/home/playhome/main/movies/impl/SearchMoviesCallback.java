/*
 * Callback that receives a list of Movie results, or the exception that stopped the search.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.entity.Movie;

import java.util.List;

public interface SearchMoviesCallback {
    void onCompleted(List<Movie> results);

    void onFailed(Exception e);
}
