// Stand-in for the YouTube player library's YouTubePlayerView: an empty FrameLayout whose
// initialize reports success at once with a player that keeps the video id given to loadVideo.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private String videoId;

    /**
     * Any Context is accepted here, while the YouTube library throws IllegalStateException unless
     * the context is a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void loadVideo(String id) {
                videoId = id;
            }

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }

            @Override
            public void play() {
            }
        }, false);
    }

    /** The id last given to the player's loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }
}
