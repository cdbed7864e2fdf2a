package com.home.playhome.main.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.retrofit.base.BaseModel;

import java.util.ArrayList;

public class ResponseSeason extends BaseModel {
    /**
     * JSON "data" maps to seasons. It stays null, not empty, when the field is absent.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<Movie> seasons;

    public ArrayList<Movie> getSeasons() {
        return seasons;
    }

    public void setSeasons(ArrayList<Movie> seasons) {
        this.seasons = seasons;
    }
}
