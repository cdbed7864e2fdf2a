package com.home.playhome.main.movies.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Movie record that is filled from JSON by Gson and passed between components as a Parcelable.
 */
public class Movie implements Parcelable {
    /**
     * SRC_STREAM and SRC_GOOGLEDRIVE share source id "1", so isSourceGoogle is also true for
     * stream sources.
     */
    public static final String SRC_STREAM = "1";
    public static final String SRC_GOOGLEDRIVE = "1";
    public static final String SRC_M3U8 = "2";
    public static final String SRC_PICASA = "3";
    public static final String SRC_PICASA2 = "4";
    public static final String SRC_YOUTUBE = "5";
    public static final String SRC_WEBVIEW = "8";
    public static final String SRC_YOUTUBE_LIVE = "9";
    public static final String SRC_MP4 = "10";

    @Expose
    @SerializedName("id")
    private String movie_id;
    @Expose
    @SerializedName("image")
    private String movie_thumb;
    /**
     * The JSON key names differ from the field names: season_title fills movie_name, created_at
     * fills movie_year and director fills movie_actor.
     */
    @Expose
    @SerializedName("season_title")
    private String movie_name;
    @Expose
    @SerializedName("rating")
    private float movie_rating;
    @Expose
    @SerializedName("url")
    private String movie_video;
    @Expose
    @SerializedName("source_id")
    private String movie_sourceId;

    private String play_with;
    @Expose
    @SerializedName("description")
    private String movie_desc;
    @Expose
    @SerializedName("created_at")
    private String movie_year;
    private String movie_imdb;
    private boolean movie_isFavo;
    private String movie_director;
    private String movie_writer;
    @Expose
    @SerializedName("director")
    private String movie_actor;
    private String movie_lang;
    @Expose
    @SerializedName("have_season")
    private int have_episode;

    public Movie() {

    }

    /**
     * The read order must follow writeToParcel field by field, since a Parcel has no field names.
     */
    protected Movie(Parcel in) {
        movie_id = in.readString();
        movie_thumb = in.readString();
        movie_name = in.readString();
        movie_rating = in.readFloat();
        movie_video = in.readString();
        movie_sourceId = in.readString();
        play_with = in.readString();
        movie_desc = in.readString();
        movie_year = in.readString();
        movie_imdb = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes 1 or 0.
        movie_isFavo = in.readByte() != 0;
        movie_director = in.readString();
        movie_writer = in.readString();
        movie_actor = in.readString();
        movie_lang = in.readString();
        have_episode = in.readInt();
    }

    public Movie(String movie_id, String movie_name, String movie_video, String movie_thumb,
                 String movie_desc, String movie_year, String movie_imdb, String movie_sourceId,
                 float movie_rating, boolean movie_isFavo, String movie_lang, String movie_actor,
                 String movie_director, String play_with, int have_episode) {
        this.movie_id = movie_id;
        this.movie_name = movie_name;
        this.movie_video = movie_video;
        this.movie_thumb = movie_thumb;
        this.movie_desc = movie_desc;
        this.movie_year = movie_year;
        this.movie_imdb = movie_imdb;
        this.movie_sourceId = movie_sourceId;
        this.movie_rating = movie_rating;
        this.movie_isFavo = movie_isFavo;
        this.movie_lang = movie_lang;
        this.movie_actor = movie_actor;
        this.movie_director = movie_director;
        this.play_with = play_with;
        this.have_episode = have_episode;
    }

    /**
     * Write order is the wire format read by the Parcel constructor. A field added here must be
     * read at the same place there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(movie_id);
        parcel.writeString(movie_thumb);
        parcel.writeString(movie_name);
        parcel.writeFloat(movie_rating);
        parcel.writeString(movie_video);
        parcel.writeString(movie_sourceId);
        parcel.writeString(play_with);
        parcel.writeString(movie_desc);
        parcel.writeString(movie_year);
        parcel.writeString(movie_imdb);
        parcel.writeByte((byte) (movie_isFavo ? 1 : 0));
        parcel.writeString(movie_director);
        parcel.writeString(movie_writer);
        parcel.writeString(movie_actor);
        parcel.writeString(movie_lang);
        parcel.writeInt(have_episode);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getMovie_id() {
        return movie_id;
    }

    /**
     * Only the value 1 counts as an episode. Other non-zero values return false.
     */
    public boolean isEpisode(){
        return have_episode == 1;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_thumb() {
        return movie_thumb;
    }

    public void setMovie_thumb(String movie_thumb) {
        this.movie_thumb = movie_thumb;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public float getMovie_rating() {
        return movie_rating;
    }

    public void setMovie_rating(float movie_rating) {
        this.movie_rating = movie_rating;
    }

    public String getMovie_video() {
        return movie_video;
    }

    public void setMovie_video(String movie_video) {
        this.movie_video = movie_video;
    }

    public String getMovie_sourceId() {
        return movie_sourceId;
    }

    public void setMovie_sourceId(String movie_sourceId) {
        this.movie_sourceId = movie_sourceId;
    }

    public String getPlay_with() {
        return play_with;
    }

    public void setPlay_with(String play_with) {
        this.play_with = play_with;
    }

    public String getMovie_desc() {
        return movie_desc;
    }

    public void setMovie_desc(String movie_desc) {
        this.movie_desc = movie_desc;
    }

    public String getMovie_year() {
        return movie_year;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    public String getMovie_imdb() {
        return movie_imdb;
    }

    public void setMovie_imdb(String movie_imdb) {
        this.movie_imdb = movie_imdb;
    }

    public boolean isMovie_isFavo() {
        return movie_isFavo;
    }

    public void setMovie_isFavo(boolean movie_isFavo) {
        this.movie_isFavo = movie_isFavo;
    }

    public String getMovie_director() {
        return movie_director;
    }

    public void setMovie_director(String movie_director) {
        this.movie_director = movie_director;
    }

    public String getMovie_writer() {
        return movie_writer;
    }

    public void setMovie_writer(String movie_writer) {
        this.movie_writer = movie_writer;
    }

    public String getMovie_actor() {
        return movie_actor;
    }

    public void setMovie_actor(String movie_actor) {
        this.movie_actor = movie_actor;
    }

    public String getMovie_lang() {
        return movie_lang;
    }

    public void setMovie_lang(String movie_lang) {
        this.movie_lang = movie_lang;
    }

    public int getHave_episode() {
        return have_episode;
    }

    public void setHave_episode(int have_episode) {
        this.have_episode = have_episode;
    }

    /**
     * These checks compare the source id as exact strings, so "02" does not match "2". A null
     * source id throws NullPointerException.
     */
    public boolean isSourceM3U8() {
        return getMovie_sourceId().equals(SRC_M3U8);
    }

    public boolean isSourceYoutobeLive() {
        return getMovie_sourceId().equals(SRC_YOUTUBE_LIVE);
    }

    public boolean isSourceWEBVIEW() {
        return getMovie_sourceId().equals(SRC_WEBVIEW);
    }

    public boolean isSourceMp4() {
        return getMovie_sourceId().equals(SRC_MP4);
    }

    public boolean isSourceGoogle() {
        return getMovie_sourceId().equals(SRC_GOOGLEDRIVE);
    }

}
