/*
 * Shows the detail screen for one movie or one series and starts playback, casting, sharing or a
 * download for it. getExtraData reads the item, the full episode list and the category from the
 * launch bundle, initView binds the views and the optional banner, and onViewCreated fills in the
 * details and then sets up either a movie strip or a season spinner with an episode strip.
 * Choosing a season filters arrEpisode into mCurrentArrEpisode, and the episode adapter, the play
 * buttons and the external-player intents all read that list. Playback either starts
 * MoviePlayerActivity or sends a link to another installed package, and offers that package's
 * store listing when it is missing. When an item has more than one non-empty language link, a
 * dialog built on dialog_link lets the user pick one before the play, cast or download step goes
 * on.
 */
package com.home.playhome.main.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.home.playhome.base.view.AbstractActivity;
import com.home.playhome.base.view.BaseActivity;
import com.home.playhome.configs.Apis;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.adapter.AdapterMovie;
import com.home.playhome.main.adapter.EpisoAdapter;
import com.home.playhome.main.adapter.SeasonAdapter;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.download.DownloadMovieManager;
import com.home.playhome.main.movieplayer.MoviePlayerActivity;
import com.home.playhome.main.movieplayer.SuuPlayer;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.util.AppUtil;
import com.home.playhome.util.DialogUtil;
import com.home.playhome.util.GZIPCompression;
import com.home.playhome.util.ImageUtil;
import com.home.playhome.util.TaskRunner;
import com.home.playhome.util.ads.AdMobIntersitial;
import com.home.playhome.widgets.MyProgressDialog;
import com.home.playhome.widgets.PacketUtility;
import com.playzuflix.zuflix.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch handles all six action buttons that setOnclickView registers on this
 * activity.
 */
public class MovieEpisodeAct extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle keys that getExtraData reads. The code that launches this screen must put the item,
     * the lists and the position under these same names.
     */
    public static final String MOVIE_EXTRA_POSITION = "POSITION_PELIS_EXTRA";
    public static final String MOVIE_EXTRA_OBJECT = "MOVIE_EXTRA_OBJECT";
    public static final String MOVIE_EXTRA_ARRAY = "MOVIE_EXTRA_ARRAY";
    public static final String TYPE_CATEGORY = "TYPE_CATEGORY";
    public static final String EPISODE_EXTRA_ARRAY = "EPISODE_EXTRA_ARRAY";
    public static final String COMPRESS = "COMPRESS";
    /**
     * Action, target package and extra keys for the intent sent to the external series player. The
     * literal key strings are exactly what the intent carries, so renaming any of them changes
     * what the receiving package sees.
     */
    public static final String ACTION_SERIE = "com.localcast.rc.SERIE";
    public static final String SERIES_NAME = "title";
    private static final String NUMBER_SEASON = "seasons";
    private static final String URL_EPISODES = "url_epidodes";
    private static final String CURRENT_EPISODE = "episode";
    public static final String PLAYER = "com.localcast.rc";
    private static final String LANGUAGE = "lenguage";
    private RecyclerView rcvEpisode;
    private ImageButton btnBack, btnPlay;
    private RelativeLayout btnPlayWith, btnSmartTv, btnDown, btnShare;
    private ImageView imgviewPoster, icFavorite, icInactiveFavorite;
    private TextView tvDescription, tvNameMovie, tvYear, tvRate, tvCalidad;
    private LinearLayout btnFavorit;
    /**
     * url holds the link last chosen in getLink, and movieDownload and episodeDownload read it
     * from there. serisName starts empty so that the isEmpty checks can fall back to the title on
     * screen.
     */
    private String url, serisName = "", season;
    private SuuPlayer player;
    private Spinner spn_season;
    private RelativeLayout rlRcv;
    private ObjMovie mCurrentMovie;
    /**
     * typeCategory 3 hides the play-with, smart TV and download buttons in initView.
     */
    private int mMoviePosition, typeCategory = 0;
    private EpisoAdapter episoAdapter;
    /**
     * arrEpisode holds every episode of every season. It is null when the bundle has no episode
     * list, and onViewCreated treats null as movie mode.
     */
    private ArrayList<ObjMovie> arrMovie = new ArrayList<>();
    private ArrayList<ObjEpisode> arrEpisode = new ArrayList<>();
    private AdapterMovie adapterMovie;
    /**
     * Set by an episode tap or by the play button, and then read by playEpisode.
     */
    private ObjEpisode mCurrentEpisode;
    private boolean closeIntersti = false;
    private boolean isPlayWith = false;
    private View loController;
    private MediaInfo mSelectedMedia;
    private MoviePlayerActivity.PlaybackLocation mLocation;
    private CastContext mCastContext;
    private MediaRouteButton mMediaRouteButton;
    private CastSession mCastSession;
    private SharedPreferences pref;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private AdMobIntersitial adMobIntersitial;
    private InterstitialAd mInterstitialAd;
    /**
     * Shown while the interstitial runs, and dismissed in the interstitial's completion callback.
     */
    private MyProgressDialog progressDialog;

    @Override
    protected void getExtraData(Intent intent) {
        // Reads from getIntent() rather than from the intent parameter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                mMoviePosition = bundle.getInt(MOVIE_EXTRA_POSITION);
                mCurrentMovie = bundle.getParcelable(MOVIE_EXTRA_OBJECT);
                // getParcelableArrayList returns null when the key is absent, which is how a plain
                // movie ends up with a null arrEpisode.
                arrEpisode = bundle.getParcelableArrayList(EPISODE_EXTRA_ARRAY);
                arrMovie = bundle.getParcelableArrayList(MOVIE_EXTRA_ARRAY);

                // When COMPRESS is present, its gzip-compressed JSON replaces the list read above.
                // If decoding fails, arrEpisode keeps whatever the EPISODE_EXTRA_ARRAY read gave
                // it.
                if (bundle.containsKey(COMPRESS)) {
                    try {
                        String episodesJson = GZIPCompression.decompress(bundle.getByteArray(COMPRESS));

                        Gson gson = new Gson();
                        // A TypeToken is needed because a generic ArrayList<ObjEpisode> loses its
                        // element type at runtime, and Gson would otherwise build untyped maps.
                        Type type = new TypeToken<ArrayList<ObjEpisode>>(){}.getType();
                        arrEpisode = gson.fromJson(episodesJson,type);
                    } catch (Exception e) {
                        Log.e("ERROR", "error compress");
                    }
                }

                if (bundle.containsKey(SERIES_NAME)) {
                    serisName = bundle.getString(SERIES_NAME);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception in the block above returns before TYPE_CATEGORY is read, so
                // typeCategory stays 0.
                return;
            }
            try {
                // An absent key gives 0, which is the same as the default category.
                typeCategory = bundle.getInt(TYPE_CATEGORY);
            } catch (Exception e){}
        }
    }

    /**
     * Episodes of the selected season. setRcv clears and refills this object in place rather than
     * replacing it, because EpisoAdapter is given this same object when it is built.
     */
    private ArrayList<ObjEpisode> mCurrentArrEpisode = new ArrayList<>();

    @Override
    protected void initView() {
        rlRcv = findViewById(R.id.rl_rcv);
        imgviewPoster = findViewById(R.id.imgview_poster);
        btnPlay = findViewById(R.id.btn_play);
        tvNameMovie = findViewById(R.id.tv_name_movie);
        tvYear = findViewById(R.id.tv_year);
        tvRate = findViewById(R.id.tv_rate);
        tvCalidad = findViewById(R.id.tv_calidad);
        btnPlayWith = findViewById(R.id.btn_play_with);
        btnFavorit = findViewById(R.id.btn_favorit);
        icFavorite = findViewById(R.id.ic_favorite);
        icInactiveFavorite = findViewById(R.id.ic_inactive_favorite);
        btnSmartTv = findViewById(R.id.btn_smart_tv);
        btnDown = findViewById(R.id.btn_down);
        btnShare = findViewById(R.id.btn_share);
        tvDescription = findViewById(R.id.tv_description);
        rcvEpisode = findViewById(R.id.rcv_episode);
        spn_season = findViewById(R.id.spn_season);

        if (typeCategory == 3) {
            btnPlayWith.setVisibility(View.GONE);
            btnSmartTv.setVisibility(View.GONE);
            btnDown.setVisibility(View.GONE);
        }
        // The banner is built in code and added to the R.id.adView container only while ads are
        // active. Otherwise that container stays empty.
        if (Apis.isAdsActive()) {
            LinearLayout adContainer = findViewById(R.id.adView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Apis.getAdmobBanner());
            adView.loadAd(new AdRequest.Builder().build());
            adContainer.addView(adView);
        }

        // Shown before an episode plays and before the play-with choice. Both flows continue in
        // its callback.
        adMobIntersitial = new AdMobIntersitial();

        progressDialog = new MyProgressDialog(this);
    }

    @Override
    protected void onViewCreated() {
        // Exactly one of the two favorite icons is visible. onClick swaps them the same way when
        // it toggles the stored favorite.
        if (DataStoreManager.isFavorite(mCurrentMovie)) {
            icFavorite.setVisibility(View.VISIBLE);
            icInactiveFavorite.setVisibility(View.GONE);
        } else {
            icInactiveFavorite.setVisibility(View.VISIBLE);
            icFavorite.setVisibility(View.GONE);
        }

        setOnclickView();

        // A null episode list means movie mode: the season row is hidden and the movie strip is
        // used. In series mode, setAdapterEpisode must run before setAdapterSeason, because the
        // spinner listener calls setRcv, which calls episoAdapter.notifyDataSetChanged().
        if (arrEpisode != null) {
            setMovieDetail();
            setAdapterEpisode();
            setAdapterSeason();
        } else {
            rlRcv.setVisibility(View.GONE);
            setMovieDetail();
            setAdapterMovie();
        }

        // pref is read only by playwith for its ALLOW_PLAY flag. It is assigned here, before any
        // button click can run on the UI thread.
        pref = getSharedPreferences("PLAYHOMEHD", Context.MODE_PRIVATE);

    }

    private void setAdapterEpisode() {
        // position is an index into mCurrentArrEpisode, the same list the adapter displays.
        episoAdapter = new EpisoAdapter(mCurrentMovie, mCurrentArrEpisode, (position, episode) -> {
            mCurrentEpisode = episode;

            progressDialog.show();
            // Playback waits for the interstitial to finish. playSelectedEpisode then dismisses
            // the progress dialog that was shown here.
            adMobIntersitial.show(() -> playSelectedEpisode(position));
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rcvEpisode.setLayoutManager(layoutManager);
        rcvEpisode.setAdapter(episoAdapter);
    }

    private void playSelectedEpisode(final int position) {
        progressDialog.dismiss();

        Gson gson = new Gson();
        // Sends the tapped episode and every later one in the season. For example, tapping
        // position 2 in a five-episode season sends indexes 2 to 4 as JSON in EXTRA_TEXT.
        List<ObjEpisode> arrEpisodes = mCurrentArrEpisode.subList(position, mCurrentArrEpisode.size());
        String extra = gson.toJson(arrEpisodes);

        if (isAppExist(PLAYER)) {
            Intent intent = new Intent(ACTION_SERIE);
            // Uses the series name from the bundle when there is one, and the title shown on
            // screen otherwise.
            if (serisName.isEmpty()) {
                intent.putExtra(SERIES_NAME, tvNameMovie.getText().toString());
            } else {
                intent.putExtra(SERIES_NAME, serisName);
            }
            intent.putExtra(NUMBER_SEASON, mCurrentMovie.getCantidadTemporada());
            gson = new Gson();
            String current = gson.toJson(mCurrentArrEpisode.get(position));
            intent.putExtra(CURRENT_EPISODE, current);
            intent.putExtra(Intent.EXTRA_TEXT, extra);
            intent.setType("text/plain");
            intent.setPackage(PLAYER);

            // The compressed seasons URL is attached inside the callback, so getLinkSerie runs
            // only after compression has produced its bytes.
            new TaskRunner().executeAsync(
                    () -> GZIPCompression.compress(mCurrentMovie.getUrltemporadas()), (data) -> {
                        intent.putExtra(URL_EPISODES, data);
                        getLinkSerie(intent, mCurrentArrEpisode.get(position).getUrlCastellano(),
                                mCurrentArrEpisode.get(position).getUrlEnglish(),
                                mCurrentArrEpisode.get(position).getUrlLatino());
                    });
        } else {
            // When the player package is not installed, the same confirmation dialog is shown, but
            // its yes button opens the package's store listing instead.
            showPlayerDialog(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PLAYER)));
        }
    }

    /**
     * Yes starts the given intent and no only closes the dialog. The intent is either the player
     * launch or the player's store listing.
     */
    private void showPlayerDialog(Intent intent) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_altert_player_install)
                .setMessage(R.string.text_altert_player_install_msg)
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> startActivity(intent)).show();
    }

    private void setAdapterMovie() {
        // Replaces the movie list from the bundle with the shared list in MoviesManagement. A tap
        // swaps mCurrentMovie and redraws the details without leaving the screen.
        arrMovie = MoviesManagement.getInstance().getArrMovie();
        adapterMovie = new AdapterMovie(arrMovie, (item, position) -> {
            mCurrentMovie = item;
            setMovieDetail();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rcvEpisode.setLayoutManager(layoutManager);
        rcvEpisode.setAdapter(adapterMovie);
    }

    /**
     * seasonNumber is a 1-based season number. An entry matches when its temporada, trimmed and
     * with dots removed, equals "t" + seasonNumber. For example, " t.2 " becomes "t2" and matches
     * season 2. The comparison is case-sensitive. A null or empty arrEpisode leaves the current
     * list as it was.
     */
    private void setRcv(int seasonNumber) {
        if (arrEpisode != null && arrEpisode.size() > 0) {
            mCurrentArrEpisode.clear();
            for (int i = 0; i < arrEpisode.size(); i++) {
                if (arrEpisode.get(i).getTemporada().trim().replace(".", "").equals("t" + seasonNumber)) {
                    mCurrentArrEpisode.add(arrEpisode.get(i));
                }
            }

            // Shares the filtered season list through the MoviesManagement singleton.
            MoviesManagement.getInstance().setArrEpisode(mCurrentArrEpisode);
            episoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the labels "Temporada 1" to "Temporada n" from cantidadTemporada, so "3" gives three
     * labels. When the count is empty or "0", only "Loading..." is added and no adapter or
     * listener is set, so no season is ever loaded into mCurrentArrEpisode.
     */
    private void setAdapterSeason() {
        final ArrayList<String> seasonLabels = new ArrayList<>();

        if (mCurrentMovie.getCantidadTemporada().isEmpty() || mCurrentMovie.getCantidadTemporada().equals("0")) {
            seasonLabels.add("Loading...");
        } else {
            // Text that is not a number throws NumberFormatException here, and nothing in this
            // method catches it.
            int seasonCount = Integer.parseInt(mCurrentMovie.getCantidadTemporada());
            for (int i = 0; i < seasonCount; i++) {
                seasonLabels.add("Temporada " + (i + 1));
            }

            // The SeasonAdapter callback only records the chosen label in season. Loading the
            // episodes is left to the spinner listener below.
            SeasonAdapter adapter = new SeasonAdapter(seasonLabels, (pos) -> season = seasonLabels.get(pos));
            spn_season.setAdapter(adapter);
            // Spinner reports its initial selection once laid out, so season 1 loads without user
            // action. The 0-based position is turned into the 1-based season position + 1.
            spn_season.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    setRcv(position + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    private void setOnclickView() {
        btnDown.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnPlayWith.setOnClickListener(this);
        btnFavorit.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnSmartTv.setOnClickListener(this);
    }

    private void setMovieDetail() {
        // Uses imagenPortada when it is non-null and non-empty, and falls back to imagen
        // otherwise.
        ImageUtil.setImage(imgviewPoster, mCurrentMovie.getImagenPortada() != null && !mCurrentMovie.getImagenPortada().equals("")
                ? mCurrentMovie.getImagenPortada() : mCurrentMovie.getImagen());
        Spannable sbtitle = null;
        if (mCurrentMovie.getTitle() != null) {
            sbtitle = new SpannableString(mCurrentMovie.getTitle());
        } else sbtitle = new SpannableString("");

        Spannable des = null;
        if (mCurrentMovie.getSinopsis() != null) {
            des = new SpannableString(mCurrentMovie.getSinopsis());
        } else des = new SpannableString("");
        Spannable calidad = null;
        // The null check comes first so that trim() never runs on null. The literal text "null"
        // also counts as missing. Whitespace-only text passes all three checks and is shown as it
        // is.
        if (mCurrentMovie.getCalidad() == null || mCurrentMovie.getCalidad().trim().equals("null")
                || mCurrentMovie.getCalidad().isEmpty()) {
            calidad = new SpannableString("calidad: " + "updating");
        } else {
            calidad = new SpannableString("calidad: " + mCurrentMovie.getCalidad());
        }
        Spannable year = null;

        if (mCurrentMovie.getYear() == null || mCurrentMovie.getYear().trim().equals("null")
                || mCurrentMovie.getYear().isEmpty()) {
            year = new SpannableString("year: " + "updating");
        } else {
            year = new SpannableString("year: " + mCurrentMovie.getYear());
        }


        Spannable rating = null;
        if (mCurrentMovie.getRating() == null) {
            rating = new SpannableString("rating: " + "updating");
        } else{
            rating = new SpannableString("rating: " + mCurrentMovie.getRating());
        }

        // The spans color only the label prefixes. "rating:" is 7 characters and "year:" is 5.
        // "calidad: " is 9 characters including its trailing space, so that space is colored too.
        // Changing any label text means changing these end indexes.
        rating.setSpan(new ForegroundColorSpan(Color.argb(255, 238, 177, 30)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbtitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, sbtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        des.setSpan(new ForegroundColorSpan(Color.WHITE), 0, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        year.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 210, 255)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        calidad.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 210, 255)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvNameMovie.setText(sbtitle);
        tvYear.setText(year);
        tvCalidad.setText(calidad);
        tvRate.setText(rating);
        tvDescription.setText(des);
    }

    @Override
    protected AbstractActivity.ToolbarType getToolbarType() {
        // This screen has no toolbar.
        return AbstractActivity.ToolbarType.NONE;
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.activity_movie_episode;
    }

    private void showPlayWithChoice() {
        // Any exception, such as trim() on a null link, is printed, and no dialog is shown.
        try {
            // With no seasons URL, the movie's own three links go through getLinkSend. Otherwise a
            // single-choice list of the selected season's episodes is shown, titled with the
            // spinner's current label.
            isPlayWith = false;
            if (mCurrentMovie.getUrltemporadas() == null || mCurrentMovie.getUrltemporadas().isEmpty()) {
                getLinkSend(mCurrentMovie.getUrlCastellano().trim(), mCurrentMovie.getUrlEnglish().trim(), mCurrentMovie.getUrlLatino().trim());
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.logo);
                builder.setTitle((String) spn_season.getSelectedItem());
                // ArrayAdapter labels each ObjEpisode with its toString(). The adapter holds the
                // same elements in the same order as mCurrentArrEpisode, so which indexes that
                // list directly.
                final ArrayAdapter<ObjEpisode> arrayAdapter = new ArrayAdapter<ObjEpisode>(this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.addAll(mCurrentArrEpisode);
                builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());

                builder.setAdapter(arrayAdapter, (dialog, which) -> {
                    Gson gson = new Gson();
                    // Same range as in playSelectedEpisode: the picked episode through the end of
                    // the season.
                    List<ObjEpisode> arrEpisodes = mCurrentArrEpisode.subList(which, mCurrentArrEpisode.size());
                    String extra = gson.toJson(arrEpisodes);

                    if (isAppExist(PLAYER)) {
                        Intent intent = new Intent(ACTION_SERIE);
                        if (serisName.isEmpty()) {
                            intent.putExtra(SERIES_NAME, tvNameMovie.getText().toString());
                        } else {
                            intent.putExtra(SERIES_NAME, serisName);
                        }

                        intent.putExtra(NUMBER_SEASON, mCurrentMovie.getCantidadTemporada());
                        gson = new Gson();
                        String current = gson.toJson(mCurrentArrEpisode.get(which));
                        intent.putExtra(CURRENT_EPISODE, current);
                        intent.putExtra(Intent.EXTRA_TEXT, extra);
                        intent.setType("text/plain");
                        intent.setPackage(PLAYER);

                        new TaskRunner().executeAsync(
                            () -> GZIPCompression.compress(mCurrentMovie.getUrltemporadas()), (data) -> {
                                intent.putExtra(URL_EPISODES, data);
                                getLinkSerie(intent, mCurrentArrEpisode.get(which).getUrlCastellano(),
                                        mCurrentArrEpisode.get(which).getUrlEnglish(),
                                        mCurrentArrEpisode.get(which).getUrlLatino());
                            });
                    } else {
                        // Here a missing player opens its store listing at once, without the
                        // confirmation dialog that playSelectedEpisode shows.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PLAYER));
                        startActivityForResult(intent, 1);
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the language name is put into the intent. The link text is used here just to decide
     * which languages are offered. language ends as the last non-empty one, which matters only
     * when exactly one link exists: if only english is non-empty, LANGUAGE becomes "English". No
     * link shows a toast, one link goes straight to the confirmation dialog, and several links
     * show a picker first.
     */
    private void getLinkSerie(final Intent intent, String castellano, String english, String latino) {

        final ArrayList<ObjLink> arrLink = new ArrayList<>();
        String language = "";
        if (!castellano.isEmpty()) {
            arrLink.add(new ObjLink("Castellano", castellano));
            language = "Castellano";
        }
        if (!english.isEmpty()) {
            arrLink.add(new ObjLink("English", english));
            language = "English";
        }
        if (!latino.isEmpty()) {
            arrLink.add(new ObjLink("Latino", latino));
            language = "Latino";
        }

        if (arrLink.size() == 0) {
            AppUtil.showToast(self, R.string.movie_empty);
        } else if (arrLink.size() == 1) {
            intent.putExtra(LANGUAGE, language);
            showPlayerDialog(intent);

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcvSocial = dialog.findViewById(R.id.rcv_social);
            Button btnCanel = dialog.findViewById(R.id.btn_cancel);

            btnCanel.setOnClickListener(view -> dialog.dismiss());
            LinkAdapter adapterLink = new LinkAdapter(arrLink, item -> {
                intent.putExtra(LANGUAGE, item.getTitle());
                showPlayerDialog(intent);
                dialog.dismiss();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
            rcvSocial.setLayoutManager(layoutManager);
            rcvSocial.setAdapter(adapterLink);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Download goes through the permission flow in initPermission.
            case R.id.btn_down:
                initPermission();
                break;

            case R.id.btn_favorit:
                if (DataStoreManager.isFavorite(mCurrentMovie)) {
                    icFavorite.setVisibility(View.GONE);
                    icInactiveFavorite.setVisibility(View.VISIBLE);
                    DataStoreManager.removeFavorite(mCurrentMovie);
                } else {
                    icInactiveFavorite.setVisibility(View.GONE);
                    icFavorite.setVisibility(View.VISIBLE);
                    DataStoreManager.saveFavoriteMovie(mCurrentMovie);
                }
                break;
            case R.id.btn_play:
                // The checks run in this order. No seasons URL means the movie path, with position
                // 0. A non-empty trailer opens the in-app player without a URL. An empty season
                // list shows a toast. Otherwise the first episode of the selected season is played.
                if (mCurrentMovie.getUrltemporadas().isEmpty()) {
                    playMovie(mCurrentMovie, 0);
                } else if (!mCurrentMovie.getTrailer().trim().isEmpty()) {
                    playMovie();
                } else if (mCurrentArrEpisode == null || mCurrentArrEpisode.isEmpty()) {
                    AppUtil.showToast(this, R.string.movie_empty);
                } else {
                    mCurrentEpisode = mCurrentArrEpisode.get(0);
                    playEpisode();
                }
                break;
            // Play-with shows the interstitial first, and the episode or link choice opens in its
            // callback.
            case R.id.btn_play_with:
                progressDialog.show();
                adMobIntersitial.show(() -> {
                    progressDialog.dismiss();
                    showPlayWithChoice();
                });

                break;
            case R.id.btn_share:
                // Shares a store link built from the package name that PacketUtility returns.
                AppUtil.share(this, "http://play.google.com/store/apps/details?id=" + new PacketUtility().getPackageName());
                break;
            case R.id.btn_smart_tv:
                // An empty seasons URL means a movie, as with the play button. For a series, the
                // cast uses the first episode of the selected season.
                if (mCurrentMovie.getUrltemporadas().isEmpty()) {
                    getLinkCast(mCurrentMovie.getUrlCastellano().trim(), mCurrentMovie.getUrlEnglish().trim(), mCurrentMovie.getUrlLatino().trim());
                } else if (mCurrentArrEpisode == null || mCurrentArrEpisode.isEmpty()) {
                    AppUtil.showToast(this, R.string.movie_empty);
                } else {
                    getLinkCast(mCurrentArrEpisode.get(0).getUrlCastellano().trim(),
                            mCurrentArrEpisode.get(0).getUrlEnglish().trim(), mCurrentArrEpisode.get(0).getUrlLatino().trim());
                }
                break;
        }
    }

    /**
     * Collects the non-empty language links. One link goes straight to startCastTV with the fixed
     * cast package, several show a picker, and none shows a toast.
     */
    private void getLinkCast(String castellano, String english, String latino) {
        final ArrayList<ObjLink> arrLink = new ArrayList<>();

        if (!castellano.isEmpty()) {
            arrLink.add(new ObjLink("Castellano", castellano));
        }
        if (!english.isEmpty()) {
            arrLink.add(new ObjLink("English", english));
        }
        if (!latino.isEmpty()) {
            arrLink.add(new ObjLink("Latino", latino));
        }
        if (arrLink.size() == 0) {
            AppUtil.showToast(self, R.string.movie_empty);
        } else if (arrLink.size() == 1) {
            String packageName = "com.instantbits.cast.webvideo";
            startCastTV(packageName, arrLink.get(0).getLink());
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcvSocial = dialog.findViewById(R.id.rcv_social);
            Button btnCanel = dialog.findViewById(R.id.btn_cancel);

            btnCanel.setOnClickListener(view -> dialog.dismiss());
            LinkAdapter adapterLink = new LinkAdapter(arrLink, item -> {
                String packageName = "com.instantbits.cast.webvideo";
                startCastTV(packageName, item.getLink());
                dialog.dismiss();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
            rcvSocial.setLayoutManager(layoutManager);
            rcvSocial.setAdapter(adapterLink);
            dialog.show();
        }
    }

    /**
     * Sends the link as video/mp4 to the given package only. If that package is missing, its store
     * listing opens with request code 1 instead.
     */
    private void startCastTV(String packageName, String link) {
        if (isAppExist(packageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(link), "video/mp4");
            intent.setPackage(packageName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivityForResult(intent, 1);
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * becomes false. On Android 11 and later, the result also depends on the app's package
     * visibility declarations.
     */
    private boolean isAppExist(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    private void playwithold(String url) {
        Uri fileUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
        intent.setDataAndType(fileUri, "video/mp4");
        // createChooser makes the system show the app picker every time, even when a default
        // handler is set.
        startActivity(Intent.createChooser(intent, "Play video with:"));
    }

    /**
     * Before ALLOW_PLAY is set, every call shows the install-player dialog. Yes stores the flag
     * with apply() and then goes on, while no leaves it false so the dialog appears again next
     * time. Once the flag is set, the link is opened directly, or the store listing opens if the
     * package is missing.
     */
    private void playwith(String packageName, String link) {
        if (pref.getBoolean("ALLOW_PLAY", false)) {
            if (isAppExist(packageName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(link), "video/mp4");
                intent.setPackage(packageName);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivityForResult(intent, 1);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.text_altert_player_install)
                    .setMessage(R.string.text_altert_player_install_msg)
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("ALLOW_PLAY", true);
                            editor.apply();

                            if (isAppExist(packageName)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(link), "video/mp4");
                                intent.setPackage(packageName);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                startActivityForResult(intent, 1);
                            }
                        }

                    }).show();
        }
    }

    /**
     * Below API 23 the permission is granted at install, so the confirm dialog shows at once. When
     * permission is missing, it requests permission with request code 1. The confirm dialog is
     * shown only if a rationale is due. Series downloads use the first element of arrEpisode.
     */
    public void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mCurrentMovie.getUrltemporadas().isEmpty()) {
                    DialogUtil.showAlertDialog(self, R.string.confirm_download_movie, () -> getLink(mCurrentMovie.getUrlCastellano(), mCurrentMovie.getUrlEnglish(), mCurrentMovie.getUrlLatino(), 1));
                } else {
                    DialogUtil.showAlertDialog(self, R.string.confirm_download, () -> getLink(arrEpisode.get(0).getUrlCastellano(), arrEpisode.get(0).getUrlEnglish(), arrEpisode.get(0).getUrlLatino(), 2));
                }
            } else {
                Log.e("TRI", "onRequestPermissionsResult: Failed");
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        else {
            if (mCurrentMovie.getUrltemporadas().isEmpty()) {
                DialogUtil.showAlertDialog(self, R.string.confirm_download_movie, () -> getLink(mCurrentMovie.getUrlCastellano(), mCurrentMovie.getUrlEnglish(), mCurrentMovie.getUrlLatino(), 1));
            } else {
                DialogUtil.showAlertDialog(self, R.string.confirm_download, () -> getLink(arrEpisode.get(0).getUrlCastellano(), arrEpisode.get(0).getUrlEnglish(), arrEpisode.get(0).getUrlLatino(), 2));
            }
        }
    }

    /**
     * Always downloads the first element of the full arrEpisode, not of the selected season. For
     * example, the title "Show" with temporada "t1" and capitulo "3" is named "Show t1 3".
     */
    private void episodeDownload() {
        if (url != null) {
            DownloadMovieManager.getInstance(self).downloadEpisode(arrEpisode.get(0), mCurrentMovie.getTitle() + " " + arrEpisode.get(0).getTemporada() + " " + arrEpisode.get(0).getCapitulo(), url);
        }
    }

    /**
     * The download is named after the movie title alone.
     */
    private void movieDownload() {
        if (url != null) {
            DownloadMovieManager.getInstance(self).downloadMovie(mCurrentMovie, mCurrentMovie.getTitle(), url);
        }
    }

    /**
     * Opens the in-app player with the movie, position and category but no EXTRA_URL. The play
     * button uses this for a series whose trailer is non-empty.
     */
    private void playMovie() {
        Intent intent = new Intent(this, MoviePlayerActivity.class);
        Bundle extra = new Bundle();

        extra.putInt(MoviePlayerActivity.EXTRA_MOVIE_POSITION, mMoviePosition);
        extra.putParcelable(MoviePlayerActivity.EXTRA_MOVIE, mCurrentMovie);
        extra.putInt(MoviePlayerActivity.TYPE_CATEGORIA, typeCategory);
        intent.putExtras(extra);
        startActivity(intent);
    }

    /**
     * Trailer is added first and is not trimmed, while the language links are. For example, a
     * trailer plus an English link gives a two-row picker. Picking Trailer starts the player
     * without EXTRA_URL, EXTRA_EPISODE or TYPE_CATEGORIA. Picking a language passes its URL, and
     * only the single-link path also passes typeCategory.
     */
    private void playMovie(final ObjMovie movie, final int position) {
        final ArrayList<ObjLink> arrLink = new ArrayList<>();
        String trailer = movie.getTrailer(),
                castellano = movie.getUrlCastellano().trim(),
                english = movie.getUrlEnglish().trim(),
                latino = movie.getUrlLatino().trim();
        if (!trailer.isEmpty()) {
            arrLink.add(new ObjLink("Trailer", trailer));
        }
        if (!castellano.isEmpty()) {
            arrLink.add(new ObjLink("Castellano", castellano));
        }
        if (!english.isEmpty()) {
            arrLink.add(new ObjLink("English", english));
        }
        if (!latino.isEmpty()) {
            arrLink.add(new ObjLink("Latino", latino));
        }

        if (arrLink.size() == 0) {
            AppUtil.showToast(self, R.string.episode_empty);
        } else if (arrLink.size() == 1) {
            Intent intent = new Intent(self, MoviePlayerActivity.class);
            Bundle extra = new Bundle();
            extra.putInt(MoviePlayerActivity.EXTRA_MOVIE_POSITION, position);
            extra.putParcelable(MoviePlayerActivity.EXTRA_MOVIE, movie);
            extra.putParcelable(MoviePlayerActivity.EXTRA_EPISODE, null);
            extra.putInt(MoviePlayerActivity.TYPE_CATEGORIA, typeCategory);
            extra.putString(MoviePlayerActivity.EXTRA_URL, arrLink.get(0).getLink());
            intent.putExtras(extra);
            startActivity(intent);
        } else {
            final Dialog dialog = new Dialog(self);
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcvSocial = dialog.findViewById(R.id.rcv_social);
            Button btnCanel = dialog.findViewById(R.id.btn_cancel);

            btnCanel.setOnClickListener(view -> dialog.dismiss());
            LinkAdapter adapterLink = new LinkAdapter(arrLink, item -> {
                if (item.getTitle().equals("Trailer")) {
                    Intent intent = new Intent(self, MoviePlayerActivity.class);
                    Bundle extra = new Bundle();
                    extra.putInt(MoviePlayerActivity.EXTRA_MOVIE_POSITION, position);
                    extra.putParcelable(MoviePlayerActivity.EXTRA_MOVIE, movie);
                    intent.putExtras(extra);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(self, MoviePlayerActivity.class);
                    Bundle extra = new Bundle();
                    extra.putInt(MoviePlayerActivity.EXTRA_MOVIE_POSITION, position);
                    extra.putParcelable(MoviePlayerActivity.EXTRA_MOVIE, movie);
                    extra.putParcelable(MoviePlayerActivity.EXTRA_EPISODE, null);
                    extra.putString(MoviePlayerActivity.EXTRA_URL, item.getLink());
                    intent.putExtras(extra);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
            rcvSocial.setLayoutManager(layoutManager);
            rcvSocial.setAdapter(adapterLink);
            dialog.show();
        }
    }

    private void playEpisode() {
        // Mode 3: with exactly one link, getLink returns it and playwith runs below. With several
        // links, the dialog's pick calls playwith itself and this call gets null.
        String url = getLink(mCurrentEpisode.getUrlCastellano().trim(),
                mCurrentEpisode.getUrlEnglish().trim(), mCurrentEpisode.getUrlLatino().trim(), 3);
        if (url != null) {
            Intent intent = new Intent(this, MoviePlayerActivity.class);
            Bundle extra = new Bundle();
            extra.putInt(MoviePlayerActivity.EXTRA_MOVIE_POSITION, mMoviePosition);
            extra.putParcelable(MoviePlayerActivity.EXTRA_MOVIE, mCurrentMovie);
            extra.putParcelable(MoviePlayerActivity.EXTRA_EPISODE, mCurrentEpisode);
            extra.putString(MoviePlayerActivity.EXTRA_URL, url);
            intent.putExtras(extra);
            playwith(PLAYER, url);
        }
    }

    /**
     * mode selects the follow-up: 1 downloads the movie, 2 downloads the first episode, 3 plays
     * the link picked in the dialog with the PLAYER package, and anything else only records the
     * link.
     * url is set before the download helpers run because they read the field. No links, or a
     * dialog whose pick comes later, gives null.
     */
    private String getLink(String castellano, String english, String latino, final int mode) {

        final ArrayList<ObjLink> arrLink = new ArrayList<>();
        if (!castellano.isEmpty()) {
            arrLink.add(new ObjLink("Castellano", castellano));
        }
        if (!english.isEmpty()) {
            arrLink.add(new ObjLink("English", english));
        }
        if (!latino.isEmpty()) {
            arrLink.add(new ObjLink("Latino", latino));
        }
        if (arrLink.size() == 0) {
            AppUtil.showToast(self, R.string.movie_empty);
            return null;
        } else if (arrLink.size() == 1) {
            url = arrLink.get(0).getLink();
            if (mode == 1) {
                movieDownload();
            } else if (mode == 2) {
                episodeDownload();
            }
            return arrLink.get(0).getLink();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcvSocial = dialog.findViewById(R.id.rcv_social);
            Button btnCanel = dialog.findViewById(R.id.btn_cancel);

            btnCanel.setOnClickListener(view -> dialog.dismiss());
            LinkAdapter adapterLink = new LinkAdapter(arrLink, item -> {
                url = item.getLink();
                if (mode == 1) {
                    movieDownload();
                } else if (mode == 2) {
                    episodeDownload();
                } else if (mode == 3) {
                    // Mode 3 reaches playwith only from the dialog. In the single-link case the
                    // link is returned to the caller instead.
                    playwith(PLAYER, url);
                }
                dialog.dismiss();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
            rcvSocial.setLayoutManager(layoutManager);
            rcvSocial.setAdapter(adapterLink);
            dialog.show();
        }
        return null;
    }

    /**
     * Play-with path for a movie. One link goes straight to playwith with the PLAYER package,
     * several show a picker, and none shows a toast.
     */
    private void getLinkSend(String castellano, String english, String latino) {

        final ArrayList<ObjLink> arrLink = new ArrayList<>();

        if (!castellano.isEmpty()) {
            arrLink.add(new ObjLink("Castellano", castellano));
        }
        if (!english.isEmpty()) {
            arrLink.add(new ObjLink("English", english));
        }
        if (!latino.isEmpty()) {
            arrLink.add(new ObjLink("Latino", latino));
        }
        if (arrLink.size() == 0) {
            AppUtil.showToast(self, R.string.movie_empty);
        } else if (arrLink.size() == 1) {
            playwith(PLAYER, arrLink.get(0).getLink());
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_link);
            RecyclerView rcvSocial = dialog.findViewById(R.id.rcv_social);
            Button btnCanel = dialog.findViewById(R.id.btn_cancel);

            btnCanel.setOnClickListener(view -> dialog.dismiss());
            LinkAdapter adapterLink = new LinkAdapter(arrLink, item -> {
                playwith(PLAYER, item.getLink());
                dialog.dismiss();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(self, RecyclerView.VERTICAL, false);
            rcvSocial.setLayoutManager(layoutManager);
            rcvSocial.setAdapter(adapterLink);
            dialog.show();
        }
    }

    /**
     * Nothing needs preparing before the view is created.
     */
    @Override
    protected void onPrepareCreateView() {}
}
