/*
 * Hosts a movie search screen: it takes an initial query from the launching intent, filters the
 * shared search list from MoviesManagement into a local list that backs the grid, and opens
 * MovieEpisodeAct when a result is tapped. Typing, the search button and the initial query all go
 * through searchMovie, which refills that list in place and notifies the adapter. Tapping an item
 * with episodes first loads its episodes through JsoupEpisodes, then gzip-compresses them as JSON
 * on a TaskRunner before starting the detail screen. A loading dialog stays up across these
 * asynchronous steps.
 */
package com.home.playhome.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import com.google.gson.Gson
import com.home.playhome.main.adapter.SearchGridMovieAdaper
import com.home.playhome.main.category.ObjMovie
import com.home.playhome.main.detail.MovieEpisodeAct
import com.home.playhome.main.jsoup.JsoupEpisodes
import com.home.playhome.main.movies.MoviesManagement
import com.home.playhome.main.retrofit.episode.ObjEpisode
import com.home.playhome.util.AppUtil
import com.home.playhome.util.DialogUtil
import com.home.playhome.util.GZIPCompression
import com.home.playhome.util.TaskRunner
import com.home.playhome.util.ads.AdMobIntersitial
import com.playzuflix.zuflix.R
import java.util.Locale
import java.util.concurrent.Callable

class SearchActivity : Activity(), View.OnClickListener, AdapterView.OnItemClickListener  {
    companion object {
        /**
         * Intent extra key that callers use to pass the starting query.
         */
        const val TEXT_SEARCH: String = "search text"
    }

    private lateinit var mbtnBack: ImageButton
    private lateinit var mbtnSeach: ImageButton
    private var mTxtSearch: EditText? = null
    private var mGridview: GridView? = null

    private var adaper: SearchGridMovieAdaper? = null
    /**
     * The adapter keeps this same list instance, so results must be changed in place with clear
     * and add, followed by notifyDataSetChanged.
     */
    private val arrMovie = ArrayList<ObjMovie>()

    private var dialog: Dialog? = null
    private var mStrSearch: String? = null
    private var adMobIntersitial: AdMobIntersitial? = null

    /**
     * Read from a boolean resource and used only to lock the orientation in onCreate.
     */
    private var isTabblet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        isTabblet = resources.getBoolean(R.bool.isTablet)
        // The orientation is requested before super.onCreate and setContentView, so the layout is
        // inflated for the locked orientation.
        requestedOrientation = if (isTabblet)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        adMobIntersitial = AdMobIntersitial()
        initView()
        // getExtra runs after initView because setText fires the TextWatcher. A non-empty initial
        // query is therefore filtered once by the watcher and again in the else branch below.
        getExtra()

        if (mStrSearch!!.isEmpty()) {
            mTxtSearch!!.requestFocus()
            AppUtil.showKeyboard(this, mTxtSearch)
        } else {
            searchMovie(mStrSearch!!)
        }
    }

    private fun initView() {
        mTxtSearch = findViewById(R.id.txt_search)
        mbtnBack = findViewById(R.id.btn_back)
        mbtnSeach = findViewById(R.id.btnSearch)
        mGridview = findViewById(R.id.grv_search_movie)

        mbtnBack.setOnClickListener(this)
        mbtnSeach.setOnClickListener(this)
        mGridview!!.onItemClickListener = this

        dialog = DialogUtil.setDialogCustomView(this, R.layout.dialog_loading, false)

        mTxtSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The query is trimmed here but not on the button path; searchMovie trims it again
                // itself.
                searchMovie(mTxtSearch!!.text.toString().trim { it <= ' ' })
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        setAdapter()
    }

    /*get search text from the intent extras*/
    private fun getExtra() {
        mStrSearch = intent.extras!!.getString(TEXT_SEARCH)
        mTxtSearch!!.setText(mStrSearch)
    }

    private fun setAdapter() {
        adaper = SearchGridMovieAdaper(
            this,
            R.layout.adapter_search_grid, arrMovie
        )
        mGridview!!.adapter = adaper
    }

    override fun onClick(view: View) {

        if (view === mbtnBack) {
            finish()
        } else if (view === mbtnSeach) {
            searchMovie(mTxtSearch!!.text.toString())

        }
    }

    private fun searchMovie(searchString: String) {
        // When the shared list is empty, the previous results and the grid stay unchanged.
        if (MoviesManagement.getInstance().getArrMovieSearch().size > 0) {
            arrMovie.clear()
            for (i in 0 until MoviesManagement.getInstance().getArrMovieSearch().size) {
                // Matching is done on title and category joined by a space. For example, title
                // "Dark" and category "Drama" give "dark drama", which the query " DRA " matches
                // as "dra".
                val titleAndCategory = MoviesManagement.getInstance().getArrMovieSearch()[i].title.trim { it <= ' ' }
                    .lowercase(Locale.getDefault()) + " " + MoviesManagement.getInstance().getArrMovieSearch()[i].categoria.trim { it <= ' ' }
                    .lowercase(Locale.getDefault())
                // A query that trims to nothing, such as "   " from the button, gives
                // contains(""), which is true. Blank input therefore lists every movie, just as
                // the explicit empty check does.
                if (titleAndCategory.contains(searchString.lowercase(Locale.getDefault()).trim { it <= ' ' }) || searchString == "") {
                    arrMovie.add(MoviesManagement.getInstance().getArrMovieSearch()[i])
                }
            }
            adaper!!.notifyDataSetChanged()
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The filtered list is handed to MoviesManagement, so the position passed on below indexes
        // this list and not the full search list.
        MoviesManagement.getInstance().setArrMovie(arrMovie)

        if (dialog != null) {
            dialog!!.show()
        }

        if (arrMovie[position].isHaveEpisode) {
            JsoupEpisodes(arrMovie[position].urltemporadas,
                object : JsoupEpisodes.OnItemListener {
                    override fun onListenner(arrEpisode: ArrayList<ObjEpisode>?) {
                        dialog!!.dismiss()

                        if (arrEpisode != null)
                            // When episode loading returns null, the movie opens as a plain item
                            // without episode extras.
                            selectMovieHaveEpisode(position, arrMovie[position], arrEpisode)
                        else
                            didSelectMovieAtPosition(arrMovie[position], position)
                    }
                }).execute()
        } else {
            didSelectMovieAtPosition(arrMovie[position], position)
        }

        // An item with episodes keeps the dialog up until its episodes are read, so the list
        // cannot change under the position meanwhile.
        if (dialog != null && !arrMovie[position].isHaveEpisode) {
            dialog!!.dismiss()
        }
    }

    private fun didSelectMovieAtPosition(objMovie: ObjMovie, position: Int) {

        // Passes the same position and movie keys as selectMovieHaveEpisode, but without any
        // episode data.
        val intent = Intent(applicationContext, MovieEpisodeAct::class.java)
        val bundle = Bundle()
        bundle.putInt("POSITION_PELIS_EXTRA", position)
        bundle.putParcelable("MOVIE_EXTRA_OBJECT", objMovie)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun selectMovieHaveEpisode(position: Int, objMovie: ObjMovie, arrEpisode: ArrayList<ObjEpisode>) {
        // The dialog was dismissed in the JsoupEpisodes callback. It is shown again here so it
        // stays up while the episodes are compressed.
        dialog!!.show()
        Log.e("SEASONS", "" + objMovie.cantidadTemporada)
        val movieDetailIntent = Intent(this, MovieEpisodeAct::class.java)
        val bundle = Bundle()

        // episodes are passed gzip-compressed as JSON to keep the intent small
        TaskRunner().executeAsync<Any?, ByteArray>(Callable({
            GZIPCompression.compress(Gson().toJson(arrEpisode))
        }), object : TaskRunner.Callback<ByteArray?> {
            override fun onComplete(result: ByteArray?) {
                // The bundle is filled only in onComplete, so the intent is started only after
                // compression has produced its bytes.
                bundle.putInt("POSITION_PELIS_EXTRA", position)
                bundle.putString("title", objMovie.title)
                bundle.putParcelable("MOVIE_EXTRA_OBJECT", objMovie)
                bundle.putByteArray("COMPRESS", result)
                // The episodes travel in COMPRESS; this key gets an empty list.
                bundle.putParcelableArrayList(
                    "EPISODE_EXTRA_ARRAY", arrayListOf()
                )
                movieDetailIntent.putExtras(bundle)

                dialog!!.dismiss()
                startActivity(movieDetailIntent)
            }
        })
    }

    override fun onDestroy() {
        // The soft keyboard is hidden before super.onDestroy, while the activity is still being
        // torn down.
        AppUtil.hideSoftKeyboard(this)
        super.onDestroy()
    }

}
