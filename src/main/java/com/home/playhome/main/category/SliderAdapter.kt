/*
 * Feeds an image slider with up to eight movies from the shared search results and shows each
 * movie's poster and title. Tapping a poster opens MovieEpisodeAct. For a movie with episodes,
 * JsoupEpisodes loads them first, then TaskRunner gzips their JSON and the bytes go into the
 * intent; any other movie passes only itself. Before each launch the slider's list is stored into
 * MoviesManagement through setArrMovie, so the detail screen gets the same list the positions
 * refer to.
 */
package com.home.playhome.main.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.home.playhome.main.detail.MovieEpisodeAct
import com.home.playhome.main.jsoup.JsoupEpisodes
import com.home.playhome.main.movies.MoviesManagement
import com.home.playhome.main.retrofit.episode.ObjEpisode
import com.home.playhome.util.GZIPCompression
import com.home.playhome.util.TaskRunner
import com.playzuflix.zuflix.R
import com.smarteist.autoimageslider.SliderViewAdapter
import java.util.concurrent.Callable

class SliderAdapter(private val context: Context) :
    SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder>() {
        private val movieList= arrayListOf<ObjMovie>()
    /**
     * The list is filled once, here; later changes to the search results do not reach the slider.
     * With 5 results, all 5 are shown.
     */
    init {
        // the slider shows at most the first 8 searched movies
        if (MoviesManagement.getInstance().getArrMovieSearch().size>=8){
            movieList.addAll( MoviesManagement.getInstance().getArrMovieSearch().subList(0,8))
        }else{
            movieList.addAll( MoviesManagement.getInstance().getArrMovieSearch())
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterViewHolder {
        // The item layout is inflated without a parent view.
        return SliderAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.iem_slide_movie, null))
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterViewHolder, position: Int) {
        // Position indexes movieList directly, so it must stay below getCount.
        val objMovie= movieList.get(position)
        viewHolder.bind(objMovie, position)

    }

    override fun getCount(): Int {
        return movieList.size
    }

    inner class SliderAdapterViewHolder(private val itemView: View) : ViewHolder(itemView) {
        private val imageSlidePoster: ImageView = itemView.findViewById(R.id.image_slide_poster)
        private   val titleSlide: TextView =itemView.findViewById(R.id.item_slide_title)
        /**
         * Position is captured by the click listener so a tap refers back to this slide's entry in
         * movieList.
         */
        fun bind(objMovie:ObjMovie, position:Int) {

            Glide.with(itemView)
                .load(objMovie.imagenPortada)
                .fitCenter()
                .centerCrop()
                .into(imageSlidePoster)
            titleSlide.setText(objMovie.title)
            imageSlidePoster.setOnClickListener {
                if (objMovie.isHaveEpisode) {
                    JsoupEpisodes(objMovie.urltemporadas,
                    object :JsoupEpisodes.OnItemListener{
                        // A null episode list falls back to selectMovie, so the detail screen
                        // still opens, just without episodes.
                        override fun onListenner(list: ArrayList<ObjEpisode>?) {
                            if(list!=null)
                                selectMovieHaveEpisode(position,objMovie,list)
                            else
                                selectMovie(position)
                        }
                    }).execute()
                }
                else{
                    selectMovie(position)
                }
            }
        }
    }
     /**
      * The episodes travel only as gzipped Gson JSON under COMPRESS. EPISODE_EXTRA_ARRAY is always
      * sent as an empty list. The intent is started only from the callback, after compression
      * finishes.
      */
     fun selectMovieHaveEpisode(position:Int,movie:ObjMovie,episodes:ArrayList<ObjEpisode>){

        val  movieDetailIntent = Intent(context, MovieEpisodeAct::class.java)
        val bundle = Bundle()
        TaskRunner().executeAsync(object : Callable<ByteArray?> {
            override fun call(): ByteArray? {
                return GZIPCompression.compress(Gson().toJson(episodes))
            }
        }, object : TaskRunner.Callback<ByteArray?> {
            override fun onComplete(result: ByteArray?) {
                bundle.putInt(MovieEpisodeAct.MOVIE_EXTRA_POSITION, position)
                bundle.putString(MovieEpisodeAct.SERIES_NAME, movie.title)
                bundle.putParcelable(MovieEpisodeAct.MOVIE_EXTRA_OBJECT, movie)
                // The compressed result is nullable and is stored as it arrives.
                bundle.putByteArray(MovieEpisodeAct.COMPRESS, result)
                bundle.putParcelableArrayList(MovieEpisodeAct.EPISODE_EXTRA_ARRAY,ArrayList<ObjEpisode>())
                movieDetailIntent.putExtras(bundle)
                // This must run before startActivity so the shared list matches the position sent
                // above.
                MoviesManagement.getInstance().setArrMovie(movieList)
                context.startActivity(movieDetailIntent)
            }
        })


    }
    fun selectMovie(position:Int) {
        val  movieDetailIntent = Intent(context, MovieEpisodeAct::class.java)
        val bundle = Bundle()
        // This reads the entry from movieList by position rather than using the bound object. Both
        // give the same movie while the list is unchanged.
        bundle.putParcelable(MovieEpisodeAct.MOVIE_EXTRA_OBJECT, movieList[position]) //send object to another class
        movieDetailIntent.putExtras(bundle)
        MoviesManagement.getInstance().setArrMovie(movieList)
        context.startActivity(movieDetailIntent)
    }
}
