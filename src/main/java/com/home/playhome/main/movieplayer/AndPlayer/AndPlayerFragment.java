/*
 * Runs a full-screen player for a movie trailer or a series episode. The stream plays in
 * emVideoView and is driven by a custom controller overlay: play/pause, a seek bar, 15-second skip
 * buttons, rotation, download, casting, and caption and info buttons that are passed on to a
 * listener. A single Handler runs the controller. SHOW_CONTROLLER makes it visible and starts an
 * UPDATE_PROGRESS tick that re-posts itself every second while the overlay is visible, and
 * HIDE_CONTROLLER hides it DISPLAY_TIMEOUT ms after the last interaction. Content arrives through
 * setMovie or setEpisode. checkLoadSource then either streams the episode URL in place or hands
 * the movie's trailer to QuickPlayActivity. Download and cast both build a list of language links,
 * act at once when there is one link and show a picker dialog when there are several.
 */
package com.home.playhome.main.movieplayer.AndPlayer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.home.playhome.configs.Constant;
import com.home.playhome.listener.MovieIdYoutubeCallback;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.detail.LinkAdapter;
import com.home.playhome.main.detail.ObjLink;
import com.home.playhome.main.download.DownloadMovieManager;
import com.home.playhome.main.movieplayer.QuickPlayActivity;
import com.home.playhome.main.movieplayer.SuuPlayer;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.util.AppUtil;
import com.home.playhome.util.DialogUtil;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the key, click and focus listener for every control wired in
 * onCreateView. onKey tells controls apart by view identity and onClick by view id.
 */
public class AndPlayerFragment extends Fragment implements View.OnKeyListener,
        View.OnClickListener, View.OnFocusChangeListener {
    private final String TAG = getClass().getSimpleName();
    private static final String EXTRA_EPISODE = "episode";
    private static final String EXTRA_VIDEO = "video";
    private static final String EXTRA_URL = "EXTRA_URL";
    /**
     * These are mHandler message codes. They must stay distinct, because handleMessage switches on
     * msg.what and removeMessages clears messages by code.
     */
    private static final int UPDATE_PROGRESS = 3;
    private static final int UPDATE_SUBTITLE = 4;
    private static final int STOP_SUBTITLE = 5;
    /**
     * Milliseconds the controller stays visible after the last call to showMediaController(),
     * which each key press, click or seek-bar drag makes.
     */
    private static final int DISPLAY_TIMEOUT = 3000;
    private static final int HIDE_CONTROLLER = 1;
    private static final int SHOW_CONTROLLER = 2;
    /**
     * Request code passed to the host activity's startActivityForResult when QuickPlayActivity is
     * launched, so the result reaches the activity rather than this fragment's onActivityResult.
     */
    public static final int RQ_YOUTUBE_PLAYER = 1000;

    /**
     * A second player whose MediaPlayer callbacks are the m-prefixed listeners below. The
     * play/pause, seek and skip controls all act on emVideoView instead.
     */
    private AndVideoView mVideoView;
    private RelativeLayout mMediaController;
    private ProgressBar mProgressBar;
    private TextView mCurrentTimeTxtView, mDurationTxtView, mNameTxtView, mYearTxtView, mImdbTxtView;
    private SeekBar mTimeSeekBar;
    private ImageButton mPlayPauseBtn, mCastBtn, mCaptionBtn, mInfoBtn, mDownBtn,
            btn_backword, btn_forword, btn_screenrotation;

    private ObjMovie mMovie;
    private ObjEpisode mEpisode;
    private OnOptionsKeyPressListener mOptionsKeyPressListener;
    /**
     * Position in mVideoSources of the source being tried. playVideo sets it and mErrorListener
     * compares it with the last index.
     */
    private int indexSource;
    /**
     * Set only by mPreparedListener and cleared by playVideo, so it is non-null only between a
     * prepare callback and the next source switch.
     */
    private MediaPlayer mPlayer;

    /**
     * When false, showMediaController returns at once, so nothing can bring the overlay back until
     * setEnableMediaController(true).
     */
    private boolean mEnableMediaController = true;
    private RelativeLayout loEmVideo;
    private VideoView emVideoView;
    private WebView webView;
    /**
     * When non-null, checkLoadSource streams this URL in emVideoView instead of launching the
     * trailer activity.
     */
    private String mEpisodeUrl;

    /**
     * Set by newInstance or setActivity rather than through the arguments bundle, so an instance
     * the system recreates through the empty constructor has it null. Only getScreenOrientation
     * and restorePortraitOrientation read it.
     */
    Activity activity;
    View view;

    /**
     * Only the episode goes into the arguments, so onCreate leaves mMovie null and onCreateView
     * skips loadMovie until setMovie or setEpisode supplies a movie.
     */
    public static AndPlayerFragment newInstance(ObjEpisode episode, Activity activity) {
        AndPlayerFragment fr = new AndPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EPISODE, episode);
        fr.setArguments(args);
        fr.activity = activity;
        return fr;
    }

    /**
     * Creates the fragment without arguments. getArguments() then stays null, so setMovie and
     * setEpisode cannot save their choice into a bundle.
     */
    public static AndPlayerFragment newInstance1() {
        return new AndPlayerFragment();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives presses of the caption and info buttons, whether they come from a click or from
     * DPAD_CENTER. With no listener set, both presses do nothing.
     */
    public interface OnOptionsKeyPressListener {
        void onPressCaptionButton();

        void onPressInfoButton();
    }

    /**
     * On a MediaPlayer error, hides the spinner and, if a later source exists, switches to it and
     * returns true to mark the error as handled. Once the last index is reached it returns false,
     * leaving the error unhandled.
     */
    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            if (indexSource < mVideoSources.size() - 1) {
                playVideo(indexSource + 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Returns false for every info event, so none is treated as handled here.
     */
    private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            return false;
        }
    };

    /**
     * Shows mVideoView's duration and re-enables the controller that playVideo disabled. It then
     * starts playback and shows the overlay with its hide timer.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The prepared player is kept because updateProgressVideo only acts while mPlayer is
            // non-null.
            mPlayer = mp;
            if (mPlayer != null) mPlayer.setOnInfoListener(mInfoListener);
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            // The duration is in milliseconds, which convertIntToTime formats as hh:mm:ss.
            int totalTime = mp.getDuration();
            mDurationTxtView.setText(convertIntToTime(totalTime));
            mMediaController.setEnabled(true);
            mVideoView.start();
            showMediaController();
        }
    };

    /**
     * Nothing happens when mVideoView finishes. emVideoView's completion listener behaves
     * differently.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    };

    /**
     * Keeps the play/pause icon and the progress tick in step with mVideoView. Playing starts the
     * tick, and pausing drops any queued tick so the loop stops.
     */
    private AndVideoView.OnPlayPauseListener mPlayPauseListener = new AndVideoView.OnPlayPauseListener() {
        @Override
        public void onPlay() {
            mPlayPauseBtn.setImageResource(R.drawable.btn_big_pause);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        @Override
        public void onPause() {
            mPlayPauseBtn.setImageResource(R.drawable.btn_big_play);
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
    };

    /**
     * Programmatic setProgress calls from the tick arrive with fromUser false and are ignored.
     * Only the user's own drags update the time preview. The actual seek happens once, on release.
     */
    private SeekBar.OnSeekBarChangeListener mTimeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) progressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Raising the flag stops the tick from writing the thumb position while the user is
            // holding it.
            mDraggingByUser = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onTrackingTouch(seekBar);
        }
    };

    /**
     * True from the start of a touch drag until onTrackingTouch. Meanwhile the update methods skip
     * writing the position but keep rescheduling.
     */
    private boolean mDraggingByUser = false;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment. Each
     * case pairs a visibility change with starting or stopping the progress tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    updateProgressM3U8();
                    break;
                case HIDE_CONTROLLER:
                    setVisibleMediaController(View.INVISIBLE);
                    // Drops an already queued tick. Without this, one more tick would run before
                    // updateProgressM3U8 noticed the hidden overlay and stopped.
                    removeMessages(UPDATE_PROGRESS);
                    break;
                case SHOW_CONTROLLER:
                    setVisibleMediaController(View.VISIBLE);
                    // Starts the tick chain right away rather than waiting up to a second for the
                    // next scheduled one.
                    sendEmptyMessage(UPDATE_PROGRESS);
                    break;

            }
        }
    };

    /**
     * Reads emVideoView's position and duration, updates the label and thumb, and re-posts itself
     * after 1000 ms. It returns without re-posting when the overlay is not visible, so hiding ends
     * the loop and SHOW_CONTROLLER restarts it. An exception is printed and also ends the loop,
     * because the re-post is skipped.
     */
    private void updateProgressM3U8() {
        try {
            if (emVideoView == null || mMediaController.getVisibility() != View.VISIBLE)
                return;
            if (!mDraggingByUser) {
                long time = emVideoView.getCurrentPosition();
                mCurrentTimeTxtView.setText(convertIntToTime((int) time));
                // Maps time onto the bar's range. For example, 30000 ms of 120000 ms on a max of
                // 100 gives 0.25 × 100 = 25. A duration of 0 makes the quotient NaN or infinite,
                // which the int cast turns into 0 or Integer.MAX_VALUE, and setProgress clamps the
                // latter to max.
                int progress = (int) ((time / (float) emVideoView.getDuration()) * mTimeSeekBar.getMax());
                mTimeSeekBar.setProgress(progress);
            }
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as updateProgressM3U8, but for the MediaPlayer kept in mPlayer. It stops once
     * playVideo clears mPlayer or the overlay hides.
     */
    private void updateProgressVideo() {
        try {
            if (mPlayer == null || mMediaController.getVisibility() != View.VISIBLE) return;
            if (!mDraggingByUser) {
                int time = mPlayer.getCurrentPosition();
                mCurrentTimeTxtView.setText(convertIntToTime(time));
                int progress = (int) ((time / (float) mPlayer.getDuration()) * mTimeSeekBar.getMax());
                mTimeSeekBar.setProgress(progress);
            }
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the thumb position into a time for the label only; no seek happens until release. For
     * example, progress 50 of 100 on a 600000 ms video gives 300000 ms, shown as "00:05:00".
     * Calling showMediaController restarts the hide timer, so the overlay stays up while the user
     * drags.
     */
    private void progressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long duration = emVideoView.getDuration();
        int time = (int) ((progress / (float) seekBar.getMax()) * duration);
        mCurrentTimeTxtView.setText(convertIntToTime(time));
        showMediaController();
    }

    /**
     * Performs the single seek for a drag using the same scaling as progressChanged. It then
     * clears the dragging flag so the next tick writes the real position again.
     */
    private void onTrackingTouch(SeekBar seekBar) {
        long duration = emVideoView.getDuration();
        int time = (int) ((seekBar.getProgress() / (float) seekBar.getMax()) * duration);
        emVideoView.seekTo(time);
        mDraggingByUser = false;
    }

    public AndPlayerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMovie = getArguments().getParcelable(EXTRA_VIDEO);
            mEpisode = getArguments().getParcelable(EXTRA_EPISODE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_and_player, container, false);

        loEmVideo = view.findViewById(R.id.lo_em_video);
        emVideoView = view.findViewById(R.id.exomedia);
        webView = view.findViewById(R.id.webview_play);


        // The ExoMedia listeners are attached before any URI is set, so the first prepare or error
        // is not missed.
        emVideoView.setOnPreparedListener(onPreparedListener);
        emVideoView.setOnErrorListener(onErrorListener);
        emVideoView.setOnCompletionListener(onCompletionListener);

        mVideoView = view.findViewById(R.id.videoview);
        mMediaController = view.findViewById(R.id.controller_movies_play);
        mPlayPauseBtn = view.findViewById(R.id.btn_play_pause);
        mCaptionBtn = view.findViewById(R.id.btn_cc);
        mInfoBtn = view.findViewById(R.id.btn_info);
        mDownBtn = view.findViewById(R.id.btn_download);
        btn_screenrotation = view.findViewById(R.id.btn_screen_rotation);
        btn_backword = view.findViewById(R.id.btn_backword);
        btn_forword = view.findViewById(R.id.btn_forword);
        mNameTxtView = view.findViewById(R.id.txtview_name_movie);
        mYearTxtView = view.findViewById(R.id.txtview_year_movie);
        mImdbTxtView = view.findViewById(R.id.txtview_imdb_movie);
        mCurrentTimeTxtView = view.findViewById(R.id.txtview_time_current);
        mDurationTxtView = view.findViewById(R.id.txtview_time_total);
        mTimeSeekBar = view.findViewById(R.id.seekbar_time);
        mProgressBar = view.findViewById(R.id.progressBar);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTStd-Md.otf");
        mNameTxtView.setTypeface(typeface);
        mYearTxtView.setTypeface(typeface);
        mImdbTxtView.setTypeface(typeface);
        // These MediaPlayer listeners belong to the second player, mVideoView. They are separate
        // from the ExoMedia listeners set above on emVideoView.
        mVideoView.setOnPreparedListener(mPreparedListener);
        mVideoView.setOnErrorListener(mErrorListener);
        mVideoView.setOnCompletionListener(mCompletionListener);
        mVideoView.setPlayPauseListener(mPlayPauseListener);
        view.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        mCaptionBtn.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);
        mDownBtn.setOnClickListener(this);
        btn_screenrotation.setOnClickListener(this);
        btn_backword.setOnClickListener(this);
        btn_forword.setOnClickListener(this);
        view.setOnKeyListener(this);
        mPlayPauseBtn.setOnKeyListener(this);
        mCaptionBtn.setOnKeyListener(this);
        mInfoBtn.setOnKeyListener(this);
        mDownBtn.setOnKeyListener(this);
        btn_screenrotation.setOnKeyListener(this);
        btn_backword.setOnKeyListener(this);
        btn_forword.setOnKeyListener(this);
        mTimeSeekBar.setOnKeyListener(this);
        mTimeSeekBar.setOnSeekBarChangeListener(mTimeSeekBarListener);
        mPlayPauseBtn.setOnFocusChangeListener(this);
        mCaptionBtn.setOnFocusChangeListener(this);
        mInfoBtn.setOnFocusChangeListener(this);
        mTimeSeekBar.setOnFocusChangeListener(this);
        // Explicit D-pad routes: play goes right to captions and down to the seek bar, captions go
        // down to info, info goes up to captions and down to the seek bar, and the seek bar goes
        // up to play. Other directions fall back to the default focus search.
        mPlayPauseBtn.setNextFocusRightId(R.id.btn_cc);
        mCaptionBtn.setNextFocusDownId(R.id.btn_info);
        mInfoBtn.setNextFocusUpId(R.id.btn_cc);
        mInfoBtn.setNextFocusDownId(R.id.seekbar_time);
        mPlayPauseBtn.setNextFocusDownId(R.id.seekbar_time);
        mTimeSeekBar.setNextFocusUpId(R.id.btn_play_pause);
        // Loads right away only when a movie was restored from the arguments. Otherwise loading
        // waits for setMovie or setEpisode.
        if (mMovie != null) loadMovie();
        // The root view must be focusable because setVisibleMediaController moves focus there when
        // the overlay hides, and its key listener then catches the next key press to show the
        // controls again.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mPlayPauseBtn.requestFocus();
        initCastTV(view);
        return view;
    }

    /**
     * An empty getUrltemporadas() marks a single movie, whose three language URLs are offered.
     * Otherwise the selected episode's URLs are used, and a series with no episode selected only
     * shows a toast. mMovie and each URL must be non-null when the button is pressed, because they
     * are dereferenced and trimmed.
     */
    private void initCastTV(View view) {
        mCastBtn = view.findViewById(R.id.btn_cast);
        mCastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMovie.getUrltemporadas().isEmpty()) {
                    String urlCa = mMovie.getUrlCastellano().trim();
                    String urlEn = mMovie.getUrlEnglish().trim();
                    String urlLa = mMovie.getUrlLatino().trim();
                    getLinkCast(urlCa, urlEn, urlLa);
                } else {
                    if (mEpisode != null) {
                        {
                            String urlCa = mEpisode.getUrlCastellano().trim();
                            String urlEn = mEpisode.getUrlEnglish().trim();
                            String urlLa = mEpisode.getUrlLatino().trim();
                            getLinkCast(urlCa, urlEn, urlLa);


                        }
                    } else {
                        AppUtil.showToast(getActivity(), R.string.movie_empty);
                    }
                }
            }
        });
    }


    /**
     * Collects the non-empty links in a fixed order: Castellano, English, Latino. No link shows a
     * toast, one link casts at once, and several open a list dialog. For example, with only
     * English and Latino filled, the dialog shows two rows and the chosen row is cast before the
     * dialog closes.
     */
    private void getLinkCast(String urlCa, String urlEn, String urlLa) {
        ArrayList<ObjLink> links = new ArrayList<>();
        if (!urlCa.isEmpty()) {
            links.add(new ObjLink("Castellano", urlCa));
        }
        if (!urlEn.isEmpty()) {
            links.add(new ObjLink("English", urlEn));
        }
        if (!urlLa.isEmpty()) {
            links.add(new ObjLink("Latino", urlLa));
        }
        if (links.size() == 0) {
            AppUtil.showToast(getActivity(), R.string.movie_empty);
            return;
        } else if (links.size() == 1) {

            startCastTV("com.instantbits.cast.webvideo", links.get(0).getLink());

        } else {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcView = dialog.findViewById(R.id.rcv_social);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            LinkAdapter adapter = new LinkAdapter(links, link -> {
                startCastTV("com.instantbits.cast.webvideo", link.getLink());

                dialog.dismiss();
            });
            rcView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rcView.setAdapter(adapter);
            dialog.show();
        }
    }

    /**
     * Opens the URL as video/mp4 in the app with the given package when that app is installed.
     * Otherwise it opens that package's store page with request code 1, which onActivityResult
     * treats as a signal to finish the host activity once the user comes back.
     */
    private void startCastTV(String packageCast, String url) {
        if (isAppExist(packageCast)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/mp4");
            intent.setPackage(packageCast);
            startActivity(intent);
        } else {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageCast));
            startActivityForResult(goToMarket, 1);
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that exception
     * is what produces the false result.
     */
    private boolean isAppExist(String packageName) {
        boolean app_installed = false;
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Returns silently when there is no cast session or remote client. Otherwise it loads
     * mSelectedMedia on the receiver, starting at position milliseconds and playing only if
     * autoPlay is set. Each call attaches a further listener whose callbacks do nothing.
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
     * Records where playback happens. REMOTE hides loController, while LOCAL leaves its visibility
     * as it is.
     */
    private void updatePlaybackLocation(PlaybackLocation location) {
        mLocation = location;
        if (location != PlaybackLocation.LOCAL) {
            updateControllersVisibility(false);
        }
    }


    private void updateControllersVisibility(boolean show) {
        if (show) {
            loController.setVisibility(View.VISIBLE);
        } else {
            loController.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides loController completely while a cast session is connected or connecting, and shows it
     * otherwise. A null session counts as not connected.
     */
    private void updatePlayButton() {
        boolean isConnected = (mCastSession != null)
                && (mCastSession.isConnected() || mCastSession.isConnecting());
        loController.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private PlaybackLocation mLocation;
    private CastContext mCastContext;
    private MediaInfo mSelectedMedia;
    private View loController;
    private SuuPlayer player;

    @Override
    public void onResume() {
        super.onResume();
    showMediaController();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mHandler.removeMessages(HIDE_CONTROLLER);
        mHandler.removeMessages(UPDATE_PROGRESS);
        mHandler.removeMessages(UPDATE_SUBTITLE);
        super.onDestroy();
    }

    /**
     * Ordered candidate URLs for one title. playVideo picks one by index, and mErrorListener falls
     * through them in order.
     */
    private List<String> mVideoSources;

    /**
     * Rejects a null item or one with an empty trailer, logging "null" in the first case. It
     * clears mEpisodeUrl and saves the movie into the arguments. The reload only happens at once
     * when isInLayout() is true, which means the fragment was declared in an XML layout. Otherwise
     * the new movie takes effect at the next onCreateView.
     */
    public void setMovie(ObjMovie item) {
        if (item == null || TextUtils.isEmpty(item.getTrailer())) {
            Log.e(TAG, "Invalid video Id: " + item);
            return;
        }
        mMovie = item;
        // The chosen movie replaces any episode URL, so checkLoadSource plays it and not the old stream.
        mEpisodeUrl = null;
        Bundle bundle = getArguments();
        if (bundle != null)
            bundle.putParcelable(EXTRA_VIDEO, mMovie);
        if (isInLayout()) {
            mVideoView.stopPlayback();
            emVideoView.stopPlayback();
            loadMovie();
        }
    }


    /**
     * Needs a non-empty stream URL. The movie is needed as well, because loadEpisode reads its
     * year and rating. With a null episode and a set URL, the stream loads directly without
     * refreshing the header.
     */
    public void setEpisode(ObjEpisode item, ObjMovie movie, String url) {

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "Invalid video Id: ");
            return;
        }
        mEpisodeUrl = url;
        mEpisode = item;
        mMovie = movie;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable(EXTRA_VIDEO, mMovie);
            bundle.putParcelable(EXTRA_EPISODE, mEpisode);
            bundle.putString(EXTRA_URL, url);
        }
        if (isInLayout()) {
            mVideoView.stopPlayback();
            emVideoView.stopPlayback();
            if (mEpisode != null) loadEpisode();
            else if (mEpisodeUrl != null) loadSrcM3U8();
        }
    }

    /**
     * Plays a local file, identified by its path, and hides the controls that do not apply
     * offline. The views must already exist, so onCreateView has to have run.
     */
    public void setSaveMovie(String url) {
        loadPathMp4(url);
        mDownBtn.setVisibility(View.GONE);
        btn_screenrotation.setVisibility(View.GONE);
        btn_backword.setVisibility(View.GONE);
        btn_forword.setVisibility(View.GONE);
        mInfoBtn.setVisibility(View.GONE);
        mCaptionBtn.setVisibility(View.GONE);
    }


    public void setOnOptionsKeyPressListener(OnOptionsKeyPressListener listener) {
        this.mOptionsKeyPressListener = listener;
    }

    /**
     * Disabling hides the overlay at once through the handler. Enabling does not show it; it only
     * moves focus to the root view so the next key press can call showMediaController.
     */
    public void setEnableMediaController(boolean enabled) {
        this.mEnableMediaController = enabled;
        if (enabled) {
            getView().requestFocus();
        } else {
            mHandler.sendEmptyMessage(HIDE_CONTROLLER);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (v.equals(mPlayPauseBtn)) {
                        playPauseMovie();
                        return true;
                    } else if (v.equals(mCaptionBtn)) {
                        showConfigCaptionView();
                        return true;
                    } else if (v.equals(mInfoBtn)) {
                        showInfoView();
                        return true;
                    } else if (v.equals(btn_screenrotation)) {
                        toggleScreenOrientation();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (v.equals(mTimeSeekBar) && emVideoView != null) {
                        int position = (int) emVideoView.getCurrentPosition();
                        int duration = (int) emVideoView.getDuration();

                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Clamped at the end. For example, at 115000 ms of 120000 ms, +10000
                            // gives 125000, which becomes 120000.
                            position += 10 * 1000;
                            if (position >= duration) position = duration;
                        } else {
                            position -= 10 * 1000;
                            // Snaps to the start. For example, at 5000 ms, −10000 gives −5000,
                            // which is ≤ 500 and becomes 0. A result between 1 and 500 ms also
                            // becomes 0.
                            if (position <= 500) position = 0;
                        }
                        emVideoView.seekTo(position);
                    }
                    break;
            }
            // Each unconsumed key press restarts the hide countdown, so the overlay stays up while
            // the user navigates.
            showMediaController();
        }
        return false;
    }

    /**
     * Dispatches by view id. A click on the root view matches no case and falls to default, which
     * shows the controller.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_play_pause:
                playPauseMovie();
                break;

            case R.id.btn_cc:
                showConfigCaptionView();
                break;
            case R.id.btn_screen_rotation:
                toggleScreenOrientation();
                break;
            case R.id.btn_forword:
                seekForward();
                break;
            case R.id.btn_backword:
                seekBackward();
                break;
            case R.id.btn_info:
                showInfoView();
                break;
            case R.id.seekbar:
                break;
            case R.id.btn_download:

                // Downloading needs the storage permission on API 23 and above. When it is missing
                // the click only requests it, and the user must tap again after granting it. Below
                // API 23 the permission is granted at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The rationale check returns false both on the first request and after the
                    // user has refused permanently, so this log appears in either case. The
                    // request below is made anyway.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Log.e("PERMISSION", "onRequestPermissionsResult: Failed");
                    }
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);

                } else {
                    // As with casting, an empty getUrltemporadas() means a movie. downloadType 1
                    // leads getLink to movieDownload and 2 to episodeDownload.
                    if (mMovie.getUrltemporadas().isEmpty()) {
                        DialogUtil.showAlertDialog(getActivity(), R.string.confirm_download_movie, () -> {
                            getLink(mMovie.getUrlCastellano(), mMovie.getUrlEnglish(), mMovie.getUrlLatino(), 1);
                        });
                    } else if (mEpisode != null) {
                        // A series shown without an episode (its trailer) has nothing to download.
                        DialogUtil.showAlertDialog(getActivity(), R.string.confirm_download_episode, () -> {
                            getLink(mEpisode.getUrlCastellano(), mEpisode.getUrlEnglish(), mEpisode.getUrlLatino(), 2);
                        });
                    }
                }

                break;


            default:
                showMediaController();
                break;
        }
    }

    /**
     * Fills the header from mMovie and resets the time labels to "00:00" until the prepare
     * callback writes "hh:mm:ss". It shows the spinner, which the prepare and error callbacks
     * hide, and then starts loading through checkLoadSource.
     */
    private void loadMovie() {
        SpannableString spannableString = new SpannableString(mMovie.getTitle());
        spannableString.
                setSpan(
                        new ForegroundColorSpan(Color.RED),
                        0,
                        spannableString.length(),
                        0);
        mNameTxtView.setText(spannableString);

        SpannableString year = new SpannableString("YEAR: " + mMovie.getYear());
        // The range 0 to 5 colours only "YEAR:" and leaves the space and the value in the default
        // colour. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        year.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 210, 255)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mYearTxtView.setText(year);

        SpannableString rating = new SpannableString("RATE: " + mMovie.getRating());
        rating.setSpan(new ForegroundColorSpan(Color.argb(255, 238, 177, 30)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mImdbTxtView.setText(rating);

        mCurrentTimeTxtView.setText("00:00");
        mDurationTxtView.setText("00:00");
        mTimeSeekBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        checkLoadSource();
    }

    /**
     * Does the same as loadMovie but titles the header with the episode's getCapitulo(). Year and
     * rating still come from mMovie, so both fields must be set.
     */
    private void loadEpisode() {
        SpannableString spannableString = new SpannableString(mEpisode.getCapitulo());
        spannableString.
                setSpan(
                        new ForegroundColorSpan(Color.RED),
                        0,
                        spannableString.length(),
                        0);
        mNameTxtView.setText(spannableString);

        SpannableString year = new SpannableString("YEAR: " + mMovie.getYear());
        year.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 210, 255)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mYearTxtView.setText(year);

        SpannableString rating = new SpannableString("RATE: " + mMovie.getRating());
        rating.setSpan(new ForegroundColorSpan(Color.argb(255, 238, 177, 30)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mImdbTxtView.setText(rating);

        mCurrentTimeTxtView.setText("00:00");
        mDurationTxtView.setText("00:00");
        mTimeSeekBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        checkLoadSource();
    }

    /**
     * An episode URL takes precedence. A movie without one goes to the trailer activity, and when
     * both are null nothing loads.
     */
    private void checkLoadSource() {

        if (mEpisodeUrl != null) {
            loadSrcM3U8();
        } else if (mMovie != null) {
            loadSrcYoutube();
        }


    }

    /**
     * Holds the last link chosen for download. getLink sets it, and movieDownload and
     * episodeDownload read it.
     */
    private String url;
    /**
     * Used both for the storage permission request and, as the literal 1, for the store launch in
     * startCastTV. Only the store launch comes back through onActivityResult.
     */
    public static final int REQUEST_CODE = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            getActivity().finish();
        }

    }

    /**
     * Only sets the URI. Playback starts from onPreparedListener once ExoMedia has prepared the
     * stream.
     */
    private void loadSrcM3U8() {
        emVideoView.setVideoURI(Uri.parse(mEpisodeUrl));
    }

    private void loadPathMp4(String url) {
        emVideoView.setVideoPath("file://" + url);

    }

    //drive
    private void loadSrcGGDrive() {
        emVideoView.setVideoURI(Uri.parse(String.format("https://www.googleapis.com/drive/v3/files/%s?key=YOUR_API_KEY&alt=media", mMovie.getTrailer())));

    }

    /**
     * Ignores out-of-range indexes. It disables the controller and clears mPlayer so
     * updateProgressVideo stops, then feeds the chosen source to emVideoView.
     */
    private void playVideo(int position) {
        if (position >= 0 && position < mVideoSources.size()) {
            mMediaController.setEnabled(false);
            indexSource = position;
            mPlayer = null;
            String source = mVideoSources.get(position);
            emVideoView.setVideoURI(Uri.parse(source));
        }
    }

    /**
     * Both the button click and DPAD_CENTER end up here, so play/pause always acts on emVideoView.
     */
    private void playPauseMovie() {
        playPauseM3U8();

    }

    /**
     * Toggles emVideoView and swaps the icon itself, because emVideoView has no play/pause
     * listener. Pausing stops the tick loop and playing restarts it.
     */
    private void playPauseM3U8() {
        if (emVideoView == null) return;
        if (emVideoView.isPlaying()) {
            emVideoView.pause();
            mPlayPauseBtn.setImageResource(R.drawable.btn_big_play);
            mHandler.removeMessages(UPDATE_PROGRESS);
        } else {
            emVideoView.start();
            mPlayPauseBtn.setImageResource(R.drawable.btn_big_pause);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);

        }
    }

    /**
     * Does nothing until mPreparedListener has set mPlayer. The icon and tick follow through
     * mPlayPauseListener rather than here.
     */
    private void playPauseVideoOther() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    private void showConfigCaptionView() {
        if (mOptionsKeyPressListener != null) mOptionsKeyPressListener.onPressCaptionButton();
    }

    private void showInfoView() {
        if (mOptionsKeyPressListener != null) mOptionsKeyPressListener.onPressInfoButton();

    }

    /**
     * Requests the opposite of the current orientation. Anything other than landscape, including
     * square, counts as portrait and leads to landscape. A fixed requested orientation keeps the
     * screen from rotating with the sensor until it is requested again.
     */
    private void toggleScreenOrientation() {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Clamped at the duration. For example, at 110000 ms of 120000 ms, +15000 would reach 125000,
     * so the seek goes to 120000.
     */
    private void seekForward() {
        int currentPosition = (int) emVideoView.getCurrentPosition();
        if (currentPosition + this.seekForwardTime <= emVideoView.getDuration()) {
            emVideoView.seekTo(currentPosition + this.seekForwardTime);
        } else {
            emVideoView.seekTo((int) emVideoView.getDuration());
        }
    }

    /**
     * Clamped at 0. For example, at 8000 ms, −15000 would be −7000, so the seek goes to 0.
     */
    private void seekBackward() {
        int currentPosition = (int) emVideoView.getCurrentPosition();
        if (currentPosition - this.seekBackwardTime >= 0) {
            emVideoView.seekTo(currentPosition - this.seekBackwardTime);
        } else {
            emVideoView.seekTo(0);
        }
    }

    private int seekForwardTime = 15 * 1000; // 15 seconds
    private int seekBackwardTime = 15 * 1000; // 15 seconds

    /**
     * Reads the configuration through getActivity() but requests the change through the activity
     * field, so that field must be set.
     */
    private void restorePortraitOrientation() {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Works out whether the device's natural orientation is portrait from the rotation and the
     * screen dimensions, then maps the rotation to an ActivityInfo constant. For example, a
     * 1080×2340 phone at ROTATION_90 reports width > height, falls into the first branch and gives
     * LANDSCAPE. A 2560×1600 tablet at ROTATION_0 falls into the second branch and also gives
     * LANDSCAPE.
     */
    private int getScreenOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    private void showMediaController() {
        showMediaController(DISPLAY_TIMEOUT);
    }

    /**
     * Removing the pending HIDE first means each call restarts the countdown. For example, three
     * calls 1 s apart hide the overlay 3 s after the last one. Timeouts under 500 ms become 0, so
     * SHOW is handled first and the HIDE queued behind it follows immediately.
     */
    private void showMediaController(int timeout) {
        if (!mEnableMediaController) return;

        if (timeout < 500) timeout = 0;

        mHandler.removeMessages(HIDE_CONTROLLER);
        mHandler.sendEmptyMessage(SHOW_CONTROLLER);
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, timeout);
    }

    /**
     * Acts only on a real change, so repeated SHOW messages do not pull focus back to the play
     * button. On hide, focus goes to the root view only while the controller is enabled, so its
     * key listener still receives key presses.
     */
    private void setVisibleMediaController(int visibility) {
        if (mMediaController != null && visibility != mMediaController.getVisibility()) {
            mMediaController.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                mPlayPauseBtn.requestFocus();
            } else if (mEnableMediaController) getView().requestFocus();
        }
    }

    /**
     * Registered on several controls but reacts to no focus change.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 3725 s,
     * which is 62 min 5 s and then 1 h 2 min 5 s, shown as "01:02:05". Hours are zero-padded to
     * two digits but are not capped.
     */
    private String convertIntToTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Playback starts as soon as ExoMedia is ready. The duration is cast from long to int for
     * display, and the tick loop starts so the label and bar begin moving.
     */
    private OnPreparedListener onPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {
            emVideoView.start();
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            int duration = (int) emVideoView.getDuration();

            mDurationTxtView.setText(convertIntToTime(duration));
            mPlayPauseBtn.setImageResource(R.drawable.btn_big_pause);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    };

    /**
     * Returning true reports every ExoMedia error as handled. The only visible effect is that the
     * spinner disappears.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(Exception e) {
            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            return true;
        }
    };

    private OnCompletionListener onCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion() {
            // loop playback from the start
            emVideoView.seekTo(0L);
            emVideoView.restart();
        }
    };


    /**
     * The trailer is not played in this fragment. Its id goes as Constant.KEY_VIDEO to
     * QuickPlayActivity, which the host activity starts with RQ_YOUTUBE_PLAYER.
     */
    private void loadSrcYoutube() {
        Intent intent = new Intent(getActivity(), QuickPlayActivity.class);
        intent.putExtra(Constant.KEY_VIDEO, mMovie.getTrailer());
        getActivity().startActivityForResult(intent, RQ_YOUTUBE_PLAYER);
    }

    /**
     * Resolves the trailer value asynchronously into a key through MoviesManagement, and launches
     * the same activity only after that succeeds. onFailed does nothing, so a failed lookup shows
     * no feedback.
     */
    private void loadYoutubelive() {
        Intent intent = new Intent(getActivity(), QuickPlayActivity.class);
        MoviesManagement.getInstance().moviesVideoIdLive(mMovie.getTrailer(), new MovieIdYoutubeCallback() {
            @Override
            public void onCompleted(String key) {
                intent.putExtra(Constant.KEY_VIDEO, key);
                getActivity().startActivityForResult(intent, RQ_YOUTUBE_PLAYER);
            }

            @Override
            public void onFailed(Exception e) {

            }
        });


    }


    /**
     * Hides both native players and shows the WebView, then loads the trailer value as a page URL.
     * Setting a WebViewClient keeps link navigation inside this WebView. Media autoplay is allowed
     * without a user gesture.
     */
    private void loadWebView() {
        mVideoView.setVisibility(View.GONE);
        loEmVideo.setVisibility(View.GONE);
        emVideoView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(mMovie.getTrailer());


    }


    /**
     * Depends on url having been set by getLink. The download name joins title, season and episode
     * with spaces; for example, "Show", "1" and "3" give "Show 1 3".
     */
    private void episodeDownload() {
        if (url != null)
            DownloadMovieManager.getInstance(getActivity()).downloadEpisode(mEpisode, mMovie.getTitle() + " " + mEpisode.getTemporada() + " " + mEpisode.getCapitulo(), url);
    }

    /**
     * Depends on url having been set by getLink, and uses the movie title as the download name.
     */
    private void movieDownload() {
        if (url != null)
            DownloadMovieManager.getInstance(getActivity()).downloadMovie(mMovie, mMovie.getTitle(), url);
    }

    /**
     * Uses the same link-building and branching as getLinkCast, but stores the chosen link in url
     * and starts the download selected by downloadType. With a single link the return value is
     * that link. With several links the dialog returns at once, so the value returned is whatever
     * url held before the choice, and the download runs from the row callback.
     */
    private String getLink(String urlCa, String urlEn, String urlLa, int downloadType) {
        ArrayList<ObjLink> links = new ArrayList<>();
        if (!urlCa.isEmpty()) {
            links.add(new ObjLink("Castellano", urlCa));
        }
        if (!urlEn.isEmpty()) {
            links.add(new ObjLink("English", urlEn));
        }
        if (!urlLa.isEmpty()) {
            links.add(new ObjLink("Latino", urlLa));
        }
        if (links.size() == 0) {
            AppUtil.showToast(getActivity(), R.string.movie_empty);
            return null;
        } else if (links.size() == 1) {
            url = links.get(0).getLink();
            if (downloadType == 1) {
                movieDownload();
            } else if (downloadType == 2) {
                episodeDownload();
            }
        } else {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcView = dialog.findViewById(R.id.rcv_social);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            LinkAdapter adapter = new LinkAdapter(links, link -> {
                url = link.getLink();
                if (downloadType == 1) {
                    movieDownload();
                } else if (downloadType == 2) {
                    episodeDownload();
                }
                dialog.dismiss();
            });
            rcView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rcView.setAdapter(adapter);
            dialog.show();

        }
        return url;

    }

    private void resetSubtitleReader() {


    }
    
    /**
     * Where media plays: on this device or on a cast receiver. updatePlaybackLocation hides the
     * controller for REMOTE.
     */
    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }


}
