package com.home.playhome.main.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.retrofit.base.BaseModel;

import java.util.ArrayList;

public class ResponseSeason extends BaseModel {
    /**
     * JSON "data" maps to dataSS. It stays null, not empty, when the field is absent.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<Movie> dataSS;

    public ArrayList<Movie> getDataSS() {
        return dataSS;
    }

    public void setDataSS(ArrayList<Movie> dataSS) {
        this.dataSS = dataSS;
    }
}
