package com.home.playhome.main.jsoup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the episode list from a JSON array of objects. If url starts with "http" (which also
 * covers "https"), the array is read from the page's post-body text; otherwise url itself is
 * parsed as the JSON.
 */
public class JsoupEpisode extends AsyncTask<Void, Void, ArrayList<ObjEpisode>> {

    public interface OnItemListener { void onListenner (ArrayList<ObjEpisode> list);}
    private String url;
    // Global item listener instance
    private final OnItemListener listener;

    public JsoupEpisode (String url, OnItemListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ObjEpisode> doInBackground(Void... voids) {
        // The list is created before the try, so the listener always gets a list: empty when the
        // text is empty or the fetch fails, and holding the entries read before any bad one.
        ArrayList<ObjEpisode> listData = new ArrayList<ObjEpisode>();
        try {
            String result = "";
            if (url.startsWith("http")) {
                Document document = Jsoup.connect(url).get();
                result = document.select("div.post-body").text();
            } else result = url;

            if (!result.isEmpty()) {
                final JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                        ObjEpisode episode = new ObjEpisode();
                        // Keys are case-sensitive. Each element needs all five: "capitulo" is
                        // lower-case here but "Temporada" is capitalised. A missing key or
                        // non-array text ends the loop in the catch below.
                        episode.setCapitulo(jsonObject.get("capitulo").getAsString());
                        episode.setTemporada(jsonObject.get("Temporada").getAsString());
                        episode.setUrlLatino(jsonObject.get("urlLatino").getAsString());
                        episode.setUrlCastellano(jsonObject.get("urlCastellano").getAsString());
                        episode.setUrlEnglish(jsonObject.get("urlEnglish").getAsString());
                        listData.add(episode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    protected void onPostExecute(ArrayList<ObjEpisode> data) {
        super.onPostExecute(data);
        listener.onListenner(data);
    }
}
