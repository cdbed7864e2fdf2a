package com.home.playhome.main.movies.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.movies.entity.MovieBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Local table of saved movies. open() must be called before any query or change, since mDB is only
 * set there.
 */
public class MyMoviesDatabase {

    private static final String DB_NAME = "myMoviesDB";
    private static final int DB_VERSION = 1;
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDB;
    private static final String TB_NAME = "myMovies";
    private static final String COL_ID = "id";
    private static final String COL_NAME = "movie_name";
    private static final String COL_THUMB = "video_thumb";
    private static final String COL_VIDEO = "video_video";
    private static final String COL_MY_MOVIE = "myMovie";
    private static final String COL_IMDB = "video_imdb";
    private static final String COL_IMDB_NAME = "video_imdb_name";
    private static final String COL_TIME_ADDED = "added_at";


    public MyMoviesDatabase(Context context) {
        this.mDBHelper = new DatabaseHelper(context);
    }

    public SQLiteDatabase open() {
        this.mDB = mDBHelper.getWritableDatabase();
        return mDB;

    }

    /**
     * Safe to call before open(). Nothing happens if mDB was never set.
     */
    public void close() {
        if (mDB != null)
            this.mDB.close();
    }

    class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * getAllMyMovies reads columns by index, so this order is relied on: 0 id, 1 name, 2
         * video, 3 thumb, 4 myMovie, 5 added_at, 6 imdb, 7 imdb_name.
         */
        private static final String QR_CREATE_TABLE = "CREATE TABLE " + TB_NAME + " (" +
                COL_ID + " INTEGER PRIMARY KEY, " +
                COL_NAME + " TEXT NOT NULL, " +
                COL_VIDEO + " TEXT NOT NULL, " +
                COL_THUMB + " TEXT NOT NULL, " +
                COL_MY_MOVIE + " BOOL, " +
                COL_TIME_ADDED + " DATETIME DEFAULT CURRENT_TIMESTAMP, " +
                COL_IMDB + " FLOAT, " +
                COL_IMDB_NAME + " TEXT " +
                ")";


        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(QR_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * added_at is not put, so SQLite fills in the current timestamp used for ordering.
     */
    public long addVideo(Movie video) {
        ContentValues cv = new ContentValues();

        cv.put(COL_ID, video.getMovie_id());
        cv.put(COL_NAME, video.getMovie_name());
        cv.put(COL_VIDEO, video.getMovie_video());
        cv.put(COL_MY_MOVIE, video.isMovie_isFavo());
        cv.put(COL_THUMB, video.getMovie_thumb());
        cv.put(COL_IMDB, video.getMovie_rating());
        cv.put(COL_IMDB_NAME, video.getMovie_imdb());

        // Returns the new row id, or -1 when the insert fails, for example on a duplicate id.
        return mDB.insert(TB_NAME, null, cv);
    }


    /**
     * The id must parse as an int. A non-numeric id throws NumberFormatException.
     */
    public void removeVideo(Movie movie) {
        int deleted = removeVideo(Integer.parseInt(movie.getMovie_id()));
        Log.i("removeVideo removeVideo", "removeVideo: " + deleted);
    }

    public int removeVideo(int id) {
        return mDB.delete(TB_NAME, COL_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Matches the id exactly. The cursor is closed even when the count check returns early.
     */
    public boolean isExist(Movie video) {
        Cursor cs = mDB.query(TB_NAME, new String[]{COL_ID, COL_NAME},
                COL_ID + "= ?", new String[]{video.getMovie_id()}, null, null, null);
        try {
            cs.moveToFirst();
            return cs.getCount() > 0;
        } finally {
            if (cs != null) {
                cs.close();

            }
        }

    }

    public boolean isExist(String id) {
        // a NULL pattern never matches
        if (id == null) {
            return false;
        }
        // LIKE matches ASCII case-insensitively, and any % or _ in the id acts as a wildcard.
        String selection = COL_ID + " LIKE ?";
        Cursor cs = mDB.query(TB_NAME, new String[]{COL_ID},
                selection, new String[]{id}, null, null, null);
        try {
            cs.moveToFirst();
            return cs.getCount() > 0;

        } finally {
            if (cs != null) {
                cs.close();
            }
        }

    }


    public List<Movie> getAllMyMovies() {

        List<Movie> videoModels = new ArrayList<>();

        // Newest first by added_at.
        Cursor cs = mDB.rawQuery("SELECT * FROM " + TB_NAME + " ORDER BY " + COL_TIME_ADDED + " DESC", null);

        try {
            while (cs.moveToNext()) {
                String id = cs.getString(0);
                String vid_name = cs.getString(1);
                String vid_video = cs.getString(2);
                String thumb = cs.getString(3);
                float rating = cs.getFloat(6);
                String rating_name = cs.getString(7);
                // The table keeps no have_episode column, so saved movies read as having none.
                int have_episode = 0;
                boolean isMyMovie = false;

                // The flag is stored as 1 or 0, and any positive value reads as true.
                if (cs.getInt(4) > 0) {
                    isMyMovie = true;
                }
                videoModels.add(new MovieBuilder()
                        .setMovie_id(id)
                        .setMovie_name(vid_name)
                        .setMovie_thumb(thumb)
                        .setMovie_isFavo(isMyMovie)
                        .setMovie_video(vid_video)
                        .setMovie_rating(rating)
                        .setMovie_imdb(rating_name)
                        .setHave_episode(have_episode)
                        .createMovie());
            }
        } finally {
            if (cs != null)
                cs.close();
        }

        return videoModels;
    }

}
