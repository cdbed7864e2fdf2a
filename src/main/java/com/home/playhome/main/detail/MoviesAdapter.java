/*
 * An ArrayAdapter that shows each ObjMovie as a poster, loaded from its image URL through the
 * shared Volley image loader from RequestManager. A row is inflated from adapter_movies_item only
 * when no recycled view is offered; otherwise the old row is rebound to the new position. The
 * title is written to the season label, but that label is then hidden.
 */
package com.home.playhome.main.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class MoviesAdapter extends ArrayAdapter {

    private int resId = R.layout.adapter_movies_item;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private ArrayList<ObjMovie> mMovies;

    public MoviesAdapter(Context context, ArrayList<ObjMovie> mMovies) {
        super(context, R.layout.adapter_movies_item, mMovies);

        this.mMovies = mMovies;
        mInflater = LayoutInflater.from(context);
        mImageLoader = RequestManager.getImageLoader();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row's XML root are not
            // applied.
            convertView = mInflater.inflate(resId, null);
        }

        NetworkImageView imv = convertView.findViewById(R.id.imageView);
        TextView tvSeason = convertView.findViewById(R.id.tv_season);
        ObjMovie movie = mMovies.get(position);
        imv.setImageUrl(movie.getImagen(), mImageLoader);
        // The poster drawable is used as the placeholder and as the image shown when the load
        // fails.
        imv.setDefaultImageResId(R.drawable.poster);
        imv.setErrorImageResId(R.drawable.poster);
        tvSeason.setText(movie.getTitle());
        tvSeason.setVisibility(View.GONE);

        return convertView;
    }
}
