package com.home.playhome.main.movieplayer.AndPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that reports start and pause calls to an optional listener, so callers can follow play
 * state without polling.
 */
public class AndVideoView extends VideoView {
    public interface OnPlayPauseListener {
        void onPlay();

        void onPause();
    }

    private OnPlayPauseListener mPlayPauseListener;

    public void setPlayPauseListener(OnPlayPauseListener listener) {
        mPlayPauseListener = listener;
    }

    public AndVideoView(Context context) {
        super(context);
    }

    public AndVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AndVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The listener fires only after the player has paused. Nothing is sent when no listener is
     * set.
     */
    @Override
    public void pause() {
        super.pause();
        if (mPlayPauseListener != null) mPlayPauseListener.onPause();
    }

    /**
     * onPlay fires after super.start(), so the listener sees the player already started.
     */
    @Override
    public void start() {
        super.start();
        if (mPlayPauseListener != null) mPlayPauseListener.onPlay();
    }
}
