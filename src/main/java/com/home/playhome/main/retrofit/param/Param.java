package com.home.playhome.main.retrofit.param;

/**
 * Param contain string value of parameter
 */

public interface Param {

    String PARAM_MOVIE_ID = "movie_id";
    String PARAM_GENRE_ID = "genre";
    String PARAM_SEASON_ID = "season_id";
    String PARAM_SEARCH = "title";
    /**
     * The sent key is "ime", which differs from the constant's name.
     */
    String PARAM_IMEI = "ime";

}
