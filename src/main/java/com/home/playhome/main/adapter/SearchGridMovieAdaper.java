/*
 * Binds a list of movies to grid cells. A new cell is inflated from the given row layout only when
 * there is no recycled view, and its views are cached in a holder stored as the view's tag. Each
 * getView call binds only the poster: the movie at that position supplies an image URL, and the
 * shared Volley image loader from RequestManager fetches it into the fade-in image view.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.customwidget.FadeInNetworkImageView;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class SearchGridMovieAdaper extends ArrayAdapter<ObjMovie> {
    private int mResource;
    private LayoutInflater inflater;
    private ArrayList<ObjMovie> mMovies;
    private int mPosition;
    private ImageLoader imageLoader;
    private Context mContext;

    /**
     * resource is the row layout inflated for each new cell. objects is kept by reference, so
     * getView reads the same list that the ArrayAdapter superclass counts.
     */
    public SearchGridMovieAdaper(Context context, int resource, ArrayList<ObjMovie> objects) {
        super(context, resource, objects);
        mResource = resource;
        mMovies = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RequestManager.getImageLoader();
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row's root are not
            // applied to the cell.
            convertView = inflater.inflate(mResource, null);
            holder = new HolderView();
            holder.imgMovie = convertView.findViewById(R.id.imv_movie);
            holder.lblName = convertView.findViewById(R.id.tv_name);
            holder.lblCategory = convertView.findViewById(R.id.tv_category);
            holder.lblDuration = convertView.findViewById(R.id.tv_duration);
            holder.lblLang = convertView.findViewById(R.id.tvLanguage);

            // Both typefaces are created only when a cell is first inflated; a recycled cell keeps
            // the fonts it was given then.
            AssetManager am = mContext.getAssets();
            holder.lblName.setTypeface(Typeface.createFromAsset(am, "fonts/CaviarDreams_Bold.ttf"));
            holder.lblLang.setTypeface(Typeface.createFromAsset(am, "fonts/CaviarDreams_Bold.ttf"));
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Any exception from the list lookup or the image call is printed and swallowed, such as a
        // position past the end of the list, and the cell is still returned.
        if (mMovies!=null) {
            try {
                holder.imgMovie.setImageUrl(mMovies.get(position).getImagen(), imageLoader);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Records the position this cell was last bound to, replacing the value left from any
        // earlier use of a recycled cell.
        holder.position = position;
        return convertView;
    }

    /**
     * Caches the views found once per inflated cell so that later binds can skip findViewById.
     */
    class HolderView {
        public FadeInNetworkImageView imgMovie;
        public TextView lblName;
        public TextView lblCategory;
        public TextView lblDuration;
        public TextView lblLang;
        public  int position;
    }

}
