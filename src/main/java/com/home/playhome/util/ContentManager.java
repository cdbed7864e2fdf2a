/*
 * Fetches a page with Jsoup and returns the text inside its post-body divs as the JSON feed;
 * failures are logged and not thrown.
 */
package com.home.playhome.util;

import android.util.Log;

import org.jsoup.Jsoup;

/**
 * Reads the content that Blogger-style pages carry in their post body.
 */
public class ContentManager {

    private static final String TAG = ContentManager.class.getSimpleName();

    /**
     * The trimmed text of the page's div.post-body (the JSON the page holds), or null when the page
     * cannot be fetched. Blocks, so call it off the main thread.
     */
    public static String getJSONFromUrlBlogger(String url) {
        try {
            // With no matching div the text is empty, not null; with several, their texts are
            // joined by spaces.
            return Jsoup.connect(url).get().select("div.post-body").text().trim();
        } catch (Exception e) {
            Log.e(TAG, "fetch failed: " + url, e);
            return null;
        }
    }
}
