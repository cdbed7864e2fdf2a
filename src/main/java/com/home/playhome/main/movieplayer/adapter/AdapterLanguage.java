package com.home.playhome.main.movieplayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ArrayAdapter of plain strings whose newly inflated rows use the asset font when the row root is
 * a TextView.
 */
public class AdapterLanguage extends ArrayAdapter<String> {
    /**
     * Layout id kept here so getView can inflate the same layout that super would.
     */
    private int mResId;

    public AdapterLanguage(Context context, int resource) {
        super(context, resource);
        mResId = resource;
    }

    public AdapterLanguage(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        mResId = resource;
    }

    public AdapterLanguage(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        mResId = resource;
    }

    public AdapterLanguage(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mResId = resource;
    }

    public AdapterLanguage(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        mResId = resource;
    }

    public AdapterLanguage(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        mResId = resource;
    }

    /**
     * The font is only set on fresh rows. Recycled rows already carry it, and super.getView reuses
     * the passed view and binds the text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(mResId, null);

            // With a textViewResourceId the root may be a container rather than a TextView. Then
            // no font is applied.
            if (convertView instanceof TextView){
                TextView tvLabel = (TextView) convertView;
                Typeface font = Typeface.createFromAsset(context.getAssets(),
                        "fonts/CaviarDreams_Bold.ttf");
                tvLabel.setTypeface(font);
            }
        }
        return super.getView(position, convertView, parent);
    }
}
