/*
 * Two-outcome callback: an ID string on success, or the exception on failure.
 */
package com.home.playhome.listener;

public interface MovieIdYoutubeCallback {
    void onCompleted(String youtubeId);

    void onFailed(Exception e);
}
