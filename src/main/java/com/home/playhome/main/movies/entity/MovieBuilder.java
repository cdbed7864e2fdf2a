/*
 * Builder that collects fifteen movie attributes through setters that each return the builder, so
 * calls chain; createMovie passes them by position to Movie's constructor. createMovie does not
 * reset the builder, so calling it again, or after more setters, yields another Movie with the
 * current values.
 */
package com.home.playhome.main.movies.entity;

/**
 * Chained setters for Movie's many-argument constructor. Unset values stay null, 0 or false.
 */
public class MovieBuilder {
    private String movie_id;
    private String movie_name;
    private String movie_video;
    private String movie_thumb;
    private String movie_desc;
    private String movie_year;
    private String movie_imdb;
    private String movie_sourceId;
    /**
     * Defaults to 0f when setMovie_rating is never called.
     */
    private float movie_rating;
    private boolean movie_isFavo;
    private String movie_lang;
    private String movie_actor;
    private String movie_director;
    private String play_with;
    /**
     * An int, not a boolean; it defaults to 0 when unset.
     */
    private int have_episode;

    public MovieBuilder setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }

    public MovieBuilder setMovie_name(String movie_name) {
        this.movie_name = movie_name;
        return this;
    }

    public MovieBuilder setMovie_video(String movie_video) {
        this.movie_video = movie_video;
        return this;
    }

    public MovieBuilder setMovie_thumb(String movie_thumb) {
        this.movie_thumb = movie_thumb;
        return this;
    }

    public MovieBuilder setMovie_desc(String movie_desc) {
        this.movie_desc = movie_desc;
        return this;
    }

    public MovieBuilder setMovie_year(String movie_year) {
        this.movie_year = movie_year;
        return this;
    }

    public MovieBuilder setMovie_imdb(String movie_imdb) {
        this.movie_imdb = movie_imdb;
        return this;
    }

    public MovieBuilder setMovie_sourceId(String movie_sourceId) {
        this.movie_sourceId = movie_sourceId;
        return this;
    }

    public MovieBuilder setMovie_rating(float movie_rating) {
        this.movie_rating = movie_rating;
        return this;
    }

    public MovieBuilder setMovie_isFavo(boolean movie_isFavo) {
        this.movie_isFavo = movie_isFavo;
        return this;
    }

    public MovieBuilder setMovie_lang(String movie_lang) {
        this.movie_lang = movie_lang;
        return this;
    }

    /**
     * The setter names switch from the setMovie_ style to camel case here and for the director and
     * play-with setters; both kinds return the builder the same way.
     */
    public MovieBuilder setMovieActor(String movie_actor) {
        this.movie_actor = movie_actor;
        return this;
    }

    public MovieBuilder setMovieDirector(String movie_director) {
        this.movie_director = movie_director;
        return this;
    }

    public MovieBuilder setPlayWith(String play_with) {
        this.play_with = play_with;
        return this;
    }

    public MovieBuilder setHave_episode(int have_episode) {
        this.have_episode = have_episode;
        return this;
    }

    public Movie createMovie() {
        // The argument order must match Movie's constructor exactly. Twelve of the values are
        // Strings passed by position, so swapping two of them still compiles but fills the wrong
        // fields.
        return new Movie(movie_id, movie_name, movie_video, movie_thumb, movie_desc, movie_year,
                movie_imdb, movie_sourceId, movie_rating, movie_isFavo, movie_lang, movie_actor,
                movie_director, play_with, have_episode);
    }
}
