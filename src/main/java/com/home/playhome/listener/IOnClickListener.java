/*
 * Click callback that receives the View that was clicked.
 */
package com.home.playhome.listener;

import android.view.View;

public interface IOnClickListener {
    void onClick(View v);
}
