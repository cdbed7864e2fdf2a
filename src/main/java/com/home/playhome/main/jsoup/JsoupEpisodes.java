/*
 * Turns a JSON array string into a list of ObjEpisode objects on a background thread, then passes
 * the list to the listener on the UI thread. The constructor stores the text and listener,
 * doInBackground parses, and onPostExecute delivers the result.
 */
package com.home.playhome.main.jsoup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

import java.util.ArrayList;

/**
 * Parses url directly as a JSON array of episodes. Nothing is fetched. Any exception stops the
 * loop, and the entries parsed before it are still returned, possibly none.
 */
public class JsoupEpisodes extends AsyncTask<Void, Void, ArrayList<ObjEpisode>> {

    public interface OnItemListener { void onListenner (ArrayList<ObjEpisode> list);}
    private String url;

    // Global item listener instance
    private final OnItemListener listener;

    public JsoupEpisodes (String url, OnItemListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ObjEpisode> doInBackground(Void... voids) {
        // The list is created before the try, so the listener always gets a non-null list, even
        // when the text is null or empty or parsing throws.
        ArrayList<ObjEpisode> listData = new ArrayList<ObjEpisode>();
        try {
            String result = url;

            if (!result.isEmpty()) {
                // Text that is not a JSON array makes getAsJsonArray throw, which the catch below
                // turns into an empty list.
                final JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                        ObjEpisode episode = new ObjEpisode();
                        // "Imagen" is the only optional key. Only an absent key gives null here,
                        // while an explicit JSON null is a JsonNull whose getAsString throws.
                        if (jsonObject.get("Imagen") != null) {
                            episode.setImagen(jsonObject.get("Imagen").getAsString());
                        } else episode.setImagen(null);

                        // Keys are case-sensitive and "Capitulo" is capitalised here. A missing
                        // key makes get return null, and the resulting NullPointerException ends
                        // the loop in the catch.
                        episode.setCapitulo(jsonObject.get("Capitulo").getAsString());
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
