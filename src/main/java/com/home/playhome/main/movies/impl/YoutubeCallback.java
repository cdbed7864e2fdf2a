/*
 * Callback that receives a list of VideoStream entries; failure comes as a boolean, not an
 * exception.
 */
package com.home.playhome.main.movies.impl;

import com.home.playhome.main.movies.model.BaseYTParser;

import java.util.List;

public interface YoutubeCallback {
    void onCompleted(List<BaseYTParser.VideoStream> list);
    void onFailed(boolean isFailed);
}
