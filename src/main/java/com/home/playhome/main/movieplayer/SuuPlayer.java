/*
 * Contract for a playback wrapper. A caller initializes the player, prepares a URL with one of the
 * TYPE_ stream codes, then drives playback, and receives state changes through registered
 * EventListeners, whose error callback carries ExoPlayer's playback exception.
 */
package com.home.playhome.main.movieplayer;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface SuuPlayer {

    public interface EventListener {
        void onStarted();

        void onPlaying();

        void onPaused();

        void onStopped();

        void onPlayerError(ExoPlaybackException error);

        void onRepeatModeChanged(int repeatMode);

        void onBuffering(boolean isBuffering);

        void onFullScreen(boolean isFullScreen);
    }

    /**
     * Stream type codes passed as the type argument of prepare.
     */
    int TYPE_DASH = 0;
    int TYPE_SS = 1;
    int TYPE_HLS = 2;
    int TYPE_OTHER = 3;
    int TYPE_YOUTUBE = 4;

    void initializePlayer();

    void releasePlayer();

    void setFullScreen(boolean isFullScreen);

    void addEventListener(EventListener eventListener);

    void hideSystemUi();

    void prepare(String url, int type);

    void setShouldAutoPlay(boolean shouldAutoPlay);

    void play();

    void pause();

    void seekTo(long millis);

    long getCurrentPosition();

    long getDuration();

    void togglePlay();

    boolean isPlaying();

}
