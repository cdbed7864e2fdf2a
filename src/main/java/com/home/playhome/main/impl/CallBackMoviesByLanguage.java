/*
 * Single-method callback that hands a list of Movie entities to success.
 */
package com.home.playhome.main.impl;

import com.home.playhome.main.movies.entity.Movie;

import java.util.List;

public interface CallBackMoviesByLanguage {
    void success(List<Movie> arrMovies);
}
