/*
 * Shows a poster and detail rows for either a movie or one episode of a series. The factory
 * methods put the movie, and for episodes also the episode and a URL, into the arguments; onCreate
 * reads them back, and onCreateView picks the episode layout only when the URL is non-null.
 * setInfor and setInforEpisode refill an already created view and write the new objects into the
 * arguments. The poster width is kept at 70% of its height through the layout-change callback.
 */
package com.home.playhome.main.movieplayer;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.download.ObjSaveMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.playzuflix.zuflix.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MovieDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MovieDetailFragment extends Fragment implements View.OnLayoutChangeListener {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Bundle keys shared by the factory methods, onCreate and the setters; each get must use the
     * same key as its put.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_MOVIE = "pelis";
    private static final String ARG_EPISODE = "episode";

    /**
     * A non-null mUrl selects the episode layout in onCreateView.
     */
    private String mUrl;
    private ObjMovie mCurrentMovie;
    private ObjEpisode mCurrentEpisode;

    private NetworkImageView mPosterImgView;
    private TextView mNameTxtView;
    private TextView mYearTxtView;
    private TextView mImdbTxtView;
    private TextView mDirectorTxtView;
    private TextView mCastsTxtView;
    private TextView mPlotTxtView;

    private ImageLoader mImageLoader;

    /**
     * Movie-only arguments: no string is stored under ARG_URL, so mUrl stays null and
     * onCreateView shows the movie details.
     */
    public static MovieDetailFragment newInstance(ObjMovie objMovie) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MOVIE, objMovie);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Storing a URL under ARG_URL is what makes onCreate set mUrl, so onCreateView takes the
     * episode path. A null url here gives the movie layout.
     */
    public static MovieDetailFragment newInstance(ObjEpisode objEpisode, ObjMovie objMovie, String url) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_MOVIE, objMovie);
        args.putParcelable(ARG_EPISODE, objEpisode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is fetched before onCreateView, which needs it for setImageUrl.
        mImageLoader = RequestManager.getImageLoader();

        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mCurrentMovie = getArguments().getParcelable(ARG_MOVIE);
            mCurrentEpisode = getArguments().getParcelable(ARG_EPISODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_detail, container, false);
        mPosterImgView = view.findViewById(R.id.imgview_poster);
        mNameTxtView = view.findViewById(R.id.txtview_name_movie);
        mYearTxtView = view.findViewById(R.id.txtview_year_movie);
        mImdbTxtView = view.findViewById(R.id.txtview_imdb_movie);
        mDirectorTxtView = view.findViewById(R.id.txtview_director_movie);
        mCastsTxtView = view.findViewById(R.id.txtview_casts_movie);
        mPlotTxtView = view.findViewById(R.id.txtview_plot_movie);

        AssetManager assetManager = getActivity().getAssets();

        Typeface nameFont = Typeface.createFromAsset(assetManager, "fonts/CaviarDreams_Bold.ttf");
        mNameTxtView.setTypeface(nameFont);

        // plotFont is applied only to the plot row; bodyFont covers the other four detail rows.
        Typeface plotFont = Typeface.createFromAsset(assetManager, "fonts/HelveticaLTStd-Light.otf");

        Typeface bodyFont = Typeface.createFromAsset(assetManager, "fonts/HelveticaNeueLTStd-Md.otf");
        mYearTxtView.setTypeface(bodyFont);
        mImdbTxtView.setTypeface(bodyFont);
        mDirectorTxtView.setTypeface(bodyFont);
        mCastsTxtView.setTypeface(bodyFont);
        mPlotTxtView.setTypeface(plotFont);

        // Registering this fragment lets onLayoutChange resize the poster whenever its bounds
        // change.
        mPosterImgView.addOnLayoutChangeListener(this);
        // The bundled poster drawable is shown while the image loads and when the load fails.
        mPosterImgView.setDefaultImageResId(R.drawable.poster);
        mPosterImgView.setErrorImageResId(R.drawable.poster);

        if (mUrl != null) loadDetailEpisode (mCurrentEpisode, mCurrentMovie, mUrl);
        else loadDetailOfMovie(mCurrentMovie);
        return view;
    }

    /**
     * This method writes straight into the views, so onCreateView must already have run. mUrl is
     * left unchanged, so a view created later still takes the episode path if a URL was set
     * before.
     */
    public void setInfor (ObjMovie objMovie) {
        this.mCurrentMovie = objMovie;
        if (getArguments() != null) getArguments().putParcelable(ARG_MOVIE, mCurrentMovie);
        loadDetailOfMovie(mCurrentMovie);
    }

    /**
     * mUrl is updated only when arguments exist. Only the episode and movie are written back, so
     * ARG_URL keeps the value it had at creation.
     */
    public void setInforEpisode (ObjEpisode objEpisode, ObjMovie objMovie, String url) {
        if (getArguments() != null) {
            mUrl = url;
            getArguments().putParcelable(ARG_EPISODE, objEpisode);
            getArguments().putParcelable(ARG_MOVIE, objMovie);
        }
        loadDetailEpisode(objEpisode, objMovie, url);
    }

    private void loadDetailOfMovie (ObjMovie objMovie) {
        if (objMovie != null) {
            Spannable titleText = new SpannableString(objMovie.getTitle());
            titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNameTxtView.setText(titleText);

            Spannable yearText = new SpannableString("YEAR: " + objMovie.getYear());
            // The span covers indices 0 to 4, colouring only the label: for "YEAR: 2010" that is
            // "YEAR".
            yearText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mYearTxtView.setText(yearText);

            Spannable rateText = new SpannableString("RATE: " + objMovie.getRating());
            rateText.setSpan(new ForegroundColorSpan(Color.argb(255, 238, 177, 30)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mImdbTxtView.setText(rateText);

            Spannable directorText = new SpannableString("YEAR: " + objMovie.getYear());
            directorText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The movie layout hides this row; loadDetailEpisode makes it visible again.
            mDirectorTxtView.setVisibility(View.GONE);
            mDirectorTxtView.setText(directorText);

            Spannable qualityText = new SpannableString("CALIDAD: " + objMovie.getCalidad());
            // Indices 0 to 7 cover the seven letters of "CALIDAD", leaving the colon and the value
            // uncoloured.
            qualityText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCastsTxtView.setText(qualityText);

            mPlotTxtView.setTextColor(Color.WHITE);
            mPlotTxtView.setText(objMovie.getSinopsis());
            // load poster image from url
            mPosterImgView.setImageUrl(objMovie.getImagen(), mImageLoader);
        }
    }

    /**
     * The episode layout reuses the year row for the episode number and the director row for the
     * year. When both objects are present, the director row is shown again after a movie layout
     * hid it.
     */
    private void loadDetailEpisode (ObjEpisode objEpisode, ObjMovie objMovie, String url) {
        // When the episode is null and a URL is given, the movie layout is used as a fallback. If
        // the movie is null, or both the episode and the URL are null, the views keep their
        // previous content.
        if (objEpisode != null && objMovie != null) {
            Spannable titleText = new SpannableString(objMovie.getTitle());
            titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNameTxtView.setText(titleText);

            Spannable chapterText = new SpannableString("CAPITULO: " + objEpisode.getCapitulo());
            // Indices 0 to 8 cover "CAPITULO", the eight-letter label, in the year row.
            chapterText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mYearTxtView.setText(chapterText);

            Spannable rateText = new SpannableString("RATE: " + objMovie.getRating());
            rateText.setSpan(new ForegroundColorSpan(Color.argb(255, 238, 177, 30)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mImdbTxtView.setText(rateText);

            Spannable yearText = new SpannableString("YEAR: " + objMovie.getYear());
            yearText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDirectorTxtView.setVisibility(View.VISIBLE);
            mDirectorTxtView.setText(yearText);

            Spannable qualityText = new SpannableString("CALIDAD: " + objMovie.getCalidad());
            // Here 0 to 8 also covers the colon of "CALIDAD:", one character more than in the
            // movie layout.
            qualityText.setSpan(new ForegroundColorSpan(Color.argb(255 , 0, 210, 255)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCastsTxtView.setText(qualityText);

            mPlotTxtView.setTextColor(Color.WHITE);
            mPlotTxtView.setText(objMovie.getSinopsis());
            // load poster image from url
            mPosterImgView.setImageUrl(objMovie.getImagen(), mImageLoader);
        } else if (objEpisode == null && url != null) loadDetailOfMovie(objMovie);
    }

    /**
     * Shows only the title and thumbnail and hides the other four detail rows. The plot row keeps
     * its visibility and receives no new text.
     */
    private void loadDetailSaveMovie (ObjSaveMovie objSaveMovie) {
        if (objSaveMovie != null) {
            Spannable titleText = new SpannableString(objSaveMovie.getTitle_movie());
            titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNameTxtView.setText(titleText);
            mYearTxtView.setVisibility(View.GONE);
            mImdbTxtView.setVisibility(View.GONE);
            mDirectorTxtView.setVisibility(View.GONE);
            mCastsTxtView.setVisibility(View.GONE);
            mPlotTxtView.setTextColor(Color.WHITE);
            // load poster image from url
            mPosterImgView.setImageUrl(objSaveMovie.getThumb_movie(), mImageLoader);
        }
    }


    /**
     * Sets the width from the measured height at a 0.7 ratio, truncated by the int cast: a height
     * of 601 gives 420.7, so the width becomes 420.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        int h = mPosterImgView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = mPosterImgView.getLayoutParams();
        lp.width = (int) (h * 0.7f);
        mPosterImgView.setLayoutParams(lp);
    }
}
