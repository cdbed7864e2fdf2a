package com.home.playhome.main.jsoup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds the episode list from a JSON array of objects. If Url starts with "http" (which also
 * covers "https"), the array is read from the page's post-body text; otherwise Url itself is
 * parsed as the JSON.
 */
public class JsoupEpisode extends AsyncTask<Void, Void, ArrayList<ObjEpisode>> {

    public interface OnItemListener { void onListenner (ArrayList<ObjEpisode> list);}
    private String Url;
    // Global item listener instance
    private final OnItemListener listener;

    public JsoupEpisode (String url, OnItemListener listen) {
        this.Url = url;
        this.listener = listen;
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
            if (Url.startsWith("http")) {
                Document document = Jsoup.connect(Url).get();
                result = document.select("div.post-body").text();
            } else result = Url;

            if (!result.isEmpty()) {
                JsonParser parser = new JsonParser();
                final JsonArray jsonArray = parser.parse(result).getAsJsonArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement obj = jsonArray.get(i);
                        JsonObject jsonObject = obj.getAsJsonObject();

                        ObjEpisode objSeason = new ObjEpisode();
                        // Keys are case-sensitive. Each element needs all five: "capitulo" is
                        // lower-case here but "Temporada" is capitalised. A missing key or
                        // non-array text ends the loop in the catch below.
                        objSeason.setCapitulo(jsonObject.get("capitulo").getAsString());
                        objSeason.setTemporada(jsonObject.get("Temporada").getAsString());
                        objSeason.setUrlLatino(jsonObject.get("urlLatino").getAsString());
                        objSeason.setUrlCastellano(jsonObject.get("urlCastellano").getAsString());
                        objSeason.setUrlEnglish(jsonObject.get("urlEnglish").getAsString());
                        listData.add(objSeason);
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
