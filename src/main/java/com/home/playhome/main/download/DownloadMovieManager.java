/*
 * Starts movie and episode downloads through the system DownloadManager and keeps an in-memory
 * list of QueueDownload entries. A request is enqueued at once only when no download is running;
 * otherwise it waits in the list. The download-complete broadcast drops the finished entry and
 * enqueues the first waiting one. A ContentObserver relays per-download progress to
 * IDownloadingListeners, and an IDownloadListener hears of completions and removals. Obtain the
 * object through getInstance, call registerDownloadContent to get progress, and unregister both
 * the observer and the receiver when done.
 */
package com.home.playhome.main.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.home.playhome.configs.Constant;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.util.AppUtil;
import com.home.playhome.util.NetworkUtility;
import com.playzuflix.zuflix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

public class DownloadMovieManager {
    /** The download provider's rows of this app; each download's change is notified at CONTENT_URI/id. */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private static final String TAG = DownloadMovieManager.class.getName();
    /**
     * Running downloads allowed before a new request is held back; with 1, any running download
     * makes the next request wait.
     */
    private static final int QUEUE_DOWNLOAD_LIMIT = 1;
    public static DownloadMovieManager instance;
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    private Context context;
    private DownloadChangeObserver downloadObserver;
    private Handler handler;
    private List<IDownloadingListener> mDownloadingListeners;
    /**
     * Entries in request order, shared by the download methods, the receiver and removeDownload;
     * started entries hold the DownloadManager id as a string, waiting ones hold "0" until the
     * receiver enqueues them.
     */
    private List<QueueDownload> queueList;
    private IDownloadListener listener;
    /**
     * Registered in the constructor; it is what advances the queue, so once it is unregistered
     * waiting downloads never start.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is -1 when the extra is absent; then no entry matches in removeFromQueue,
            // yet a waiting download is still started.
            long downloadCompleteId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            updateCountDownload(context, String.valueOf(downloadCompleteId));
            removeFromQueue(downloadCompleteId);
            // Start the first waiting download, if any.
            if(queueList.size() > 0){
                // The list keeps request order, so waiting downloads start first-in first-out;
                // only the first entry whose isQueue() is true is enqueued, without rechecking the
                // running count.
                for (QueueDownload queueDownload : queueList) {
                    if(queueDownload.isQueue()){
                        // The real id replaces the placeholder "0", so removeFromQueue can match
                        // this entry when it completes.
                        queueDownload.setId(""+downloadManager.enqueue(queueDownload.getRequest()));
                        queueDownload.setStatus("Downloading");
                        break;
                    }

                }
            }
            // The listener gets the finished id, not the id just started; it is null after
            // removeListener, so the call is skipped.
            if(listener != null){
                listener.onDownloadUpdated(""+downloadCompleteId);
            }
        }
    };

    /**
     * DownloadMovieManager GetInstance.
     *
     * @return DownloadMovieManager
     */
    public static DownloadMovieManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadMovieManager(context);
            // downloadManager and downloadManagerPro are assigned only here, so an instance built
            // with the public constructor alone has neither.
            instance.downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            instance.downloadManagerPro = new DownloadManagerPro(
                    instance.downloadManager);
        }
        return instance;
    }

    /**
     * constructor DownloadMovieManager.
     *
     * @param context
     */
    public DownloadMovieManager(Context context) {
        this.context = context;
        queueList = new ArrayList<>();
        // Registered with this context for the object's whole life; unRegisterDownload is the
        // matching removal.
        context.registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns the id of a download started at once, or 0 when it was queued, when the file already
     * exists, or when there is no network; the value alone does not tell these apart.
     */
    public long downloadEpisode(ObjEpisode objEpisode, String movie_title, String movie_path) {
        long id = 0;
        if (NetworkUtility.isNetworkAvailable()) {

            // Each title maps to one file, <dir>/<title>.mp4, so an existing file refuses the
            // request before anything is queued.
            if (existedMovieDownload(movie_title)) {
                AppUtil.showToast(context,
                        context.getString(R.string.msg_episode_downloaded));
                return 0;
            }
            checkFolderDownload();
            Uri uri = Uri.parse(movie_path);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(movie_title);
            request.setDescription("Downloading...");
            AppUtil.showToast(context, R.string.downloading);
            request.allowScanningByMediaScanner();

            // The same path existedMovieDownload checks, so a finished download blocks a repeat of
            // that title.
            final Uri path = Uri.withAppendedPath(
                    Uri.fromFile(new File(Constant.getPathDir())),
                    movie_title + ".mp4");
            request.setDestinationUri(path);

            DownloadManager.Query query = new DownloadManager.Query();
            // Only STATUS_RUNNING rows are counted, so pending or paused downloads don't hold a
            // new one back. Example: one running download gives a count of 1, not below the limit
            // of 1, so the request is queued.
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cur = downloadManager.query(query);
            if (cur.getCount() < QUEUE_DOWNLOAD_LIMIT) {
                id = downloadManager.enqueue(request);
                QueueDownload download = new QueueDownload("" + id, movie_title, "Downloading", request);
                download.setObjEpisode(objEpisode);
                queueList.add(download);
            } else {
                id = 0;
                QueueDownload download = new QueueDownload("" + id, movie_title, "Queue", request);
                download.setObjEpisode(objEpisode);
                queueList.add(download);
            }

            cur.close();
        } else {
            AppUtil.showToast(context, R.string.msg_connection_network_error);
        }
        return id;
    }

    /**
     * Same flow as downloadEpisode, except that the entry carries the ObjMovie and the duplicate
     * toast uses the movie message.
     */
    public long downloadMovie(ObjMovie objMovie, String movie_title, String movie_path) {
        long id = 0;
        if (NetworkUtility.isNetworkAvailable()) {

            if (existedMovieDownload(movie_title)) {
                AppUtil.showToast(context,
                        context.getString(R.string.msg_movie_downloaded));
                return 0;
            }
            checkFolderDownload();
            Uri uri = Uri.parse(movie_path);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(movie_title);
            request.setDescription("Downloading...");
            AppUtil.showToast(context, R.string.downloading);
            request.allowScanningByMediaScanner();

            final Uri path = Uri.withAppendedPath(
                    Uri.fromFile(new File(Constant.getPathDir())),
                    movie_title + ".mp4");
            request.setDestinationUri(path);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cur = downloadManager.query(query);
            if (cur.getCount() < QUEUE_DOWNLOAD_LIMIT) {
                id = downloadManager.enqueue(request);
                QueueDownload download = new QueueDownload("" + id, movie_title, "Downloading", request);
                download.setObjMovie(objMovie);
                queueList.add(download);
            } else {
                id = 0;
                QueueDownload download = new QueueDownload("" + id, movie_title, "Queue", request);
                download.setObjMovie(objMovie);
                queueList.add(download);
            }

            cur.close();
        } else {
            AppUtil.showToast(context, R.string.msg_connection_network_error);
        }
        return id;
    }

    private void checkFolderDownload() {
        File file = new File(Constant.getPathDir());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Check download movie existed.
     *
     * @return
     */
    private boolean existedMovieDownload(String title) {
        File file = new File(Constant.getPathDir() + "/" + title + ".mp4");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    private void updateCountDownload(Context context, String idDownload) {
    }

    /**
     * Set up downloadObserver.
     */
    public void registerDownloadContent() {
        // The handler must exist before the observer is built, because DownloadChangeObserver
        // passes this field to its super constructor. It is created on the calling thread, which
        // needs a Looper, and onChange runs there.
        handler = new Handler();
        downloadObserver = new DownloadChangeObserver();
        // notifyForDescendants is true, so changes at CONTENT_URI/id reach onChange, not only
        // changes to the base URI.
        context.getContentResolver().registerContentObserver(CONTENT_URI,
                true, downloadObserver);
    }

    /**
     * Un Register downloadObserver.
     */
    public void unRegisterDownloadContent() {
        context.getContentResolver().unregisterContentObserver(downloadObserver);
    }

    public void unRegisterDownload() {
        // After this, completion broadcasts no longer drop finished entries or start waiting
        // downloads.
        context.unregisterReceiver(downloadReceiver);
    }

    /**
     * DownloadChangeObserver.
     */
    class DownloadChangeObserver extends ContentObserver {

        /**
         * Default Constructor.
         */
        public DownloadChangeObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String uriStr = uri.toString();
            // Takes the last path segment, e.g. ".../my_downloads/42" gives "42"; a change on the
            // base URI gives "my_downloads", which isNumeric rejects.
            String id = uriStr.substring(uriStr.lastIndexOf("/") + 1);
            if (StringUtil.isNumeric(id)) {

                // The first two entries of the returned array go to every registered listener as
                // percent and status.
                int[] percentAndStatus = downloadManagerPro.getPercentAndStatus(Long.parseLong(id));
                for (IDownloadingListener downloadingListener : mDownloadingListeners) {
                    downloadingListener.onDownloading(id, percentAndStatus[0], percentAndStatus[1]);
                }
            }
        }
    }

    /**
     * Interface callback when downloading.
     */
    public interface IDownloadingListener {
        void onDownloading(String idDownload, int percent, int status);

    }

    /**
     * Interface callback when a download is updated.
     */
    public interface IDownloadListener {
        void onDownloadUpdated(String idDownload);

    }

    /**
     * Matches only entries whose isDownloading() is true, so queued entries, which all hold "0",
     * are never removed here. The break right after remove ends the for-each before its iterator
     * sees the change, which would otherwise throw ConcurrentModificationException.
     */
    private void removeFromQueue(long downloadCompleteId) {
        for (QueueDownload download : queueList) {
            if(download.isDownloading() && download.getId().equals("" + downloadCompleteId)){

                queueList.remove(download);
                break;
            }
        }
    }

    /**
     * getDownloadingListeners.
     *
     * @return
     */
    public List<IDownloadingListener> getDownloadingListeners() {
        if (mDownloadingListeners == null) {
            mDownloadingListeners = new ArrayList<IDownloadingListener>();
        }
        return mDownloadingListeners;
    }

    /**
     * addDownloadingListeners.
     *
     * @param downloadingListener
     */
    public void addDownloadingListeners(IDownloadingListener downloadingListener) {
        getDownloadingListeners().add(downloadingListener);
    }

    /**
     * removeDownload
     *
     * @param id
     */
    public void removeDownload(long id) {
        downloadManagerPro.resumeDownload();
        removeFromQueue(id);
        // Unlike the receiver, this call has no null check, so setListener must have been called
        // first.
        listener.onDownloadUpdated(String.valueOf(id));
    }

    public DownloadManagerPro getDownloadManagerPro() {
        return downloadManagerPro;
    }

    /**
     * @return the listener
     */
    public IDownloadListener getListener() {
        return listener;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    public List<QueueDownload> getQueueList() {
        return queueList;
    }

    public void setQueueList(List<QueueDownload> queueList) {
        // Replaces the list that the receiver and the download methods share; later requests and
        // completions act on the new list.
        this.queueList = queueList;
    }

    public void removeListener() {
        this.listener = null;
    }
}
