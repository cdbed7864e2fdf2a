/*
 * Fetches a page with Jsoup on a background thread, takes the trimmed text of its div.post-body
 * elements, and hands it to the listener on the UI thread wrapped in an ObjContent.
 */
package com.home.playhome.main.jsoup;

import android.os.AsyncTask;

import com.home.playhome.main.retrofit.ObjContent;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsoupContent extends AsyncTask<Void, Void, ObjContent> {
    private String url;
    private ObjContent objContent;
    private final OnItemContentListener listener;

    public interface OnItemContentListener { void onListenner (ObjContent content); }

    public JsoupContent (String url, OnItemContentListener listener) {
        this.url = url;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ObjContent doInBackground(Void... voids) {
        try {
            Document document = Jsoup.connect(url).get();
            String data = document.select("div.post-body").text().trim();
            if (!data.isEmpty()) objContent = new ObjContent(data);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // objContent is set only for non-empty text, so an empty body or an IOException leaves it
        // null and the listener receives null.
        return objContent;
    }

    @Override
    protected void onPostExecute(ObjContent data) {
        super.onPostExecute(data);
        listener.onListenner(data);
    }
}
