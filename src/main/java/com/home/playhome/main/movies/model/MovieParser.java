/*
 * Converts JSON responses into Movie lists, MovieGenre lists, a language-grouped movie map and a
 * few single values, using static, stateless methods that share only the key constants below.
 * getMovies, getMoviesByGenre, getMovieGenres and getIdLive read with opt getters and return null
 * for a null object; on JSONException they log it and return what was gathered so far.
 * parserNewestMovie, parserNewMovie and parserMovieByLanguage use strict getters and pass
 * JSONException to the caller, so one bad entry loses the whole result. No method depends on
 * another having run first.
 */
package com.home.playhome.main.movies.model;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.home.playhome.main.movies.entity.Language;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.movies.entity.MovieBuilder;
import com.home.playhome.main.movies.entity.MovieGenre;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieParser {
    private static final String TAG = MovieParser.class.getName();
    private static final String TAG_DATA = "data";
    private static final String TAG_MOVIES = "movies";
    private static final String TAG_MOVIE_ID = "id";
    private static final String TAG_MOVIE_NAME = "title";
    private static final String TAG_MOVIE_THUMB = "movie_thumb";
    private static final String TAG_MOVIE_VIDEO = "url";
    private static final String TAG_MOVIE_YEAR = "release_year";
    private static final String TAG_MOVIE_RATING = "rating";
    private static final String TAG_MOVIE_IMDB = "movie_imdb";
    private static final String TAG_MOVIE_SOURCEID = "movie_sourceId";
    private static final String TAG_MOVIE_LANG = "movie_language";
    private static final String TAG_MOVIE_DESC = "description";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_MOVIE_CREATEDAT = "movie_created_at";
    private static final String TAG_MOVIE_DIRECTOR = "movie_director";
    /**
     * getMovies and the three strict parsers read actor text through this constant, from the JSON
     * "director" key; getMoviesByGenre uses the same key as a literal.
     */
    private static final String TAG_MOVIE_ACTOR = "director";
    /**
     * Same key as TAG_DATA; getMovieGenres reads its array through this name.
     */
    private static final String TAG_GENRES = "data";
    private static final String TAG_GENRE_ID = "id";
    private static final String TAG_GENRE_NAME = "genre";
    /**
     * isExistMovie and getIdLive both read the first element of the array under this key.
     */
    public static String TAG_ITEMS = "items";
    public static String TAG_ID = "id";
    private static String TAG_HAVE_EPISODE = "have_season";
    private static String TAG_PAGES = "total_page";
    private static String TAG_TOTALS_RESULT = "total_results";
    private static final String TAG_GENRE_PARENT = "created_at";
    /**
     * Builds Movies from json.movies, skipping entries whose movie_sourceId equals
     * Movie.SRC_PICASA; each kept entry gets isFavo false and an empty director whatever the
     * response says. Example: three entries with the second from SRC_PICASA give a list of two, in
     * response order. A missing movies key or a non-object element throws inside the try, so the
     * returned list holds only entries parsed before that point, possibly none.
     */
    public static List<Movie> getMovies(Context context, JSONObject json) {
        List<Movie> list = new ArrayList<>();
        Movie movie;
        if (json == null) {
            return null;
        }

        Log.i(TAG, json.toString());
        // Declared once and reassigned for each kept entry before the build, so no value from an
        // earlier movie reaches a later one.
        String id = "", name = "", video = "", thumb = "", desc = "", sourceId = "", lang = "", year = "",
                imdb = "", actor = "";
        float rating = 0f;

        int haveEpisode = 0;

        JSONArray array;
        JSONObject object;
        try {
            array = json.getJSONArray(TAG_MOVIES);
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);


                // Defaults to "" so a missing source id never matches SRC_PICASA and the movie is
                // kept.
                sourceId = object.optString(TAG_MOVIE_SOURCEID, "");

                // movies from source SRC_PICASA are not listed
                if(sourceId.equals(Movie.SRC_PICASA)) continue;

                // opt getters without a fallback give "" for a missing key, and optInt gives 0, so
                // absent fields never end the loop.
                id = object.optString(TAG_MOVIE_ID);
                name = object.optString(TAG_MOVIE_NAME);
                video = object.optString(TAG_MOVIE_VIDEO);
                thumb = object.optString(TAG_MOVIE_THUMB);
                desc = object.optString(TAG_MOVIE_DESC);
                year = object.optString(TAG_MOVIE_YEAR);
                imdb = object.optString(TAG_MOVIE_IMDB);
                lang = object.optString(TAG_MOVIE_LANG);
                haveEpisode = object.optInt(TAG_HAVE_EPISODE);
                actor = object.optString(TAG_MOVIE_ACTOR, "");
                // A missing or null rating reads as 0.
                rating = (float) object.optDouble(TAG_MOVIE_RATING, 0);
                movie = new MovieBuilder()
                        .setMovie_id(id)
                        .setMovie_name(name)
                        .setMovie_video(video)
                        .setMovie_thumb(thumb)
                        .setMovie_desc(desc)
                        .setMovie_year(year)
                        .setMovie_lang(lang)
                        .setMovie_imdb(imdb)
                        .setMovie_sourceId(sourceId)
                        .setMovie_rating(rating)
                        .setMovie_isFavo(false)
                        .setMovieActor(actor)
                        .setMovieDirector("")
                        .setHave_episode(haveEpisode)
                        .createMovie();
                list.add(movie);
            }

        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
        }

        return list;
    }

    /**
     * Parses a paged listing: total_results and total_page from the top level, movies from the
     * data array, returned in a SparseArray keyed as noted below, or null for null input. Example:
     * totals 45 and 3 with 20 entries, one from SRC_PICASA, give {1: list of 19, 2: 3, 3: 45}; the
     * totals are copied as received and are not reduced for skipped entries.
     */
    public static SparseArray<Object> getMoviesByGenre(Context context, JSONObject json){
        List<Movie> list = new ArrayList<>();
        Movie movie;
        String id = "", name = "", video = "", thumb = "", desc = "", sourceId = "", playWith = "", year = "",
                imdb = "", actor = "", link = "";
        float rating = 0f;
        if (json == null) {
            return null;
        }

        Log.i(TAG, json.toString());
        int maxPage = 0;
        int totalresult = 0;


        int haveEpisode = 0;

        JSONArray array;
        JSONObject object;

        SparseArray<Object> result;

        try {

            // Read before getJSONArray, so the counts survive a missing data array, which leaves
            // an empty list beside them; missing counts read as 0.
            totalresult = json.optInt(TAG_TOTALS_RESULT);

            maxPage = json.optInt(TAG_PAGES);

            array = json.getJSONArray(TAG_DATA);

            for (int i = 0; i < array.length(); i++) {

                object = array.getJSONObject(i);

                // The filter reads source_id, the key this response carries; playWith is
                // overwritten below from "play_with".
                playWith = object.optString("source_id", "");

                // movies from source SRC_PICASA are not listed
                if(playWith.equals(Movie.SRC_PICASA)) continue;

                id = object.optString("id");
                name = object.optString("title");
                video = object.optString("url");
                thumb = object.optString("image");
                desc = object.optString("description");
                year = object.optString("release_year");
                // imdb gets the raw "rating" text, the same value parsed into the float rating
                // below.
                imdb = object.optString("rating");
                actor = object.optString("director");
                // Gives the same text the filter above read, since both fall back to "" for a
                // missing key.
                sourceId = object.optString("source_id");
                haveEpisode = object.optInt("have_season");
                playWith = object.optString("play_with");
                Log.e(TAG, "getMoviesByGenre: " + playWith);

                // optString can return a JSON null as the text "null"; only actor is blanked for
                // it here, and the other fields keep that text.
                if(actor.equals("null")) actor = "";

                // A missing or null rating reads as 0.
                rating = (float) object.optDouble(TAG_MOVIE_RATING, 0);

                // thumb is kept only when it contains "http" anywhere; a relative path such as
                // "/img/a.jpg" becomes "".
                link = thumb.contains("http") ? thumb : "";

                    // Unlike getMovies, no language is set but playWith is; director is always
                    // empty.
                    movie = new MovieBuilder()
                            .setMovie_id(id)
                            .setMovie_name(name)
                            .setMovie_video(video)
                            .setMovie_thumb(link)
                            .setMovie_desc(desc)
                            .setMovie_year(year)
                            .setMovie_imdb(imdb)
                            .setMovie_sourceId(sourceId)
                            .setMovie_rating(rating)
                            .setMovie_isFavo(false)
                            .setMovieDirector("")
                            .setMovieActor(actor)
                            .setPlayWith(playWith)
                            .setHave_episode(haveEpisode)
                            .createMovie();




                    list.add(movie);


            }

        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
        }

        // 1: movie list, 2: page count, 3: total results
        result = new SparseArray<>();
        // The values are a List<Movie> and two boxed Integers, so readers must fetch by these keys
        // and cast.
        result.put(1, list);
        result.put(2, maxPage);
        result.put(3, totalresult);
        return result;
    }

    /**
     * Reads id and genre from each element of the data array; a missing id becomes 0 and a missing
     * name "". Null input gives null; a JSONException gives the genres parsed before it.
     */
    public static List<MovieGenre> getMovieGenres(JSONObject json) {
        List<MovieGenre> genres = new ArrayList<>();
        if (json == null) {
            return null;
        }

        Log.i(TAG, json.toString());

        JSONArray array;
        JSONObject object;
        try {
            array = json.getJSONArray(TAG_GENRES);
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                int id = object.optInt(TAG_GENRE_ID);
                String name = object.optString(TAG_GENRE_NAME);
                // Fixed at 0; no field of the response is read for it.
                int has_parent = 0;
                MovieGenre genre = new MovieGenre(id, name, has_parent);
                genres.add(genre);
            }

        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
        }

        return genres;
    }

    /**
     * True only when items is an array whose first element is an object with an "id" key; the
     * value under id is not inspected. Null input gives false.
     */
    public static boolean isExistMovie(JSONObject json) {
        if (json == null) {
            return false;
        }

        Log.i(TAG, json.toString());
        try {
            // A missing items key, an empty array or a non-object first element makes a call here
            // run on null; the broad catch below takes that NullPointerException, which a
            // JSONException catch would not.
            JSONObject item = json.optJSONArray(TAG_ITEMS).optJSONObject(0);
            return item.has(TAG_ID);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        return false;
    }

    /**
     * A missing backdrop_path key yields "".
     */
    public static String parserImageBackdrop(JSONObject object) {
        return object.optString("backdrop_path");
    }

    /**
     * Fills only director, writer and actor, from the capitalised keys Director, Writer and
     * Actors; each missing key gives "", and every other field stays as the no-argument Movie
     * constructor left it.
     */
    public static Movie parserMovieDetial(JSONObject object){
        Movie movie = new Movie();
        movie.setMovie_director(object.optString("Director"));
        movie.setMovie_writer(object.optString("Writer"));
        movie.setMovie_actor(object.optString("Actors"));
        return movie;
    }

    /**
     * Reads only the first element, with strict getters: an empty array or any missing key throws
     * JSONException to the caller.
     */
    public static Movie parserNewestMovie(JSONArray jsonArray) throws JSONException {
        Movie movie = new Movie();
        JSONObject object = jsonArray.getJSONObject(0);
        movie.setMovie_id(object.getString("movie_id"));
        movie.setMovie_name(object.getString("movie_name"));
        movie.setMovie_desc(object.getString("movie_desc"));
        movie.setMovie_thumb(object.getString("movie_thumb"));
        movie.setMovie_video(object.getString("movie_link"));
        movie.setMovie_year(object.getString("release_year"));
        // Float.valueOf parses the rating text, so "7.5" becomes 7.5f; non-numeric text throws an
        // unchecked NumberFormatException, not a JSONException.
        movie.setMovie_rating(Float.valueOf(object.getString("rating")));
        // imdb is set from the same rating text parsed just above.
        movie.setMovie_imdb(object.getString("rating"));
        movie.setHave_episode(object.getInt(TAG_HAVE_EPISODE));
        movie.setMovie_actor(object.optString(TAG_MOVIE_ACTOR, ""));
        movie.setMovie_director("");

        return movie;
    }

    /**
     * Groups movies by Language in the order of the outer array, which LinkedHashMap keeps.
     * Example: lang 1 with two movies, then lang 2 with an empty movies array, gives a map of two
     * keys, the second mapped to an empty list. Any missing key or unparsable rating throws and
     * discards the whole map.
     */
    public static LinkedHashMap<Language, List<Movie>> parserNewMovie(JSONArray jsonArray) throws JSONException {
        LinkedHashMap<Language, List<Movie>> moviesByLanguage = new LinkedHashMap<>();
        List<Movie> lstMovie = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            int lang_id = object.getInt("lang_id");
            String lang_name = object.getString("lang_name");
            JSONArray arrayMovie = object.getJSONArray("movies");

            Language language = new Language(lang_id, lang_name);

            for (int z = 0; z < arrayMovie.length(); z++) {
                Movie movie = new Movie();
                JSONObject objectMovie = arrayMovie.getJSONObject(z);
                movie.setMovie_id(objectMovie.getString("movie_id"));
                movie.setMovie_name(objectMovie.getString("movie_name"));
                movie.setMovie_desc(objectMovie.getString("movie_desc"));
                movie.setMovie_thumb(objectMovie.getString("movie_thumb"));
                movie.setMovie_video(objectMovie.getString("movie_link"));
                movie.setMovie_year(objectMovie.getString("release_year"));
                // Rating comes from movie_rating and imdb from movie_imdbid; parserMovieByLanguage
                // uses the same rating key but takes imdb from rating.
                movie.setMovie_rating(Float.valueOf(objectMovie.getString("movie_rating")));
                movie.setMovie_imdb(objectMovie.getString("movie_imdbid"));
                movie.setHave_episode(objectMovie.getInt(TAG_HAVE_EPISODE));
                movie.setMovie_actor(objectMovie.optString(TAG_MOVIE_ACTOR, ""));
                movie.setMovie_director("");
                lstMovie.add(movie);
            }
            moviesByLanguage.put(language, lstMovie);
            // A fresh list per language is needed; without it every language key would map to one
            // shared list holding all movies.
            lstMovie = new ArrayList<>();
        }
        return moviesByLanguage;
    }

    /**
     * Parses a flat movie array with strict getters; any missing key, non-object element or
     * unparsable rating throws, and no partial list is returned.
     */
    public static List<Movie> parserMovieByLanguage(JSONArray jsonArray) throws JSONException {
        List<Movie> lstMovie = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Movie movie = new Movie();
            JSONObject objectMovie = jsonArray.getJSONObject(i);
            movie.setMovie_id(objectMovie.getString("movie_id"));
            movie.setMovie_name(objectMovie.getString("movie_name"));
            movie.setMovie_desc(objectMovie.getString("movie_desc"));
            movie.setMovie_thumb(objectMovie.getString("movie_thumb"));
            movie.setMovie_video(objectMovie.getString("movie_link"));
            movie.setMovie_year(objectMovie.getString("release_year"));
            movie.setMovie_rating(Float.valueOf(objectMovie.getString("movie_rating")));
            // imdb comes from the "rating" key while the float rating comes from movie_rating, so
            // the two can differ.
            movie.setMovie_imdb(objectMovie.getString("rating"));
            movie.setHave_episode(objectMovie.getInt(TAG_HAVE_EPISODE));
            movie.setMovie_actor(objectMovie.optString(TAG_MOVIE_ACTOR, ""));
            movie.setMovie_director("");
            lstMovie.add(movie);

        }
        return lstMovie;
    }

    /**
     * Returns items[0].id.videoId, where id is a nested object. Null input gives null; a failing
     * step throws JSONException, which is logged, and "" is returned. Example:
     * {"items":[{"id":{"videoId":"abc"}}]} returns "abc".
     */
    public static String getIdLive(JSONObject json) {
        if (json == null) {
            return null;
        }
        Log.i(TAG, json.toString());
        String id = "";
        JSONArray array;
        JSONObject object;
        try {
            array = json.getJSONArray( TAG_ITEMS);
            object = array.getJSONObject(0);
             // getJSONObject throws if id is a plain value, a form isExistMovie still accepts
             // because it only checks that the key is present.
             id = object.getJSONObject(TAG_ID).getString("videoId");
            Log.e(TAG, "getIdLive: " + id);

        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
        }
        return id;
    }
}
