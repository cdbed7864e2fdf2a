/*
 * Hosts full-screen playback. onCreate reads the intent extras, then hands the player fragment an
 * episode stream when a URL extra is present, otherwise a catalogue movie, otherwise a downloaded
 * file. One container (showOption) shows either the detail fragment or the movies list fragment.
 * The player fragment's option buttons or remote-control keys toggle it, and every toggle ends in
 * updateVisibilityOfOptionsView, which keeps shownOptionView in step with the container and turns
 * off the player's media controller while the overlay is up. Cast session callbacks switch the
 * playback location between LOCAL and REMOTE and hide or show the controller view.
 */
package com.home.playhome.main.movieplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.download.ObjSaveMovie;
import com.home.playhome.main.impl.LoadMovieCallback;
import com.home.playhome.main.movieplayer.AndPlayer.AndPlayerFragment;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.playzuflix.zuflix.R;

/**
 * Implements LoadMovieCallback, so fragments given this activity can switch what is playing
 * through PlayMovie, PlayEpiso and PlaySaveMovie.
 */
public class MoviePlayerActivity extends Activity implements LoadMovieCallback {
    /**
     * Intent extra keys read in getExtraDataFromIntent; a caller must put each value under exactly
     * these strings or it is read as absent.
     */
    public static final String EXTRA_MOVIE = "EXTRA_MOVIE";
    public static final String EXTRA_MOVIE_POSITION = "EXTRA_MOVIE_POSITION";
    public static final String EXTRA_EPISODE = "EXTRA_EPISODE";
    public static final String EXTRA_SAVE_MOVIE = "EXTRA_SAVE_MOVIE";
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Holds an integer category code; the value 3 makes initView hide the download, info and cast
     * buttons.
     */
    public static final String TYPE_CATEGORIA = "TYPE_CATEGORIA";
    private static final String TAG = "MoviePlayerActivity";
    //region PRIVATE VARIABLE
    private ObjMovie mCurrentMovie;
    private ObjEpisode mCurrentEpisode;
    /**
     * Used only when the intent carries neither a URL nor a movie.
     */
    private ObjSaveMovie mCurrentSaveMovie;
    private MovieDetailFragment mDetailFragment;
    private AndPlayerFragment mPlayerFragment;
    private MoviesListFragment mMoviesListFragment;
    private SuuPlayer player;
    private LinearLayout layoutOption;
    /**
     * Tracks whether layoutOption is anything other than GONE. Only updateVisibilityOfOptionsView
     * sets it, and back-key handling reads it to decide whether to close the overlay first.
     */
    private boolean shownOptionView;
    /**
     * Set to -1 when the extra is missing; passed unchanged to MoviesListFragment.
     */
    private int mMoviePosition;
    private View loController;
    private int type_category = 0;
    private String mUrl;
    private Animation animation;
    private MediaRouteButton mMediaRouteButton;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private PlaybackLocation mLocation;
    /**
     * Media to send to a cast receiver; a connecting session moves playback to the receiver only
     * when this is non-null.
     */
    private MediaInfo mSelectedMedia;

    //endregion
    //region OVERRIDE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);
        // Extras must be read before initView, because initView's button hiding depends on
        // type_category.
        getExtraDataFromIntent();
        initView();
        // Order of precedence: a URL wins even when a movie extra is also present (episode + movie
        // + URL goes to PlayEpiso); with no URL and no movie, PlaySaveMovie receives
        // mCurrentSaveMovie as it came from the intent.
        if (mUrl != null) {
            PlayEpiso(mCurrentEpisode, mCurrentMovie, mUrl);
            Log.e("mov", "onCreate: errsss    " + mUrl);
        } else if (mCurrentMovie != null) {
            Log.e(TAG, "onCreate: err ");
            PlayMovie(mCurrentMovie);
        } else {
            PlaySaveMovie(mCurrentSaveMovie);

        }
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);



    }


    //endregion
    //region PRIVATE METHODS
    private void getExtraDataFromIntent() {


        // Missing extras leave the parcelables and the URL null, the position at -1 and
        // type_category at 0.
        if (getIntent() != null) {
            mCurrentMovie = getIntent().getParcelableExtra(EXTRA_MOVIE);
            mMoviePosition = getIntent().getIntExtra(EXTRA_MOVIE_POSITION, -1);
            mCurrentEpisode = getIntent().getParcelableExtra(EXTRA_EPISODE);
            mCurrentSaveMovie = getIntent().getParcelableExtra(EXTRA_SAVE_MOVIE);
            type_category = getIntent().getIntExtra(TYPE_CATEGORIA, 0);
            mUrl = getIntent().getStringExtra(EXTRA_URL);

        }

    }

    /**
     * Builds the session listener, binds the route button to the shared CastContext and records
     * any session that is already current, so mCastSession can be non-null before any session
     * callback arrives.
     */
    private void initCastTV() {
        setupCastListener();
        mCastContext = CastContext.getSharedInstance(this);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
    }


    /**
     * A session that starts or resumes goes to onApplicationConnected; one that ends, or fails to
     * start or resume, goes to onApplicationDisconnected. The starting, ending, resuming and
     * suspended callbacks only log.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                Log.e("cast", "onSessionEnded " + session + " " + error);
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Log.e("cast", "onSessionResumed " + wasSuspended);
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                Log.e("cast", "onSessionResumeFailed " + session + " " + error);
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Log.e("cast", "onSessionStarted " + session + " " + sessionId);
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Log.e("cast", "onSessionStartFailed " + session + " " + error);
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
                Log.e("cast", "onSessionStarting " + session);
            }

            @Override
            public void onSessionEnding(CastSession session) {
                Log.e("cast", "onSessionEnding " + session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                Log.e("cast", "onSessionResuming " + session + " " + sessionId);
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                Log.e("cast", "onSessionSuspended " + session + " " + reason);
            }

            // Stores the session. If there is media to cast and local playback is running, it
            // pauses locally and loads the same media remotely from the local position with
            // autoplay, returning before the controller update. If local playback is idle, it only
            // marks the location REMOTE.
            private void onApplicationConnected(CastSession castSession) {
                Log.e("cast", "onApplicationConnected");

                mCastSession = castSession;
                if (null != mSelectedMedia) {

                    if (player.isPlaying()) {
                        player.pause();
                        // The position is a long in milliseconds narrowed to int, so the value
                        // wraps past Integer.MAX_VALUE ms (about 24.8 days).
                        loadRemoteMedia((int) player.getCurrentPosition(), true);
                        return;
                    } else {
                        updatePlaybackLocation(PlaybackLocation.REMOTE);
                    }

                }

                updatePlayButton();
            }

            // Always returns to LOCAL; updatePlaybackLocation already sets mLocation, so the next
            // assignment repeats it.
            private void onApplicationDisconnected() {
                updatePlaybackLocation(PlaybackLocation.LOCAL);
                mLocation = PlaybackLocation.LOCAL;
                updatePlayButton();
            }
        };
    }

    /**
     * Does nothing when there is no session or no remote client. Otherwise it loads mSelectedMedia
     * at position (ms) with the given autoplay flag. Each call registers another listener on the
     * client, and all of that listener's callbacks are empty.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {

        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {

            @Override
            public void onStatusUpdated() {

            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });

        remoteMediaClient.load(mSelectedMedia, new MediaLoadOptions.Builder()
                .setAutoplay(autoPlay)
                .setPlayPosition(position).build());
    }

    /**
     * Only a non-LOCAL location hides the controller; switching back to LOCAL leaves visibility to
     * updatePlayButton.
     */
    private void updatePlaybackLocation(PlaybackLocation location) {
        mLocation = location;
        if (location != PlaybackLocation.LOCAL) {
            updateControllersVisibility(false);
        }

    }

    /**
     * Hiding uses INVISIBLE, which keeps the view's layout space, unlike the GONE used in
     * updatePlayButton.
     */
    private void updateControllersVisibility(boolean show) {
        if (show) {
            loController.setVisibility(View.VISIBLE);
        } else {
            loController.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets loController from session state alone: GONE while a cast session is connected or
     * connecting, VISIBLE otherwise. The player state is only logged.
     */
    private void updatePlayButton() {
        Log.e(TAG, "Controls: PlayBackState: " + player.isPlaying());

        boolean isConnected = mCastSession != null
                && (mCastSession.isConnected() || mCastSession.isConnecting());
        if (isConnected) {
            loController.setVisibility(View.GONE);
        } else {
            loController.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The layout must contain an AndPlayerFragment with id fragment_player; it gets this activity
     * so it can call back. Its caption and info buttons open the same overlays as the MENU/0 and
     * 1/INFO keys.
     */
    private void initView() {
        mPlayerFragment = (AndPlayerFragment) getFragmentManager().findFragmentById(R.id.fragment_player);
        mPlayerFragment.setActivity(this);
        layoutOption = findViewById(R.id.showOption);
        if (type_category == 3) {
            findViewById(R.id.btn_download).setVisibility(View.GONE);
            findViewById(R.id.btn_info).setVisibility(View.GONE);
            findViewById(R.id.btn_cast).setVisibility(View.GONE);
        }


        mPlayerFragment.setOnOptionsKeyPressListener(new AndPlayerFragment.OnOptionsKeyPressListener() {
            @Override
            public void onPressCaptionButton() {
                controlVisibilityOfMoviesListView();
            }

            @Override
            public void onPressInfoButton() {
                controlVisibilityOfMoviesDetailView();
            }
        });

    }

    /**
     * Acts only on key-down events. BACK is consumed only while the overlay is shown. MENU or 0
     * toggles the list, and 1, INFO or NOTIFICATION toggles the details. Key 2 is swallowed with
     * no action, and every other key falls through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (shownOptionView) {
                        // The container must be hidden before updateVisibilityOfOptionsView runs,
                        // since that method derives shownOptionView from the container's
                        // visibility.
                        layoutOption.setVisibility(View.GONE);
                        updateVisibilityOfOptionsView();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_0:
                    controlVisibilityOfMoviesListView();
                    return true;
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_INFO:
                case KeyEvent.KEYCODE_NOTIFICATION:
                    controlVisibilityOfMoviesDetailView();
                    return true;

                case KeyEvent.KEYCODE_2:
                    return true;

            }
        }
        return super.dispatchKeyEvent(event);
    }
    //endregion

    //region OVERRIDEN METHODS
    @Override
    public void PlayMovie(ObjMovie movie) {
        // Fragments that do not exist yet are skipped; the detail fragment is built later from
        // mCurrentMovie when first opened.
        mCurrentMovie = movie;
        if (mPlayerFragment != null) {
            mPlayerFragment.setMovie(mCurrentMovie);
        }
        if (mDetailFragment != null) {
            mDetailFragment.setInfor(mCurrentMovie);
        }
    }

    @Override
    public void PlayEpiso(ObjEpisode episode, ObjMovie movie, String url) {
        // Only the episode is stored. The movie argument goes to the player, while the detail
        // fragment still receives mCurrentMovie from the intent.
        mCurrentEpisode = episode;
        if (mPlayerFragment != null) {
            mPlayerFragment.setEpisode(mCurrentEpisode, movie, url);
        }
        if (mDetailFragment != null) {
            mDetailFragment.setInforEpisode(mCurrentEpisode, mCurrentMovie, url);
        }
    }

    @Override
    public void PlaySaveMovie(ObjSaveMovie saveMovie) {
        // Only the file path reaches the player; the save object is not kept in mCurrentSaveMovie.
        if (mPlayerFragment != null) {
            mPlayerFragment.setSaveMovie(saveMovie.getPath_movie());
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the overlay state is then reset if the overlay was
        // shown.
        super.onBackPressed();
        if (shownOptionView) {
            layoutOption.setVisibility(View.GONE);
            updateVisibilityOfOptionsView();
        }
    }
    //endregion

    //region CONTROLS MOVIE VIEWS

    public void controlVisibilityOfMoviesDetailView() {
        // The detail fragment is created once and reused: from episode, movie and URL when an
        // episode is known, otherwise from the movie alone. If it is already the visible fragment,
        // the call toggles the container. Otherwise it is swapped back into the container, for
        // example after the list was shown, and made visible.
        if (mDetailFragment == null) {
            if (mCurrentEpisode != null) {
                mDetailFragment = MovieDetailFragment.newInstance(mCurrentEpisode, mCurrentMovie, mUrl);
            } else {
                mDetailFragment = MovieDetailFragment.newInstance(mCurrentMovie);
            }

            getFragmentManager().beginTransaction().replace(R.id.showOption, mDetailFragment).commit();
            layoutOption.setVisibility(View.VISIBLE);
        } else {
            if (mDetailFragment.isVisible()) {
                // Toggle rule: VISIBLE or INVISIBLE becomes GONE, and GONE becomes VISIBLE.
                layoutOption.setVisibility(layoutOption.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
            } else {
                getFragmentManager().beginTransaction().replace(R.id.showOption, mDetailFragment).commit();
                layoutOption.setVisibility(View.VISIBLE);
            }
        }

        updateVisibilityOfOptionsView();
    }

    private void controlVisibilityOfMoviesListView() {
        // The list fragment is created once and reused, and only when a URL is present; without a
        // URL the method returns before touching the overlay or shownOptionView.
        if (mMoviesListFragment == null) {
            if (mUrl != null) {
                mMoviesListFragment = MoviesListFragment.newInstance(mMoviePosition, mCurrentMovie, mCurrentEpisode);
                getFragmentManager().beginTransaction().replace(R.id.showOption, mMoviesListFragment).commit();
                layoutOption.setVisibility(View.VISIBLE);
            } else {
                // A trailer or a saved file has no list to show.
                return;
            }
        }
        if (mMoviesListFragment.isVisible()) {
            layoutOption.setVisibility(layoutOption.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
        } else {
            getFragmentManager().beginTransaction().replace(R.id.showOption, mMoviesListFragment).commit();
            layoutOption.setVisibility(View.VISIBLE);
        }
        updateVisibilityOfOptionsView();
    }

    private void updateVisibilityOfOptionsView() {
        // Any state other than GONE, including INVISIBLE, counts as shown; the player's media
        // controller is on only while the overlay is hidden.
        shownOptionView = layoutOption.getVisibility() != View.GONE;
        mPlayerFragment.setEnableMediaController(!shownOptionView);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for RQ_YOUTUBE_PLAYER closes the player, whatever the result code.
        if (requestCode == AndPlayerFragment.RQ_YOUTUBE_PLAYER) {
            finish();
        }
    }

    /**
     * Where playback runs: LOCAL on the device or REMOTE on a cast receiver; kept in mLocation.
     */
    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }
}
