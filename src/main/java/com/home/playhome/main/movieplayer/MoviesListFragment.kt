/*
 * Shows a horizontal strip of either movies or the episodes of one movie, with an info panel
 * (poster, title, year, rating) and Back/Next buttons. The arguments set by newInstance choose the
 * mode. onCreate reads those arguments, onAttach keeps the context and the activity as
 * LoadMovieCallback, onCreateView binds the views, and onActivityCreated sets fonts and builds the
 * strip through setAdapter. The lists themselves come from the MoviesManagement singleton, not
 * from the arguments. Focus events refresh the panel and buttons, clicks hand the item to the
 * activity to play, and page callbacks scroll the two strips.
 */
package com.home.playhome.main.movieplayer

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.home.playhome.main.RequestManager
import com.home.playhome.main.adapter.AdapterPlayerEpisode
import com.home.playhome.main.category.ObjMovie
import com.home.playhome.main.customwidget.CenterLockHorizontalScrollview
import com.home.playhome.main.impl.CallBackOnPressLanguage
import com.home.playhome.main.impl.LoadMovieCallback
import com.home.playhome.main.impl.OnFocusClickMovie
import com.home.playhome.main.impl.onPageChangeAdapter
import com.home.playhome.main.movieplayer.adapter.AdapterPlayerMovie
import com.home.playhome.main.movieplayer.adapter.AdapterPlayerSubcategory
import com.home.playhome.main.movies.MoviesManagement
import com.home.playhome.main.movies.entity.MovieGenre
import com.home.playhome.main.retrofit.episode.ObjEpisode
import com.playzuflix.zuflix.R

/**
 * Passes itself to the row adapters as their listener, so focus, click and paging events on the
 * rows come back through the interface methods below.
 */
class MoviesListFragment : Fragment(), View.OnLayoutChangeListener, onPageChangeAdapter, CallBackOnPressLanguage,
    OnFocusClickMovie {

    private lateinit var mScrollSubCategory: CenterLockHorizontalScrollview
    private lateinit var mScrollMovie: CenterLockHorizontalScrollview
    private lateinit var mRowCategory: ViewGroup
    private lateinit var mRowMovie: ViewGroup

    private lateinit var mNameText: TextView
    private lateinit var mYearText: TextView
    private lateinit var mImdbText: TextView

    private lateinit var mPosterImg: NetworkImageView
    private lateinit var mImageLoader: ImageLoader

    /**
     * Filled from MoviesManagement when the strip is built. mEpisodes stays null in movie mode,
     * and onFocusMovie and the paging checks use that to tell the modes apart.
     */
    private var mMovies: List<ObjMovie>? = null
    private var mEpisodes: List<ObjEpisode>? = null
    private var mCurrentMovie: ObjMovie? = null
    /**
     * Non-null only when the fragment was created with an episode. setAdapter and onClickMovie
     * pick episode mode on this value.
     */
    private var mCurrentEpisode: ObjEpisode? = null

    /**
     * Set in onAttach. The adapter builders do nothing while it is null.
     */
    private var mContext: Context? = null
    private var mSubcategoryPosition: Int = 0

    private var mMoviePosition: Int = 0
    private var adapterPlayerMovie: AdapterPlayerMovie? = null
    private var adapterPlayerEpisode: AdapterPlayerEpisode? = null
    private var btnBack: ImageButton? = null
    private var btnNext: ImageButton? = null
    /**
     * Items per strip page. It drives Back/Next visibility and is the page size handed to
     * prevPageV1.
     */
    private val ITEM_PER_PAGE = 7
    private var currentPageNumber = 1
    private var totalResults: Int = 0
    private var totalPages: Int = 0
    /**
     * Index of the subcategory cell currently marked selected, so the next click can clear it.
     */
    private var oldCatePos = 0
    private var oldSubCatePos = 0
    private var moviesManagement: MoviesManagement? = null
    private var loadMovieCallback: LoadMovieCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImageLoader = RequestManager.getImageLoader()
        moviesManagement = MoviesManagement.getInstance()
        if (arguments != null) {
            mCurrentMovie = arguments!!.getParcelable(ARG_MOVIE)
            mCurrentEpisode = arguments!!.getParcelable(ARG_EPISODE)
            // Falls back to -1 when the key is absent.
            mMoviePosition = arguments!!.getInt(ARG_MOVIES_POSITION, -1)
        }
        mSubcategoryPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_movies_list, container, false)

        mScrollSubCategory = view.findViewById(R.id.scollSubCategory)
        mScrollMovie = view.findViewById(R.id.scollMovies)
        mRowCategory = view.findViewById(R.id.rowSubcategory)
        mRowMovie = view.findViewById(R.id.rowMovies)

        btnBack = view.findViewById(R.id.btnBack)
        btnNext = view.findViewById(R.id.btnNext)

        mNameText = view.findViewById(R.id.txtview_name_movie)
        mYearText = view.findViewById(R.id.txtview_year_movie)
        mImdbText = view.findViewById(R.id.txtview_imdb_movie)

        mPosterImg = view.findViewById(R.id.imgview_poster)
        // The poster width is recomputed from its height on every layout pass; see onLayoutChange.
        mPosterImg!!.addOnLayoutChangeListener(this)

        mPosterImg!!.setDefaultImageResId(R.drawable.poster)
        mPosterImg!!.setErrorImageResId(R.drawable.poster)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val assetManager = activity!!.assets
        mNameText!!.typeface = Typeface.createFromAsset(assetManager, "fonts/CaviarDreams_Bold.ttf")
        mYearText!!.typeface = Typeface.createFromAsset(assetManager, "fonts/HelveticaNeueLTStd-Md.otf")
        mImdbText!!.typeface = Typeface.createFromAsset(assetManager, "fonts/HelveticaNeueLTStd-Md.otf")

        // Starts at subcategory index 0. By this point onAttach has set mContext, which setAdapter
        // requires.
        setAdapter(0)
    }

    /**
     * Both branches dereference mCurrentMovie, so a movie argument is required in either mode.
     * Episode mode marks the subcategory cell before building the adapter, while movie mode builds
     * the adapter first.
     */
    private fun setAdapter(subcatePosition: Int) {
        if (mContext != null) {
            if (mCurrentEpisode != null) {
                setEpisoInfo(mCurrentEpisode!!, mCurrentMovie!!)
                setLayoutPositionAtFirst(subcatePosition)
                setAdapterEpisode(subcatePosition)
            } else {
                setMovieInfo(mCurrentMovie!!)
                setAdapterMovie(subcatePosition)
                setLayoutPositionAtFirst(subcatePosition)
            }
        }
    }

    private fun setLayoutPositionAtFirst(subcatePosition: Int) {

        // getChildAt returns null when there is no child at that index, and then nothing is
        // widened or selected.
        var relativeLayout = mRowCategory.getChildAt(subcatePosition) as RelativeLayout?
        if (relativeLayout != null) {
            // On a 320 dpi screen, 150 dp becomes 300 px through dpToPx.
            relativeLayout.layoutParams.width = dpToPx(150)
            relativeLayout.requestLayout()
            mRowCategory.getChildAt(subcatePosition).isSelected = true
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Scales by densityDpi over the 160 dpi baseline and truncates the float product: at 480
        // dpi the factor is 3, so 150 dp gives 450 px.
        return (dp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
    }

    /**
     * Builds the subcategory strip from an empty genre list.
     */
    private fun setAdapterSubcategoryTemp() {
        if (mContext != null) {
            var listGen = ArrayList<MovieGenre>()
            val adapterPlayerSubcategory = AdapterPlayerSubcategory(
                mContext,
                R.layout.adapter_player_list_category,
                listGen,
                this
            )

            mScrollSubCategory!!.setAdapter(mContext, adapterPlayerSubcategory)
        }
    }

    private fun setAdapterMovie(position: Int) {
        // Read before the context check, so mMovies is filled even when no adapter is built.
        mMovies = moviesManagement!!.getArrMovie()
        if (mContext != null) {
            adapterPlayerMovie =
                AdapterPlayerMovie(mContext, R.layout.adapter_player_gridmovie, mMovies, this)
            mScrollMovie!!.setAdapter(mContext, adapterPlayerMovie)
            // Focus is requested only when the row already has a child at that index.
            if (mRowMovie.getChildAt(position) != null) {
                mRowMovie.getChildAt(position).requestFocus()
            }
        }
    }

    private fun setAdapterEpisode(position: Int) {
        // Same flow as setAdapterMovie, except the episode adapter also receives the current
        // movie.
        mEpisodes = moviesManagement!!.getArrEpisode()
        if (mContext != null) {
            adapterPlayerEpisode =
                AdapterPlayerEpisode(mContext, R.layout.item_episode, mCurrentMovie, mEpisodes, this)
            mScrollMovie!!.setAdapter(mContext, adapterPlayerEpisode)
            if (mRowMovie.getChildAt(position) != null) {
                mRowMovie.getChildAt(position).requestFocus()
            }
        }
    }

    private fun setMovieInfo(objMovie: ObjMovie) {

        // Volley loads the image through the shared ImageLoader. The default and error posters set
        // in onCreateView show while it loads or if it fails.
        mPosterImg!!.setImageUrl(objMovie.imagen, mImageLoader)

        var titleText = SpannableString(objMovie.title)
        val fcsTitleInfo = ForegroundColorSpan(Color.WHITE)
        titleText.setSpan(
            fcsTitleInfo,
            0,
            titleText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mNameText!!.text = titleText

        var yearText = SpannableString("YEAR: " + objMovie.year)
        val fcsYearInfo = ForegroundColorSpan(Color.argb(255, 0, 210, 255))
        // The span from 0 to 5 colours only the "YEAR:" label cyan. The space and the year keep
        // the view's own colour.
        yearText.setSpan(fcsYearInfo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mYearText!!.text = yearText

        var rateText = SpannableString("RATE: " + objMovie.rating)
        val fcsImdbInfo = ForegroundColorSpan(Color.argb(255, 238, 177, 30))
        // Same split as the year line: only "RATE:" turns amber.
        rateText.setSpan(fcsImdbInfo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mImdbText!!.text = rateText


    }

    /**
     * Same panel as setMovieInfo, except the title line shows the episode's capitulo. Poster, year
     * and rating still come from the parent movie.
     */
    private fun setEpisoInfo(episoInfo: ObjEpisode, objMovie: ObjMovie) {

        mPosterImg!!.setImageUrl(objMovie.imagen, mImageLoader)

        val titleText = SpannableString(episoInfo.capitulo)
        val fcsTitleInfo = ForegroundColorSpan(Color.WHITE)
        titleText.setSpan(
            fcsTitleInfo,
            0,
            titleText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mNameText!!.text = titleText

        val yearText = SpannableString("YEAR: " + objMovie.year)
        val fcsYearInfo = ForegroundColorSpan(Color.argb(255, 0, 210, 255))
        yearText.setSpan(fcsYearInfo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mYearText!!.text = yearText

        val rateText = SpannableString("RATE: " + objMovie.rating)
        val fcsImdbInfo = ForegroundColorSpan(Color.argb(255, 238, 177, 30))
        rateText.setSpan(fcsImdbInfo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mImdbText!!.text = rateText
    }

    fun onButtonPressed(uri: Uri?) {

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity
        // Throws ClassCastException when the host activity does not implement LoadMovieCallback.
        loadMovieCallback = activity as LoadMovieCallback
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Keep the poster at a fixed aspect ratio relative to its measured height
        val height = this.mPosterImg!!.getMeasuredHeight()
        val layoutParams = this.mPosterImg!!.layoutParams
        // A poster measured 400 px tall gets a width of 260 px.
        layoutParams.width = (height * 0.65f).toInt()
        this.mPosterImg!!.layoutParams = layoutParams
    }

    private fun setVisibleBackNext(position: Int): Unit {
        // Each button is set on its own from the row in use, episodes or movies. With 20 movies
        // and 7 per page, Next is hidden from position 13 onward and Back below position 7.
        if (position >= (mEpisodes ?: mMovies)!!.size - ITEM_PER_PAGE) {
            btnNext!!.visibility = View.INVISIBLE
        } else {
            btnNext!!.visibility = View.VISIBLE
        }
        if (position < ITEM_PER_PAGE) {
            btnBack!!.visibility = View.INVISIBLE
        } else {
            btnBack!!.visibility = View.VISIBLE
        }
    }

    private fun loadMoreMovie(position: Int): Unit {
        // Fires only on the last item of the row in use, for example position 19 of 20 movies. The
        // page counter advances only while it is below totalPages.
        if (position == (mEpisodes ?: mMovies)!!.size - 1) {
            if (currentPageNumber < totalPages) {
                currentPageNumber += 1
                updateData(currentPageNumber)
            }
        }
    }

    private fun updateData(currentPage: Int): Unit {
    }

    fun setOldCatePos(oldCatePos: Int): Unit {
        this.oldCatePos = oldCatePos
    }

    fun getOldCatePos():Int{
        return this.oldCatePos
    }

    /**
     * Resets paging and the movie position, then moves the selected state from the previous cell
     * to the clicked one and remembers the new cell. While oldCatePos is 0, the previous cell is
     * looked up by mSubcategoryPosition instead. Clicking 3 and then 5 clears cell 3, selects cell
     * 5 and leaves oldCatePos at 5.
     */
    override fun onClickItemSubcate(catePosition: Int): Unit {

        currentPageNumber = 1
        mMoviePosition = 0
        val previousCell: View
        if (oldCatePos == 0) {
            previousCell = mRowCategory.getChildAt(mSubcategoryPosition)
        } else {
            previousCell = mRowCategory.getChildAt(oldCatePos)
        }
        previousCell.isSelected = false

        val textName = mRowCategory.getChildAt(catePosition)
        textName.isSelected = true

        oldCatePos = catePosition
    }

    override fun onNextPage(position: Int): Unit {
        // Forwards only the position; unlike the backward step, the page size is not set again
        // here.
        mScrollSubCategory!!.nextPage(position)
    }

    override fun onPrevPage(position: Int): Unit {
        // The page size is set again before each backward step.
        mScrollSubCategory!!.setItemPerPage(ITEM_PER_PAGE)
        mScrollSubCategory!!.prevPageV1(position)
    }

    fun getOldSubCatePos():Int {
        return oldSubCatePos
    }

    fun setOldSubCatePos(oldSubCatePos:Int) {
        this.oldSubCatePos = oldSubCatePos
    }

    override fun OnPressLanguage(catePosition: Int, langId: Int): Unit {
        // Keeps only the position; langId is not used here.
        oldSubCatePos = catePosition
    }

    /**
     * Picks the mode by whether mEpisodes was loaded. The panel follows focus, then the end-of-row
     * check may request the next page.
     */
    override fun onFocusMovie(position: Int, hasfocus: Boolean): Unit {
        setVisibleBackNext(position)
        if (mEpisodes != null) {
            setEpisoInfo(mEpisodes!![position], mCurrentMovie!!)
        } else {
            setMovieInfo(mMovies!![position])
        }
        loadMoreMovie(position)
    }

    override fun onClickMovie(position: Int): Unit {
        // Picks the mode by mCurrentEpisode, not mEpisodes. In episode mode the activity receives
        // the episode, its movie and the episode's urlLatino, and then the panel shows the clicked
        // item.
        if (mCurrentEpisode != null) {
            loadMovieCallback!!.PlayEpiso(mEpisodes!![position], mCurrentMovie, mEpisodes!![position].urlLatino)
            setEpisoInfo(mEpisodes!![position], mCurrentMovie!!)
        } else {
            loadMovieCallback!!.PlayMovie(mMovies!![position])
            setMovieInfo(mMovies!![position])
        }
    }

    override fun onNextPageMovie(position: Int): Unit {
        // Scrolls the movie or episode strip, not the subcategory strip.
        mScrollMovie!!.nextPage(position)
    }

    override fun onPrevMovie(position: Int) {
        mScrollMovie!!.setItemPerPage(ITEM_PER_PAGE)
        mScrollMovie!!.prevPageV1(position)
    }


    companion object {

        /**
         * These keys are also used to read the arguments back in onCreate.
         */
        private val ARG_MOVIES_POSITION = "EXTRA_MOVIE_POSITION"
        private val ARG_MOVIE = "EXTRA_MOVIE"
        private val ARG_EPISODE = "EXTRA_EPISODE"


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(position: Int, movie: ObjMovie?): MoviesListFragment {
            // No episode key is written, so onCreate reads a null episode and the fragment opens
            // in movie mode.
            val fragment = MoviesListFragment()
            val args = Bundle()
            args.putInt(ARG_MOVIES_POSITION, position)
            args.putParcelable(ARG_MOVIE, movie)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(position: Int, movie: ObjMovie,episode: ObjEpisode?): MoviesListFragment {
            // A non-null episode puts the fragment in episode mode, while passing null behaves
            // like the other overload.
            val fragment = MoviesListFragment()
            val args = Bundle()
            args.putInt(ARG_MOVIES_POSITION, position)
            args.putParcelable(ARG_MOVIE, movie)
            args.putParcelable(ARG_EPISODE, episode)
            fragment.arguments = args
            return fragment
        }
    }
}
