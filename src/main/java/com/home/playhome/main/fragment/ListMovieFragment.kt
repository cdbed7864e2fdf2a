/*
 * Shows one category of ObjMovie entries in a GridView and opens MovieEpisodeAct when an entry is
 * tapped. The flow runs in order: newInstance stores the arguments, onCreate reads them and opens
 * the "cache" preferences, and onCreateView builds the views and calls loadingData. loadingData
 * fills arrMoviePelicolas or arrMovieFavorite based on typeCategory, then setAdapter binds that
 * list to the grid. It fills the list from the shared search list, from cached and then remote
 * JSON, from stored favorites, or by matching the category title. On a tap, entries with episodes
 * first fetch them through JsoupEpisodes, and the detail activity gets the movie, its position
 * and, for series, the compressed episode list.
 */
package com.home.playhome.main.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.home.playhome.configs.Apis
import com.home.playhome.datastore.DataStoreManager
import com.home.playhome.main.adapter.GridMovieAdapter
import com.home.playhome.main.category.ObjMovie
import com.home.playhome.main.detail.MovieEpisodeAct
import com.home.playhome.main.impl.onPageChangeAdapter
import com.home.playhome.main.jsoup.JsoupEpisodes
import com.home.playhome.main.movies.MoviesManagement
import com.home.playhome.main.retrofit.ApiUtils
import com.home.playhome.main.retrofit.episode.ObjEpisode
import com.home.playhome.util.ContentManager
import com.home.playhome.util.DialogUtil
import com.home.playhome.util.GZIPCompression
import com.home.playhome.util.TaskRunner
import com.home.playhome.util.ads.AdMobIntersitial
import com.playzuflix.zuflix.R
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListMovieFragment : Fragment(), onPageChangeAdapter {

    // get movies for categories
    private var mGrvMovie: GridView? = null
    private var pBarLoading: ProgressBar? = null
    private lateinit var mContext: Context
    private var titleCategory: String? = null
    private var movieAdapter: GridMovieAdapter? = null
    private val TAG = javaClass.simpleName
    private val arrMovieSeri = ArrayList<ObjMovie>()
    private val arrMovieAnime = ArrayList<ObjMovie>()
    /**
     * Backs the grid for types 1 to 4. Each loader clears and refills it in place, and selectMovie
     * hands it to MoviesManagement so the detail screen can index it by the same position.
     */
    val arrMoviePelicolas = ArrayList<ObjMovie>()
    /**
     * Backs the grid for type 5 and is refilled from DataStoreManager in loadingData and onResume.
     */
    val arrMovieFavorite = ArrayList<ObjMovie>()
    private var adMobIntersitial: AdMobIntersitial? = null
    private var mCurrentMovie: ObjMovie? = null
    /**
     * Read from the CATEGORY_TYPE argument in onCreate. It picks the loader branch, the adapter's
     * list and the click branch.
     */
    var typeCategory = 0
    /**
     * Loading dialog built in onCreateView. It is shown while episodes are fetched or compressed
     * and dismissed before the detail activity starts.
     */
    var dialog: Dialog? = null
    /**
     * Index into Apis.objCategories used by the INICIO loader, so it must be in range for that
     * list.
     */
    var categoryPosition = 0

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        private const val CATEGORY_TITLE = "CategoryObject"
        private const val CATEGORY_TYPE = "CategoryType"
        private const val CATEGORY_POS = "CategoryPosition"

        /**
         * Category type codes. Types 3 and 5 have no constant and are compared as literals in the
         * when blocks below.
         */
        const val SERIES = 1
        const val PELICULAS = 2
        const val INICIO = 4

        /**
         * CACHE names the SharedPreferences file. CACHE_PELICULAS holds the Gson JSON of the last
         * parsed INICIO list.
         */
        const val CACHE_SERIES = "cache_series"
        const val CACHE_PELICULAS = "cache_peliculas"
        const val CACHE = "cache"

        /**
         * Puts the arguments in a Bundle rather than constructor parameters, because Android
         * recreates fragments through the no-argument constructor and restores only the arguments.
         */
        @JvmStatic
        fun newInstance(
            positionCategory: Int,
            movieGenre: String?,
            typeCategory: Int
        ): ListMovieFragment {
            val fragment = ListMovieFragment()
            val bundle = Bundle()
            bundle.putInt(CATEGORY_POS, positionCategory)
            bundle.putString(CATEGORY_TITLE, movieGenre)
            bundle.putInt(CATEGORY_TYPE, typeCategory)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Opened in onCreate and null before it. The INICIO loader and parserMovie both assume it is
     * set.
     */
    var cache: SharedPreferences? =null

    /**
     * Only type 5 is refreshed here, and only once setAdapter has created an adapter. The adapter
     * was built over arrMovieFavorite, so the list is cleared and refilled in place before
     * notifyDataSetChanged.
     */
    override fun onResume() {
        super.onResume()
        if (typeCategory != 5 || movieAdapter == null) return
        arrMovieFavorite.clear()
        if (DataStoreManager.getFavoriteMovie() != null)
            arrMovieFavorite.addAll(DataStoreManager.getFavoriteMovie())
        movieAdapter!!.notifyDataSetChanged()
    }

    /**
     * Types 1, 2, 3 and 4 index arrMoviePelicolas and type 5 indexes arrMovieFavorite, the same lists
     * setAdapter binds, so position matches the grid cell.
     */
    private val mItemClickListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The dialog is shown again inside each branch, and every path through either branch
            // dismisses it: at once for plain movies, or in the Jsoup callback.
            dialog?.show()
            when (typeCategory) {
                PELICULAS, SERIES, INICIO, 3 -> {
                    dialog!!.show()
                    Log.e("TAG", arrMoviePelicolas[position].urltemporadas)
                    // A null episode list falls back to selectMovie, so the entry still opens,
                    // just without the compressed episodes.
                    if (arrMoviePelicolas[position].isHaveEpisode) {
                        JsoupEpisodes(arrMoviePelicolas[position].urltemporadas, object : JsoupEpisodes.OnItemListener {
                            override fun onListenner(list: ArrayList<ObjEpisode>?) {
                                if (list != null) {
                                    selectMovieHaveEpisode(position, arrMoviePelicolas[position] , list)
                                }
                                else {
                                    selectMovie(position , arrMoviePelicolas)
                                }
                                dialog!!.dismiss()
                            }
                        }).execute()
                    } else {
                        selectMovie(position, arrMoviePelicolas)
                        dialog!!.dismiss()
                    }
                }
                5 -> {
                    dialog!!.show()
                    Log.e("TAG", arrMovieFavorite[position].urltemporadas)
                    if (arrMovieFavorite[position].isHaveEpisode) {
                        JsoupEpisodes(arrMovieFavorite[position].urltemporadas, object : JsoupEpisodes.OnItemListener {
                            override fun onListenner(list: ArrayList<ObjEpisode>?) {
                                if (list != null) {
                                    selectMovieHaveEpisode(position, arrMovieFavorite[position] , list)
                                }
                                else {
                                    selectMovie(position , arrMovieFavorite)
                                }
                                dialog!!.dismiss()
                            }
                        }).execute()
                    } else {
                        selectMovie(position, arrMovieFavorite)
                        dialog!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * requireArguments throws unless the fragment was created with arguments, as newInstance does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
        titleCategory = requireArguments().getString(CATEGORY_TITLE)
        categoryPosition = requireArguments().getInt(CATEGORY_POS, 0)
        typeCategory = requireArguments().getInt(CATEGORY_TYPE)
        cache = requireActivity().getSharedPreferences(CACHE, Context.MODE_PRIVATE)
        // Created here but not used elsewhere in this class.
        adMobIntersitial = AdMobIntersitial()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The progress bar starts visible. It is hidden by setAdapter or by the loader branches
        // that find nothing to show.
        val view: View? = inflater.inflate(R.layout.gridview_movie, container, false)
        mGrvMovie = view?.findViewById(R.id.gridView)
        pBarLoading = view!!.findViewById(R.id.pBarLoading)
        pBarLoading!!.visibility = View.VISIBLE
        dialog = DialogUtil.setDialogCustomView(context, R.layout.dialog_loading, false)
        // Called after mGrvMovie, pBarLoading and dialog are assigned, because the synchronous
        // branches of loadingData call setAdapter immediately.
        loadingData()
        return view
    }

    /**
     * Picks the backing list by typeCategory: favorites for 5, arrMoviePelicolas for 1, 2, 3 and 4.
     * With no context attached, it only hides the progress bar.
     */
    fun setAdapter() {
        // For a typeCategory outside 1 to 5, no branch matches and movieAdapter keeps its previous
        // value, which is null on the first call.
        if (context != null) {
            when (typeCategory) {
                PELICULAS -> {
                    movieAdapter = GridMovieAdapter(context!!, R.layout.adapter_grid_move, arrMoviePelicolas, mGrvMovie, this)
                }
                SERIES -> {
                    movieAdapter = GridMovieAdapter(context!!, R.layout.adapter_grid_move, arrMoviePelicolas, mGrvMovie, this)
                }
                INICIO, 3 -> {
                    movieAdapter = GridMovieAdapter(context!!, R.layout.adapter_grid_move, arrMoviePelicolas, mGrvMovie, this)
                }
                5 -> {
                    movieAdapter = GridMovieAdapter(context!!, R.layout.adapter_grid_move, arrMovieFavorite, mGrvMovie, this)
                }
            }
            pBarLoading!!.visibility = View.GONE
            mGrvMovie!!.adapter = movieAdapter
            mGrvMovie!!.onItemClickListener = mItemClickListener
        }
        else{
            pBarLoading!!.visibility = View.GONE
            if(typeCategory == 5)Toast.makeText(requireContext(), "Aun no hay favoritos...", Toast.LENGTH_SHORT).show()
        }
    }


    private fun loadingData() {
        // Each branch either calls setAdapter or hides the progress bar itself. The INICIO branch
        // may call setAdapter twice: once for the cache and once after parsing the network result.
        when (typeCategory) {
            // SERIES keeps only entries with episodes and PELICULAS only those without, both taken
            // from the shared search list. setAdapter runs only if at least one entry matched;
            // otherwise only the progress bar is hidden.
            SERIES -> TaskRunner().executeAsync(Callable {
                arrMoviePelicolas.clear()
                for (objMovie in MoviesManagement.getInstance().getArrMovieSearch()) {
                    if (objMovie.isHaveEpisode) arrMoviePelicolas.add(objMovie)
                }
                arrMoviePelicolas.isNotEmpty()
            }, object : TaskRunner.Callback<Boolean> {
                override fun onComplete(hasMovies: Boolean) {
                    if (hasMovies) setAdapter() else pBarLoading!!.visibility = View.GONE
                }

            })
            PELICULAS -> TaskRunner().executeAsync(Callable {
                arrMoviePelicolas.clear()
                for (objMovie in MoviesManagement.getInstance().getArrMovieSearch()) {
                    if (!objMovie.isHaveEpisode) arrMoviePelicolas.add(objMovie)
                }
                arrMoviePelicolas.isNotEmpty()
            }, object : TaskRunner.Callback<Boolean> {
                override fun onComplete(hasMovies: Boolean) {
                    if (hasMovies) setAdapter() else pBarLoading!!.visibility = View.GONE
                }

            })
            INICIO -> {
                // Runs on the main dispatcher, so the cached list is parsed and bound on the UI
                // thread before the network fetch is handed to TaskRunner.
                GlobalScope.launch(Dispatchers.Main + Job()) {
                    val url = Apis.objCategories[categoryPosition].getUrlCategory()
                    // The "" default plus !! makes a missing key read as empty. In that case the
                    // cached-display step is skipped and the grid appears only after parserMovie
                    // runs.
                    val cachedJson = cache!!.getString(CACHE_PELICULAS,"")!!
                    if(cachedJson.isNotEmpty()){
                        arrMoviePelicolas.clear()
                        val listType = object : TypeToken<List<ObjMovie>>() {}.type
                        // Rebuilds the list from the JSON that parserMovie wrote with
                        // Gson().toJson, using a TypeToken so Gson knows the element type.
                        val arrCache = Gson().fromJson<List<ObjMovie>>(cachedJson, listType)
                        arrMoviePelicolas.addAll(arrCache)
                        setAdapter()
                        Log.e("CACHE","Cargado desde cache")
                    }

                    // With a null url and an empty cache, nothing calls setAdapter, so the
                    // progress bar stays visible.
                    if (url != null) {
                        TaskRunner().executeAsync(object : Callable<String?> {
                                override fun call(): String? {
                                    return ContentManager.getJSONFromUrlBlogger(url)
                                }
                            },
                            object : TaskRunner.Callback<String?> {
                                override fun onComplete(result: String?) {
                                    // A null result keeps whatever the cache step already
                                    // displayed. A non-null result replaces the list and rewrites
                                    // the cache inside parserMovie.
                                    if (result != null) parserMovie(result)
                                }

                            })
                    }
                }
            }
            5 -> {
                // An empty stored list still calls setAdapter, so the adapter exists for later
                // onResume refreshes. A null result never creates it, so onResume returns early.
                if (DataStoreManager.getFavoriteMovie() != null) {
                    arrMovieFavorite.clear()
                    arrMovieFavorite.addAll(DataStoreManager.getFavoriteMovie())
                    setAdapter()
                    if (arrMovieFavorite.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            "Aun no hay favoritos...",
                            Toast.LENGTH_SHORT
                        ).show()
                        pBarLoading!!.visibility = View.GONE
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Aun no hay favoritos...",
                        Toast.LENGTH_SHORT
                    ).show()
                    pBarLoading!!.visibility = View.GONE
                }
            }
            else -> if (MoviesManagement.getInstance().getArrMovieSearch() != null) {
                arrMoviePelicolas.clear()
                for (i in MoviesManagement.getInstance().getArrMovieSearch().indices) {
                    if (MoviesManagement.getInstance().getArrMovieSearch()[i].categoria.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(
                            titleCategory!!.lowercase(Locale.getDefault()).trim { it <= ' ' }
                        )
                    ) {
                        arrMoviePelicolas.add(MoviesManagement.getInstance().getArrMovieSearch()[i])
                    }
                }
                // Runs even when no entry matched, binding an empty grid and hiding the progress
                // bar.
                setAdapter()
            }
        }
    }

    /**
     * Appends the response body to the given list without clearing it and then rebinds. A failed
     * call only logs its message, and a non-successful response shows a toast.
     */
    fun checkNewMoviesList(context: Context?, arrMoviePelicolas: ArrayList<ObjMovie>) {
        ApiUtils.getMoviesCheck()!!.checkMoviesList().enqueue(object : Callback<List<ObjMovie>?> {
            override fun onResponse(call: Call<List<ObjMovie>?>, response: Response<List<ObjMovie>?>) {
                if (response.isSuccessful) {
                    val temporadaEpisodes = response.body()
                    arrMoviePelicolas.addAll(temporadaEpisodes!!)
                    setAdapter()
                } else {
                    Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<List<ObjMovie>?>, t: Throwable) {
                Log.e("throwable_error", t.message!!)
            }
        })
    }

    /**
     * Accepts either a top-level array or an object holding the array under "ArrMovie". If parsing
     * throws or the root is another shape, it returns before touching the list, the cache or the
     * progress bar.
     */
    fun parserMovie(jsonContent: String) {
        var elements: JsonArray? = null
        try {
            val root = JsonParser().parse(jsonContent)
            if (root is JsonArray) {
               elements = root
            } else if (root is JsonObject) {
               elements = root.getAsJsonArray("ArrMovie")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The new list is built apart from arrMoviePelicolas, so the grid and cache change only
        // after the whole array has been read.
        val parsed = ArrayList<ObjMovie>()
        if (elements == null) return
        for (i in 0 until elements.size()) {
            try {
                // Fields read without a null check are required: if any is missing, that element
                // throws, is caught and skipped, and the remaining elements are still parsed.
                val json = elements[i].asJsonObject
                val movie = ObjMovie()
                movie.id = json["id"].asInt
                movie.trailer = json["trailer"].asString
                movie.title = json["title"].asString
                movie.sinopsis = json["sinopsis"].asString
                movie.imagen = json["imagen"].asString
                var imagenPortada = ""
                var duracion = ""
                var etiqueta = ""
                // These three fields are optional and default to "" when absent.
                try {
                    imagenPortada = if (json["imagenPortada"] == null) "" else json["imagenPortada"].asString
                    duracion = if (json["duracion"] == null) "" else json["duracion"].asString
                    etiqueta = if (json["etiqueta"] == null) "" else json["etiqueta"].asString
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                movie.imagenPortada = imagenPortada
                movie.duracion = duracion
                movie.etiqueta = etiqueta
                movie.categoria = json["categoria"].asString
                movie.calidad = json["calidad"].asString
                movie.year = json["year"].asString
                movie.rating = json["rating"].asDouble
                try {
                    // toString gives the JSON text, so a string value keeps its surrounding
                    // quotes. The length test treats "" and empty {} or [] (two characters each)
                    // as no URL.
                    if (json["urlCapitulos"].toString().length <= 2) movie.urltemporadas =
                        "" else movie.urltemporadas = json["urlCapitulos"].toString()
                } catch (e: Exception) {
                    movie.urltemporadas = ""
                }
                movie.cantidadTemporada = json["cantidadTemporada"].asString
                movie.urlCastellano = json["urlCastellano"].asString
                movie.urlLatino = json["urlLatino"].asString
                movie.urlEnglish = json["urlEnglish"].asString
                parsed.add(movie)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The cache is written only for INICIO. commit writes synchronously before setAdapter
        // runs.
        arrMoviePelicolas.clear()
        arrMoviePelicolas.addAll(parsed)
        if (typeCategory == INICIO) {
            cache!!.edit().putString(CACHE_PELICULAS, Gson().toJson(arrMoviePelicolas)).commit()
        }
        setAdapter()
    }

    /**
     * Publishes the whole list through MoviesManagement.setArrMovie, so the detail activity can
     * use MOVIE_EXTRA_POSITION against it. TYPE_CATEGORY is added only for type 3.
     */
    fun selectMovie(position: Int, movies: ArrayList<ObjMovie>) {
        mCurrentMovie = movies[position]
        val movieDetailIntent = Intent(context, MovieEpisodeAct::class.java)
        val extras = Bundle()
        extras.putInt(MovieEpisodeAct.MOVIE_EXTRA_POSITION, position)
        if (typeCategory == 3) {
            extras.putInt(MovieEpisodeAct.TYPE_CATEGORY, typeCategory)
        }
        extras.putParcelable(MovieEpisodeAct.MOVIE_EXTRA_OBJECT, mCurrentMovie)
        movieDetailIntent.putExtras(extras)
        MoviesManagement.getInstance().setArrMovie(movies)
        startActivity(movieDetailIntent)
    }

    /**
     * Gson serializes the episodes and GZIPCompression compresses them in the Callable. The bytes
     * travel as COMPRESS, and EPISODE_EXTRA_ARRAY is sent as an empty list.
     */
    fun selectMovieHaveEpisode(position: Int, movie: ObjMovie, episodes: ArrayList<ObjEpisode>) {
        dialog!!.show()
        Log.e("SEASONS", "" + movie.cantidadTemporada)
        val movieDetailIntent = Intent(context, MovieEpisodeAct::class.java)
        val extras = Bundle()
        TaskRunner().executeAsync(
            object : Callable<ByteArray?> {
                override fun call(): ByteArray? {
                    return GZIPCompression.compress(Gson().toJson(episodes))
                }
            },
            object : TaskRunner.Callback<ByteArray?> {
                // Extras are filled only after compression finishes. context?.startActivity skips
                // the launch if the fragment has detached by then, though the dialog is still
                // dismissed.
                override fun onComplete(result: ByteArray?) {
                    extras.putInt(MovieEpisodeAct.MOVIE_EXTRA_POSITION, position)
                    extras.putString(MovieEpisodeAct.SERIES_NAME, movie.title)
                    extras.putParcelable(MovieEpisodeAct.MOVIE_EXTRA_OBJECT, movie)
                    extras.putByteArray(MovieEpisodeAct.COMPRESS, result)
                    extras.putParcelableArrayList(
                        MovieEpisodeAct.EPISODE_EXTRA_ARRAY,
                        ArrayList()
                    )
                    movieDetailIntent.putExtras(extras)
                    dialog!!.dismiss()
                    context?.startActivity(movieDetailIntent)
                }
            })
    }




    /**
     * Required by onPageChangeAdapter, which this fragment passes to GridMovieAdapter as this. The
     * paging and subcategory callbacks do nothing here.
     */
    override fun onNextPage(position: Int) {
    }

    override fun onPrevPage(position: Int) {
    }

    override fun onClickItemSubcate(subcatePosition: Int) {
    }
}
