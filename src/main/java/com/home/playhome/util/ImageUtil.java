/*
 * Thin Glide wrapper so that callers load a remote image into a view with one call.
 */
package com.home.playhome.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtil {

    /**
     * Loads the image at url into the view with Glide, tied to the view's lifecycle.
     */
    public static void setImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
