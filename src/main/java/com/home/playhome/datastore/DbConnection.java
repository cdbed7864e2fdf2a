/*
 * SQLiteOpenHelper for one table keyed by a text column. saveCaching writes a row stamped with the
 * current time, and getCaching reads back only the response column; each call opens the database
 * through the helper.
 */
package com.home.playhome.datastore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.home.playhome.configs.Constant;

/**
 * SQLite table of cached responses: one row per key, holding the request, the response and the
 * time it was saved.
 */
public class DbConnection extends SQLiteOpenHelper {

    private static final String DB_NAME = "data_store.db";
    private static final int DB_VERSION = 1;
    private static final String TB_CACHING = "caching";
    /**
     * The key column is named action; the other three column names come from Constant.Caching.
     */
    private static final String COL_KEY = "action";

    public DbConnection(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The key column is the PRIMARY KEY,
        // which makes saveCaching's replace work per key.
        db.execSQL("CREATE TABLE " + TB_CACHING + " ("
                + COL_KEY + " TEXT PRIMARY KEY, "
                + Constant.Caching.KEY_REQUEST + " TEXT, "
                + Constant.Caching.KEY_RESPONSE + " TEXT, "
                + Constant.Caching.KEY_TIME_UPDATED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table discards every cached row whenever DB_VERSION is
        // raised, for example from 1 to 2.
        db.execSQL("DROP TABLE IF EXISTS " + TB_CACHING);
        onCreate(db);
    }

    /**
     * The cached response for the key, or null when there is none.
     */
    public String getCaching(String key) {
        Cursor cursor = getReadableDatabase().query(TB_CACHING,
                new String[]{Constant.Caching.KEY_RESPONSE}, COL_KEY + " = ?",
                new String[]{key}, null, null, null);
        try {
            // Only the first matching row is read, and the primary key allows at most one. The
            // finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces any row of the same key. Returns the row id, or -1 on failure.
     */
    public long saveCaching(String key, String request, String response) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(Constant.Caching.KEY_REQUEST, request);
        values.put(Constant.Caching.KEY_RESPONSE, response);
        // Milliseconds since the epoch, stored in the INTEGER column.
        values.put(Constant.Caching.KEY_TIME_UPDATED, System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row for the same key and inserts the new one, so the
        // returned row id can change between saves.
        return getWritableDatabase().insertWithOnConflict(TB_CACHING, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
