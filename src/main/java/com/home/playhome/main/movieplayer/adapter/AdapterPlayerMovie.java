package com.home.playhome.main.movieplayer.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.impl.OnFocusClickMovie;
import com.playzuflix.zuflix.R;

import java.util.List;

/**
 * Poster grid adapter. Each row's layout must contain a NetworkImageView with id imageView, and
 * focus, click and key events are forwarded to the OnFocusClickMovie callback.
 */
public class AdapterPlayerMovie extends ArrayAdapter<ObjMovie> {
    private int mPosition;
    private LayoutInflater inflater;
    private List<ObjMovie> mMovies;
    private ImageLoader imageLoader;
    private Context mContext;
    private OnFocusClickMovie focusClickMovie;
    private int mResource;

    public AdapterPlayerMovie(Context context, int resource, List<ObjMovie> movies, OnFocusClickMovie callback) {
        super(context, resource, movies);
        mResource = resource;
        mMovies=movies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = RequestManager.getImageLoader();
        mContext = context;
        focusClickMovie = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // View holder pattern: the image view is looked up once per inflated row and read back
        // from the tag when recycled.
        if (convertView == null) {
            convertView = inflater.inflate(mResource, null);
            holder = new HolderView();
            holder.imgMovie = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // If the list is null the recycled image is left as it was.
        if (mMovies != null) {
            holder.imgMovie.setImageUrl(mMovies.get(position).getImagen(), imageLoader);
            holder.imgMovie.setDefaultImageResId(R.drawable.poster);
            holder.imgMovie.setErrorImageResId(R.drawable.poster);
        }
        // Listeners are set again on every bind because a recycled view now stands for a different
        // position.
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported. Losing focus is ignored.
                if (hasFocus){
                    focusClickMovie.onFocusMovie(position, hasFocus);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusClickMovie.onClickMovie(position);
            }
        });
        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press fires the callback once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning true consumes the key so the default focus move does not also run.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        focusClickMovie.onClickMovie(position);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT&&position!=0&&position%7==0) {
                        focusClickMovie.onNextPageMovie(position);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&position!=0&&position%7==0) {
                        focusClickMovie.onPrevMovie(position);
                        return true;
                    }
                }
                return false;
            }
        });
        return convertView;
    }

    class HolderView {
        public NetworkImageView imgMovie;
    }
}
