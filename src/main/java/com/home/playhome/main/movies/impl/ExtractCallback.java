/*
 * Callback that receives a list of VideoStream entries, or the exception raised instead.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.model.BaseYTParser;

import java.util.List;

public interface ExtractCallback {
    void onCompleted(List<BaseYTParser.VideoStream> listMovieVideo);

    void onFailed(Exception e);
}
