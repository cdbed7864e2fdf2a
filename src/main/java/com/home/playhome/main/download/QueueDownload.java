/*
 * Mutable record for a download queue entry: its id and status change as it moves from waiting to
 * running, and it keeps the system request to enqueue. Status is a plain string compared with the
 * two constants, so any other value makes both isQueue and isDownloading false.
 */
package com.home.playhome.main.download;

import android.app.DownloadManager;

import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;

/**
 * One entry of DownloadMovieManager's queue: a request that is running ("Downloading", with its
 * DownloadManager id) or waiting ("Queue", with id "0"), and the movie or episode it saves.
 */
public class QueueDownload {
    private static final String STATUS_DOWNLOADING = "Downloading";
    private static final String STATUS_QUEUE = "Queue";

    private String id;
    private String title;
    private String status;
    private DownloadManager.Request request;
    private ObjMovie objMovie;
    private ObjEpisode objEpisode;

    /**
     * The status must be one of the two constant strings to be recognised by the checks below.
     */
    public QueueDownload(String id, String title, String status, DownloadManager.Request request) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.request = request;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DownloadManager.Request getRequest() {
        return request;
    }

    /**
     * An entry can carry a movie, an episode or both; nothing here enforces which.
     */
    public void setObjMovie(ObjMovie objMovie) {
        this.objMovie = objMovie;
    }

    public void setObjEpisode(ObjEpisode objEpisode) {
        this.objEpisode = objEpisode;
    }

    /**
     * True while the entry waits for a free download slot.
     */
    public boolean isQueue() {
        return STATUS_QUEUE.equals(status);
    }

    /**
     * True when the entry is a running download, whose progress the system reports. Waiting
     * entries all share id "0", so this keeps them from matching a finished id.
     */
    public boolean isDownloading() {
        return STATUS_DOWNLOADING.equals(status);
    }
}
