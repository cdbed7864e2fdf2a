/*
 * Wraps a DownloadManager handed in by the caller: getPercentAndStatus reads one download's row
 * from the system download table, and resumeDownload calls a hidden DownloadManager method by
 * reflection.
 */
package com.home.playhome.main.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Progress and resume helpers over the system DownloadManager.
 */
public class DownloadManagerPro {
    private static final String TAG = DownloadManagerPro.class.getSimpleName();

    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * {percent done (0-100), DownloadManager status}; {0, -1} when the id is unknown.
     */
    public int[] getPercentAndStatus(long downloadId) {
        // Stays at the defaults when the query returns no cursor or no row.
        int[] result = new int[]{0, -1};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.moveToFirst()) {
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // An integer percent rounded down and computed in long: 50 MB done of 200 MB gives
                // 25. A total of 0 or -1 (size not yet known) gives 0 instead of dividing.
                result[0] = total > 0 ? (int) (done * 100 / total) : 0;
                result[1] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Resumes paused downloads through DownloadManager's hidden resumeDownload. Returns how many
     * were resumed: 0 for no ids, -1 when the platform does not offer it.
     */
    public int resumeDownload(long... ids) {
        if (ids.length == 0) {
            return 0;
        }
        try {
            Method method = DownloadManager.class.getMethod("resumeDownload", long[].class);
            // The cast passes the array as the single long[] argument instead of spreading it as
            // the varargs of invoke.
            method.invoke(downloadManager, (Object) ids);
            return ids.length;
        } catch (Exception e) {
            Log.e(TAG, "resumeDownload not available", e);
            // Any failure returns -1 and is logged, whether the method is missing or throws.
            return -1;
        }
    }
}
