/*
 * Callback that receives a Movie through onResponde, or a bare onError with no cause.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.entity.Movie;

public interface onUpdateMovieDetail {
    void onResponde(Movie movie);

    void onError();
}
