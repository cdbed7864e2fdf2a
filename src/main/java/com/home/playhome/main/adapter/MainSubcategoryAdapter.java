/*
 * Feeds a row of movie tiles, each with a title and a Volley network image, and pages through
 * callbacks instead of letting focus run off the visible page. Image clicks and Enter or D-pad
 * center call onClickItemSubcate. D-pad right on a page boundary asks onPageChangeAdapter for the
 * next page, left for the previous one, and gaining focus goes to onFocusRowAdapter. Views are
 * recycled through a Holder in the tag, and listeners are set again on each bind so they carry the
 * current position.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.home.playhome.main.RequestManager;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.impl.onFocusRowAdapter;
import com.home.playhome.main.impl.onPageChangeAdapter;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

/**
 * A row of subcategory movies that pages every mPageSize items. getItem returns null and
 * getItemId returns 0 for every row, so callbacks identify items only by position.
 */
public class MainSubcategoryAdapter extends BaseAdapter {

    private ArrayList<ObjMovie> movies;
    private int mResource;
    private LayoutInflater layoutInflater;
    private ImageLoader mImageLoader;
    private onPageChangeAdapter callback;
    private onFocusRowAdapter callbackFocus;
    private Context mContext;


    /**
     * The key handler treats non-zero multiples of this value (4, 8, 12 and so on) as page
     * boundaries.
     */
    private final int mPageSize = 4;

    public MainSubcategoryAdapter(Context context, int resource, ArrayList<ObjMovie> movies, onPageChangeAdapter callback, onFocusRowAdapter callbackFocus){
        this.mContext = context;
        this.movies = movies;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mResource = resource;
        this.mImageLoader = RequestManager.getImageLoader();
        this.callback = callback;
        this.callbackFocus = callbackFocus;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // The typeface is loaded from assets for each newly inflated view, not on each bind.
        if (convertView == null){
            convertView = layoutInflater.inflate(mResource, null);

            holder = new Holder();
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.tv_name = convertView.findViewById(R.id.tv_name);

            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/CaviarDreams_Bold.ttf");

            holder.tv_name.setTypeface(typeface);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        if (movies != null) {
            holder.tv_name.setText(this.movies.get(position).getTitle());
            holder.imageView.setImageUrl(this.movies.get(position).getImagen(),mImageLoader);
        }

        // Only the image reacts to touch clicks; the row itself responds through key events.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClickItemSubcate(position);

            }
        });

        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    //press enter
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                        callback.onClickItemSubcate(position);
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                        // Example: right on 4 calls onNextPage(4) and consumes the key. Right on
                        // the last position consumes the key without moving, so focus cannot leave
                        // the end of the row. If the last position is itself a boundary, the
                        // paging branch runs first.
                        if (position != 0 && position %mPageSize == 0 ){
                            callback.onNextPage(position);
                            return true;

                        }else if(position == movies.size()-1){
                            return true;
                        }
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                        // Left pages back only on boundaries from 8 upward, so left on 8 calls
                        // onPrevPage(8). Position 4 is excluded, so left there, as on any other
                        // position, returns false and focus moves normally.
                        if (position != 0 && position != mPageSize && position %mPageSize == 0 ){
                            callback.onPrevPage(position);
                            return true;

                        }
                    }
                }
                return false;
            }
        });

        // Only gaining focus is reported, with the row position; losing focus is logged and
        // otherwise ignored.
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("onFocusChange", "onFocusChange: "+hasFocus);
                if (hasFocus) {
                    callbackFocus.onFocusAdapter(position,hasFocus);
                }
            }
        });

        return convertView;
    }


    private class Holder{

        NetworkImageView imageView;
        TextView tv_name;
    }
}
