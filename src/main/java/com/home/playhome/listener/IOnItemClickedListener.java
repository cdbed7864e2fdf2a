/*
 * Item click callback that receives the clicked item's View.
 */
package com.home.playhome.listener;

import android.view.View;

public interface IOnItemClickedListener {
    void onItemClicked(View v);
}
