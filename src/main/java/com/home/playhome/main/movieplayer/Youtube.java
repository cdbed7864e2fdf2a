/*
 * Wraps one YouTube id for stream lookup. getInstance builds a new object on every call and keeps
 * it and the shared request queue in static fields. captureStreaming asks MoviesManagement to
 * capture streams for the id. getLinksStream logs each stream's quality and URL and passes a
 * non-empty list to the callback; a null or empty list either starts another capture when
 * isExtract is true or reports onFailed(true).
 */
package com.home.playhome.main.movieplayer;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.home.playhome.configs.WebService;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.main.movies.impl.ExtractCallback;
import com.home.playhome.main.movies.impl.YoutubeCallback;
import com.home.playhome.main.movies.model.BaseYTParser;

import java.util.ArrayList;
import java.util.List;

public class Youtube {
    private static final String TAG = "com.home.playhome.main.movieplayer.Youtube";
    /**
     * Replaced on every getInstance call, so it holds the object for the most recently requested
     * id.
     */
    private static Youtube mYoutube;
    private static RequestQueue mRequestQueue;
    private String youtube_id;
    /**
     * Format templates that each take the id as their only argument; getYTExtractURL formats them
     * in array order into a new list.
     */
    private String[] extractUrlTemplates = new String[]{
            WebService.YTExtractURLDetails
    };

    public Youtube(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public static Youtube getInstance(String youtube_id) {
        mYoutube = new Youtube(youtube_id);
        mRequestQueue = RequestManager.getRequestQueue();
        return mYoutube;
    }

    private ArrayList<String> getYTExtractURL(String youtube_id) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < extractUrlTemplates.length; i++) {
            list.add(String.format(extractUrlTemplates[i], youtube_id));
        }
        return list;
    }

    private void captureStreaming(final YoutubeCallback callback) {

        MoviesManagement.getInstance().streamCpatureYT(youtube_id, new ExtractCallback() {
            @Override
            public void onFailed(Exception ex) {
                // Any capture exception is reduced to onFailed(true); the exception itself is not
                // passed on.
                callback.onFailed(true);
            }

            @Override
            public void onCompleted(List<BaseYTParser.VideoStream> streamList) {
                getLinksStream(streamList, false, callback);
            }

        });
    }

    private void getLinksStream(final List<BaseYTParser.VideoStream> streamList, final boolean isExtract, final YoutubeCallback callback) {
        if (streamList != null && streamList.size() > 0) {
            for (BaseYTParser.VideoStream videoStream : streamList) {
                Log.i(TAG, videoStream.quality + " : " + videoStream.url);
            }
            callback.onCompleted(streamList);
        } else {
            // Coming from captureStreaming, isExtract is false, so an empty capture result ends in
            // onFailed(true) rather than another capture attempt.
            if (isExtract) {
                captureStreaming(callback);
            } else callback.onFailed(true);
        }

    }

}
