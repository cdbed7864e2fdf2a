/*
 * BaseAdapter over MovieGenre names. getView inflates or reuses a row holding a TextView, sets the
 * genre name, and attaches click and key listeners that report the position to
 * onPageChangeAdapter. On the D-pad, Right and Left at page boundaries become onNextPage and
 * onPrevPage, and Center or Enter gives the same callback as a click.
 */
package com.home.playhome.main.movieplayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.home.playhome.main.impl.onPageChangeAdapter;
import com.home.playhome.main.movies.entity.MovieGenre;
import com.playzuflix.zuflix.R;

import java.util.List;

/**
 * The player's row of genre names, paging every mPageSize items like MainSubcategoryAdapter.
 * Callbacks identify items only by position.
 */
public class AdapterPlayerSubcategory extends BaseAdapter {

    private List<MovieGenre> genres;
    private int mResource;
    private LayoutInflater layoutInflater;
    private onPageChangeAdapter callback;
    private Context mContext;

    /**
     * Page size in items: positions 4, 8, 12 … are the D-pad page boundaries.
     */
    private final int mPageSize = 4;

    public AdapterPlayerSubcategory(Context context, int resource, List<MovieGenre> genres, onPageChangeAdapter callback) {
        this.mContext = context;
        this.genres = genres;
        this.layoutInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public Object getItem(int position) {
        return genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tvName;

        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = layoutInflater.inflate(mResource, null);
            tvName = convertView.findViewById(R.id.tv_name);
            // The typeface is loaded from assets for every newly inflated row; a missing font file
            // throws here.
            tvName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/CaviarDreams_Bold.ttf"));
            // The TextView is kept as the tag, so a reused row skips findViewById.
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }

        tvName.setText(genres.get(position).getName());

        // The listeners are replaced on every bind, so a reused row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClickItemSubcate(position);
            }
        });

        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Up events are passed on unhandled, so each press acts once.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    callback.onClickItemSubcate(position);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right at 4, 8, 12 … pages on; on the last item focus stays in the row.
                    if (position != 0 && position % mPageSize == 0) {
                        callback.onNextPage(position);
                        return true;
                    } else if (position == genres.size() - 1) {
                        return true;
                    }
                }
                // Left pages back at 8, 12, 16 … but not at 4: position 4 falls through and
                // returns false, so focus moves normally to position 3.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && position != 0 && position != mPageSize && position % mPageSize == 0) {
                    callback.onPrevPage(position);
                    return true;
                }
                return false;
            }
        });

        return convertView;
    }
}
