/*
 * Reuses AdapterLanguage unchanged for a list of subcategory name strings; only the constructor is
 * declared, and it passes the context, layout id and list straight through.
 */
package com.home.playhome.main.adapter;

import android.content.Context;

import com.home.playhome.main.movieplayer.adapter.AdapterLanguage;

import java.util.ArrayList;

/**
 * Subcategory titles of the tablet list. The row layout's root must be a TextView.
 */
public class SubcategoryAdapter extends AdapterLanguage {

    public SubcategoryAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }
}
