/*
 * Keeps the app's movie lists in one shared instance and fills them from category feeds.
 * loadContentBlog fetches every category URL in Apis.objCategories on a background task. Each
 * result is parsed into ObjMovie objects, which are appended to the search list and then written
 * to Realm in a coroutine. Three other methods queue Volley GET requests tagged with
 * RequestManager.VOLLEY_TAG, to pull a stream from a page or the live video id of a channel, and
 * report through callbacks. The remaining lists are holders that callers read and replace through
 * getters and setters.
 */
package com.home.playhome.main.movies

import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.home.playhome.configs.Apis
import com.home.playhome.listener.MovieIdYoutubeCallback
import com.home.playhome.main.RequestManager
import com.home.playhome.main.category.ObjCategory
import com.home.playhome.main.category.ObjMovie
import com.home.playhome.main.movies.entity.Language
import com.home.playhome.main.movies.impl.ExtractCallback
import com.home.playhome.main.movies.model.MovieParser
import com.home.playhome.main.movies.model.YTParser
import com.home.playhome.main.retrofit.episode.ObjEpisode
import com.home.playhome.util.ContentManager
import com.home.playhome.util.TaskRunner
import com.home.playhome.util.toolbox.CustomStringRequest
import com.vicpin.krealmextensions.RealmConfigStore
import com.vicpin.krealmextensions.hasPrimaryKey
import com.vicpin.krealmextensions.initPk
import com.vicpin.krealmextensions.isAutoIncrementPK
import com.vicpin.krealmextensions.realm
import com.vicpin.krealmextensions.transaction

import io.realm.Realm

import java.util.Observable
import java.util.concurrent.Callable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch


/**
 * Used as a singleton through getInstance. Getters return the live lists rather than copies, so
 * changes a caller makes to a returned list are seen here, and setters replace the list reference.
 */
class MoviesManagement : Observable() {
    private var arrMoviePeli: ArrayList<ObjMovie> = arrayListOf()
    private val ArrMovieSeri: ArrayList<ObjMovie> = arrayListOf()
    private val ArrMovieNovelas: ArrayList<ObjMovie> = arrayListOf()
    private val ArrMovieAnime: ArrayList<ObjMovie> = arrayListOf()
    private var arrTitleSeri: ArrayList<String> = arrayListOf()
    private var arrTitleNovelas: ArrayList<String> = arrayListOf()
    private var arrTitleAnime: ArrayList<String> = arrayListOf()
    private var arrCategoryPelicolas: ArrayList<ObjCategory> = arrayListOf()
    private var arrEpisode: ArrayList<ObjEpisode> = arrayListOf()
    private val arrMovieSearch = ArrayList<ObjMovie>()
    private var arrMovie: ArrayList<ObjMovie> = arrayListOf()

    private var mLangMovies: LinkedHashMap<Language, ArrayList<ObjMovie>>? = null
    private var mLanguages: List<Language>? = null

    /**
     * The declared return type is HashMap, but the stored object is still a LinkedHashMap and
     * keeps its insertion order.
     */
    fun getmLangMovies(): HashMap<Language, ArrayList<ObjMovie>>? {
        return mLangMovies
    }

    fun getmLanguages(): List<Language>? {
        return mLanguages
    }

    fun setmLanguages(mLanguages: List<Language>?) {
        this.mLanguages = mLanguages
    }

    fun getArrMoviePeli(): ArrayList<ObjMovie> {
        return arrMoviePeli
    }

    fun setArrMoviePeli(arrMoviePeli: ArrayList<ObjMovie>) {
        this.arrMoviePeli = arrMoviePeli
    }

    fun getArrTitleSeri(): ArrayList<String> {
        return arrTitleSeri
    }

    fun setArrTitleSeri(arrTitleSeri: ArrayList<String>) {
        this.arrTitleSeri = arrTitleSeri
    }

    fun getArrTitleNovelas(): ArrayList<String> {
        return arrTitleNovelas
    }

    fun setArrTitleNovelas(arrTitleNovelas: ArrayList<String>) {
        this.arrTitleNovelas = arrTitleNovelas
    }

    fun getArrTitleAnime(): ArrayList<String> {
        return arrTitleAnime
    }

    fun setArrTitleAnime(arrTitleAnime: ArrayList<String>) {
        this.arrTitleAnime = arrTitleAnime
    }

    fun getArrCategoryPelicolas(): ArrayList<ObjCategory> {
        return arrCategoryPelicolas
    }

    fun setArrCategoryPelicolas(arrCategoryPelicolas: ArrayList<ObjCategory>) {
        this.arrCategoryPelicolas = arrCategoryPelicolas
    }

    fun getArrEpisode(): ArrayList<ObjEpisode> {
        return arrEpisode
    }

    fun setArrEpisode(arrEpisode: ArrayList<ObjEpisode>) {
        this.arrEpisode = arrEpisode
    }

    /**
     * arrMovieSearch is a val, so this is always the same list instance. Each load clears and
     * refills it, so a caller holding it sees later loads.
     */
    fun getArrMovieSearch(): ArrayList<ObjMovie> {
        return arrMovieSearch
    }

    fun getArrMovie(): ArrayList<ObjMovie> {
        return arrMovie
    }

    fun setArrMovie(arrMovie: ArrayList<ObjMovie>) {
        this.arrMovie = arrMovie
    }

    /**
     * Appends rather than replaces. A null argument throws NullPointerException at the !!
     * operator.
     */
    fun pushArrMovieSearch(arrMovieSearch: ArrayList<ObjMovie>?) {
        this.arrMovieSearch.addAll(arrMovieSearch!!)
    }

    /**
     * The page body goes to YTParser.extractEmbedded. A null result is reported as onFailed with
     * an empty VolleyError, any other result goes to onCompleted, and network errors reach
     * onFailed directly.
     */
    fun extractYTStreaming(url: String?, callback: ExtractCallback) {
        val request = CustomStringRequest(Request.Method.GET, url, Response.Listener { response ->
            Log.i(TAG, response!!)
            if (YTParser.extractEmbedded(response) == null)
                callback.onFailed(VolleyError())
            else
                callback.onCompleted(YTParser.extractEmbedded(response))
        },
                Response.ErrorListener { callback.onFailed(it) }
        )
        // 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 5000
        // ms, about 10 s in the worst case.
        request.retryPolicy = DefaultRetryPolicy(
                5000,
                1,
                1.0f
        )
        // The shared tag lets all these requests be cancelled together with
        // cancelAll(RequestManager.VOLLEY_TAG).
        request.tag = RequestManager.VOLLEY_TAG
        RequestManager.getRequestQueue().add(request)
    }

    /**
     * Unlike extractYTStreaming, the result of YTParser.streamCpature goes to onCompleted with no
     * null check, so the callback must handle a null value itself.
     */
    fun streamCpatureYT(url: String?, callback: ExtractCallback) {
        val request = CustomStringRequest(Request.Method.GET, url, Response.Listener { response ->
            Log.i(TAG, response!!)
            callback.onCompleted(YTParser.streamCpature(response))

        },
                Response.ErrorListener { callback.onFailed(it) }
        )
        request.retryPolicy = DefaultRetryPolicy(
                5000,
                1,
                1.0f
        )
        request.tag = RequestManager.VOLLEY_TAG
        RequestManager.getRequestQueue().add(request)
    }

    /**
     * Builds the live-search URL for the channel and sends no request body. MovieParser.getIdLive
     * turns the JSON response into the value passed to onCompleted.
     */
    fun moviesVideoIdLive(idChannel: String?, callback: MovieIdYoutubeCallback) {
        val request = JsonObjectRequest(Request.Method.GET, getVideoYoutubeLiveURL(idChannel), null,
                Response.Listener { response ->
                    callback.onCompleted(MovieParser.getIdLive(response))
                },
                Response.ErrorListener { callback.onFailed(it) }
        )
        request.retryPolicy = DefaultRetryPolicy(
                5000,
                1,
                1.0f
        )
        request.tag = RequestManager.VOLLEY_TAG
        RequestManager.getRequestQueue().add(request)

    }

    fun loadContentBlog() {
        getCategoryPelicolas()
    }

    private fun getCategoryPelicolas() {

        // Shares the same list object as Apis.objCategories; it is not a copy.
        arrCategoryPelicolas = Apis.objCategories
        // A new load replaces the movies of the last one.
        arrMovieSearch.clear()
        // Starts one background fetch per category. Each callback parses only its own category's
        // feed.
        for (i in 0 until Apis.objCategories.size) {
            TaskRunner().executeAsync(
                    Callable {//run in background
                        ContentManager.getJSONFromUrlBlogger(Apis.objCategories[i].getUrlCategory())
                    },
                    object : TaskRunner.Callback<String> {

                        // i is a fresh val on each loop pass, so each callback reads the category
                        // it was started for. A null result is skipped without any report.
                        override fun onComplete(result: String?) {
                            Log.e("CATEGORIA", Apis.objCategories[i].getUrlCategory())
                            if (result != null)
                                parserMovie(result, Apis.objCategories[i])
                        }
                    }
            )

        }
        // Runs as soon as the tasks are queued, before any of them has finished.
        Apis.setgotoHome(true)
    }


    /**
     * Accepts either a top-level JSON array or an object holding an "ArrMovie" array. If parsing
     * throws, if that key is absent, or if the content is a bare value, json stays null and the
     * method returns without touching any list.
     */
    private fun parserMovie(content: String, category: ObjCategory) {
        var json: JsonArray? = null
        try {
            val jsonElement = JsonParser().parse(content)

            if (jsonElement is JsonArray) {
                json = jsonElement.asJsonArray
            } else if (jsonElement is JsonObject) {
                json = jsonElement.getAsJsonArray("ArrMovie")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val movies: ArrayList<ObjMovie> = arrayListOf()
        if(json==null) return

        for (i in 0 until json.size()) {
            // The fields read directly here and below must be present with convertible values. A
            // missing one makes get return null, and the exception is not caught in this method,
            // so that category adds no movies at all.
            val jsonObject = json.get(i).asJsonObject
            val movie = ObjMovie()
            movie.id = jsonObject.get("id").asInt
            movie.trailer = jsonObject.get("trailer").asString
            movie.title = jsonObject.get("title").asString
            movie.sinopsis = jsonObject.get("sinopsis").asString
            movie.imagen = jsonObject.get("imagen").asString

            var imagenPortada = ""
            var duracion = ""
            var etiqueta = ""
            // The optional fields share one try. If imagenPortada is absent it falls back to
            // imagen. If one conversion throws, for example duracion being JSON null, the fields
            // after it keep "", so etiqueta is left empty even when it is present.
            try {
                imagenPortada = if (jsonObject.get("imagenPortada") != null)
                    jsonObject.get("imagenPortada").asString
                else
                    movie.imagen
                duracion = if (jsonObject.get("duracion") != null)
                    jsonObject.get("duracion").asString
                else
                    ""
                etiqueta = if (jsonObject.get("etiqueta") != null)
                    jsonObject.get("etiqueta").asString
                else
                    ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            movie.imagenPortada = imagenPortada
            movie.duracion = duracion
            movie.etiqueta = etiqueta

            movie.categoria = jsonObject.get("categoria").asString

            movie.calidad = jsonObject.get("calidad").asString
            movie.year = jsonObject.get("year").asString
            movie.rating = jsonObject.get("rating").asDouble

            try {
                // toString gives the raw JSON text. A length of 2 or less covers values such as []
                // or {}, which become "". A value like ["a"] is stored as the JSON text ["a"],
                // brackets included. Any exception here also yields "".
                if (jsonObject.get("urlCapitulos").toString().length <= 2)
                    movie.urltemporadas = ""
                else
                    movie.urltemporadas = jsonObject.get("urlCapitulos").toString()
            } catch (e: Exception) {
                movie.urltemporadas = ""
            }


            movie.cantidadTemporada = jsonObject.get("cantidadTemporada").asString

            movie.urlCastellano = jsonObject.get("urlCastellano").asString
            movie.urlLatino = jsonObject.get("urlLatino").asString
            movie.urlEnglish = jsonObject.get("urlEnglish").asString


            movies.add(movie)
        }
        // Movies become visible in the search list before, and regardless of whether, the Realm
        // write finishes.
        arrMovieSearch.addAll(movies)
        // Persist the parsed movies in Realm in the background
        GlobalScope.launch {
            // The launch runs on GlobalScope, so the write is not tied to any caller's lifetime.
            // An empty list skips opening a Realm.
            if(movies.size>0){
                // Uses the configuration registered for ObjMovie if there is one, otherwise the
                // default Realm.
                val realm = RealmConfigStore.fetchConfiguration(ObjMovie::class.java)?.realm()
                        ?: Realm.getDefaultInstance()
                realm.transaction {
                    // Only the first item is checked. When the key auto-increments, initPk assigns
                    // keys to the whole list inside the same transaction.
                    if (movies.first().isAutoIncrementPK()){
                        movies.initPk(it)
                    }
                    // Items with a primary key go through copyToRealmOrUpdate, so a row with the
                    // same key is overwritten. Others are inserted as new rows.
                    movies.forEach { item->
                        if (item.hasPrimaryKey(it)){
                            it.copyToRealmOrUpdate(item)
                        }else{
                            it.copyToRealm(item)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = "MovieManagement"
        private var mManager: MoviesManagement? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        @JvmStatic
        fun getInstance(): MoviesManagement {
            if (mManager == null)
                mManager = MoviesManagement()

            return this.mManager!!
        }


        /**
         * The channel id is put into the query string with %s, so a null id becomes the text
         * "null".
         */
        fun getVideoYoutubeLiveURL(idChannel: String?): String {
            return String.format("https://www.googleapis.com/youtube/v3/search?part=snippet&channelId=%s&eventType=live&type=video&key=YOUR_API_KEY", idChannel)
        }
    }

}
