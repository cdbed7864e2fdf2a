package com.home.playhome.main.jsoup;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

import java.util.ArrayList;

/**
 * Parses Url directly as a JSON array of episodes. Nothing is fetched. Any exception stops the
 * loop, and the entries parsed before it are still returned, possibly none.
 */
public class JsoupEpisodes extends AsyncTask<Void, Void, ArrayList<ObjEpisode>> {

    public interface OnItemListener { void onListenner (ArrayList<ObjEpisode> list);}
    private String Url;

    // Global item listener instance
    private final OnItemListener listener;

    public JsoupEpisodes (String url, OnItemListener listen) {
        this.Url = url;
        this.listener = listen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ObjEpisode> doInBackground(Void... voids) {
        ArrayList<ObjEpisode> listData = new ArrayList<ObjEpisode>();
        try {
            String result = Url;

            if (!result.isEmpty()) {
                JsonParser parser = new JsonParser();
                final JsonArray jsonArray = parser.parse(result).getAsJsonArray();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement obj = jsonArray.get(i);
                        JsonObject jsonObject = obj.getAsJsonObject();

                        ObjEpisode objSeason = new ObjEpisode();
                        // "Imagen" is optional. When the key is absent the episode gets a null
                        // image.
                        if (jsonObject.get("Imagen") != null) {
                            objSeason.setImagen(jsonObject.get("Imagen").getAsString());
                        } else objSeason.setImagen(null);

                        // The remaining five keys are required and case-sensitive. "Capitulo" is
                        // capitalised here, unlike the "capitulo" key read by JsoupEpisode.
                        objSeason.setCapitulo(jsonObject.get("Capitulo").getAsString());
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
