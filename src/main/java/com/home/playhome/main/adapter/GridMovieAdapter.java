/*
 * Fills a GridView with movie tiles, each showing a title and a network image fetched through
 * Volley's shared ImageLoader. Rows are recycled through a HolderView in the view tag that also
 * records the row position. That recorded position lets one shared key listener turn Enter or
 * D-pad center into a call to the grid's own OnItemClickListener. A tile bound at a position
 * beyond any seen before gets a scale-in animation of random length.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.impl.onPageChangeAdapter;
import com.playzuflix.zuflix.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class GridMovieAdapter extends ArrayAdapter<ObjMovie> {

    private LayoutInflater inflater;
    /**
     * mLastPosition holds the highest position animated so far. categoryId stays 0 unless the
     * first constructor is used.
     */
    private int mResource, mPosition, mLastPosition = 0, categoryId = 0;
    private ArrayList<ObjMovie> mMovies;
    private ImageLoader imageLoader;
    private onPageChangeAdapter callback;
    private Context mContext;
    private Typeface typeface;

    /**
     * The grid is kept both directly and through a weak reference. The key listener reads it only
     * through the weak reference and does nothing once that is cleared.
     */
    private WeakReference<AdapterView> mWeakAdapterView;
    private GridView mGridview;

    /**
     * An AdapterView that is not a GridView makes the cast below throw ClassCastException.
     */
    public GridMovieAdapter(Context context, int resource, ArrayList<ObjMovie> movies, int categoryId, AdapterView view, onPageChangeAdapter callback) {
        super(context, resource, movies);
        mResource = resource;
        mMovies = movies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RequestManager.getImageLoader();
        this.callback = callback;
        this.mContext = context;

        mGridview = (GridView) view;
        mWeakAdapterView = new WeakReference<AdapterView>(view);

        this.categoryId = categoryId;
        // The font is loaded from assets once per adapter and applied to each newly inflated
        // title.
        typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/CaviarDreams_Bold.ttf");
    }

    public GridMovieAdapter(Context context, int resource, ArrayList<ObjMovie> movies, AdapterView view, onPageChangeAdapter callback) {
        super(context, resource, movies);
        mResource = resource;
        mMovies = movies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RequestManager.getImageLoader();
        this.callback = callback;
        this.mContext = context;

        mGridview = (GridView) view;
        mWeakAdapterView = new WeakReference<AdapterView>(view);

        typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/CaviarDreams_Bold.ttf");
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final HolderView holderView;

        if (view == null) {
            view = inflater.inflate(mResource,null);

            holderView  = new HolderView();
            holderView.imgMovie = view.findViewById(R.id.imv_movie);
            holderView.lblName = view.findViewById(R.id.tv_name);

            holderView.lblCategory = view.findViewById(R.id.tv_category);
            holderView.lblDuration = view.findViewById(R.id.tv_duration);

            view.setTag(holderView);

            // The typeface is set only when the view is created, since a recycled view keeps it.
            holderView.lblName.setTypeface(typeface);

        }else{
            holderView = (HolderView)view.getTag();
        }

        if (mMovies != null) {

            holderView.lblName.setText(mMovies.get(position).getTitle());
            String image;
            // The cover image from getImagenPortada wins when it is non-null and non-empty;
            // otherwise getImagen is used.
            if (mMovies.get(position).getImagenPortada() != null && !mMovies.get(position).getImagenPortada().equals("")) {
                image = mMovies.get(position).getImagenPortada();
            }else {
                image = mMovies.get(position).getImagen();
            }

            holderView.imgMovie.setImageUrl(image,imageLoader);
        }

        // The position stored in the holder is what the key listener reads, because one listener
        // object serves all tiles.
        holderView.position = position;
        mPosition = position;

        view.setOnKeyListener(mKeyListener);


        setAnimation(view, position);


        return view;
    }


    class HolderView {
        public NetworkImageView imgMovie;
        public TextView lblName, lblCategory, lblDuration;
        public int position;
    }

    /**
     * The shared listener finds which tile was pressed from the tag of the key's target view and
     * passes that position as both position and id to onItemClick. With no tag, no grid or no item
     * listener, it returns false and leaves the key to default handling.
     */
    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mWeakAdapterView.get() != null && mWeakAdapterView.get().getOnItemClickListener() != null) {
                    HolderView viewHolder = (HolderView) v.getTag();
                    if (viewHolder == null) {
                        return false;
                    }
                    int position = viewHolder.position;
                    AdapterView parent = mWeakAdapterView.get();
                    parent.getOnItemClickListener().onItemClick(parent, v, position, position);
                    return true;
                }
            }

            return false;
        }
    };


    protected void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > mLastPosition) {

            // Scales from zero to full size around the tile's center.
            ScaleAnimation scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Random rand = new Random();
            // Gives a uniform random duration from 0 to 500 ms inclusive, since nextInt(501)
            // returns 0 to 500.
            int i = rand.nextInt(500 - 0 + 1) + 0;
            scaleIn.setDuration(i);
            viewToAnimate.startAnimation(scaleIn);
            mLastPosition = position;
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating; at density 2.0,
     * 10 dp gives 20 px.
     */
    private int pxFromDp(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

}
