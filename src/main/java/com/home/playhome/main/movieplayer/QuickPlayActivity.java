/*
 * Plays a single video in a YouTube player view with the fullscreen button hidden. The video
 * reference comes from the Constant.KEY_VIDEO extra, and the view is initialised with the API key
 * string resource. Once ready, the player loads the video, which starts it; a state listener calls
 * play again when the video starts and logs player errors.
 */
package com.home.playhome.main.movieplayer;

import android.os.Bundle;
import android.util.Log;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.home.playhome.AppController;
import com.home.playhome.configs.Constant;
import com.playzuflix.zuflix.R;

public class QuickPlayActivity extends YouTubeBaseActivity {
    private static final String TAG = "QuickPlayActivity";
    /**
     * The empty default is overwritten in onCreate; getStringExtra gives null when the extra is
     * missing.
     */
    private String curVideo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_play);
        curVideo = getIntent().getStringExtra(Constant.KEY_VIDEO);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        youTubePlayerView.initialize(AppController.getInstance().getString(R.string.GOOGLE_API_KEY), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
                youTubePlayer.setShowFullscreenButton(false);
                // Strips the watch-page link prefix, so a full link and a bare id both give the
                // id; other link forms pass through unchanged.
                youTubePlayer.loadVideo(curVideo.replace("https://www.youtube.com/watch?v=", ""));
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String videoId) {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {
                        // Calls play again after playback has begun, since loadVideo already
                        // starts the video.
                        youTubePlayer.play();

                    }

                    @Override
                    public void onVideoEnded() {

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        Log.e(TAG, "onError:" + errorReason.toString());
                    }
                });
            }

            // Initialisation failure is neither handled nor logged.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }
}
