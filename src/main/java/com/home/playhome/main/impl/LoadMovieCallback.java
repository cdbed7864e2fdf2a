/*
 * Three callbacks, taking an ObjMovie, an ObjSaveMovie, or an ObjEpisode together with its
 * ObjMovie and a url string.
 */
package com.home.playhome.main.impl;

import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.download.ObjSaveMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

public interface LoadMovieCallback {
    void PlayMovie(ObjMovie objMovie);
    void PlaySaveMovie(ObjSaveMovie saveMovie);
    void PlayEpiso(ObjEpisode episode, ObjMovie objMovie, String url);
}
