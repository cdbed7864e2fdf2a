/*
 * Robolectric tests for movie downloads: DownloadMovieManager sending files through the platform
 * DownloadManager, the downloads screen inside MainAct listing what sits in Constant.getPathDir()
 * and opening it in MoviePlayerActivity, and MyMoviesDatabase plus the progress listeners the
 * manager feeds. Every test shares the download folder and the manager singleton, so setUp clears
 * the singleton and makes the folder before each one. idle() drains the main looper, where the
 * completion broadcast, the content observer and queued UI work run, so it must come before any
 * assertion that depends on them.
 */
package com.home.playhome.main.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.configs.Apis;
import com.home.playhome.configs.Constant;
import com.home.playhome.main.MainAct;
import com.home.playhome.main.category.ObjCategory;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.movieplayer.MoviePlayerActivity;
import com.home.playhome.main.movies.db.MyMoviesDatabase;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.movies.entity.MovieBuilder;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void setUp() {
        // Clearing the cached instance makes getInstance build a new manager, so a queue or
        // listener left by an earlier test cannot change these results.
        DownloadMovieManager.instance = null;
        dir = new File(Constant.getPathDir());
        // The folder must exist before the tests call createNewFile in it; mkdirs simply returns
        // false when it is already there.
        dir.mkdirs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void managerSkipsAnExistingFileQueuesTheSecondAndStartsItWhenTheFirstCompletes() throws Exception {
        ObjMovie movie = new ObjMovie();
        // An existing Old.mp4 is what makes the first call below report the movie as already
        // downloaded.
        assertTrue(new File(dir, "Old.mp4").createNewFile());
        DownloadMovieManager manager = DownloadMovieManager.getInstance(app);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);

        // For a file already on disk the manager returns 0, shows the downloaded toast and
        // enqueues nothing.
        assertEquals(0, manager.downloadMovie(movie, "Old", TestSite.BASE + "old.mp4"));
        assertEquals(app.getString(R.string.msg_movie_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadow.getRequestCount());

        // A real request id comes back, and the destination is the title plus .mp4 in the download
        // folder, so First becomes First.mp4.
        long first = manager.downloadMovie(movie, "First", TestSite.BASE + "first.mp4");
        assertEquals(Uri.fromFile(new File(dir, "First.mp4")),
                shadowOf(shadow.getRequest(first)).getDestination());
        assertEquals(1, shadow.getRequestCount());
        // While First is still running, Second is held back: 0 is returned and the request count
        // stays at 1.
        assertEquals(0, manager.downloadMovie(movie, "Second", TestSite.BASE + "second.mp4"));
        assertEquals(1, shadow.getRequestCount());

        // First is removed from the download manager before its completion is broadcast, so the
        // query below can only see what the manager started in reaction.
        dm.remove(first);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first));
        // The completion receiver runs on the main looper; after it, the single running download
        // is Second, taken off the queue.
        idle();
        Cursor running = dm.query(new DownloadManager.Query());
        assertEquals(1, running.getCount());
        running.moveToFirst();
        assertEquals(TestSite.BASE + "second.mp4",
                running.getString(running.getColumnIndex(DownloadManager.COLUMN_URI)));

        // With no active network the manager refuses: 0, the network error toast, and still one
        // request, which is now Second's since First was removed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, manager.downloadMovie(movie, "Third", TestSite.BASE + "third.mp4"));
        assertEquals(app.getString(R.string.msg_connection_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadow.getRequestCount());
    }

    @Test
    public void downloadsScreenListsTheFilesAndATapPlaysOne() throws Exception {
        File saved = new File(dir, "Saved.mp4");
        assertTrue(saved.createNewFile());
        // notes.txt sits next to Saved.mp4 so that the single row asserted below shows other files
        // are left out of the list.
        assertTrue(new File(dir, "notes.txt").createNewFile());
        // Ads off, plus one category and one search entry, set the shared catalogue state before
        // MainAct starts.
        Apis.setAdsActive(false);
        Apis.objCategories.clear();
        Apis.objCategories.add(new ObjCategory("Cat", TestSite.BASE + "cat.html"));
        MoviesManagement.getInstance().getArrMovieSearch().clear();
        MoviesManagement.getInstance().getArrMovieSearch().add(new ObjMovie());

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Switching menus puts DownloadFrag into frl_main1; idle lets the transaction and the list
        // load run before the list is read.
        main.switchMenu(Constant.MENU_DOWNLOAD);
        idle();
        DownloadFrag frag = (DownloadFrag) main.getSupportFragmentManager().findFragmentById(R.id.frl_main1);
        RecyclerView list = frag.getView().findViewById(R.id.rcv_movie);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // Rows show the file name without its .mp4 extension.
        assertEquals("Saved", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), next.getComponent().getClassName());
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, next).setup().get();
        assertEquals("file://" + saved.getPath(), shadowOf((VideoView) ((ViewGroup) player.findViewById(R.id.exomedia)).getChildAt(0)).getVideoPath());
        // Key 0 opens the movie list panel for a streamed movie in MoviePlayerTest; for a
        // downloaded file both that panel and the subtitle button stay gone.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        idle();
        assertEquals(View.GONE, player.findViewById(R.id.showOption).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_cc).getVisibility());
    }

    @Test
    public void savedMoviesListBackAndDownloadChangesReachTheirListeners() {
        MyMoviesDatabase db = new MyMoviesDatabase(app);
        db.open();
        // A saved movie with the favourite flag set; reading it back must keep both the name and
        // the flag.
        db.addVideo(new MovieBuilder().setMovie_id("5").setMovie_name("Guardada").setMovie_video("v")
                .setMovie_thumb("t").setMovie_isFavo(true).createMovie());
        List<Movie> saved = db.getAllMyMovies();
        assertEquals("Guardada true", saved.get(0).getMovie_name() + " " + saved.get(0).isMovie_isFavo());
        db.close();

        DownloadMovieManager manager = DownloadMovieManager.getInstance(app);
        List<String> changes = new ArrayList<>();
        // Each listener receives the download id, a percent and a status; this one records only id
        // and status.
        manager.addDownloadingListeners((id, percent, status) -> changes.add(id + " " + status));
        manager.registerDownloadContent();
        // A change on a my_downloads URI is what the registered observer turns into a listener
        // call, with the id taken from the URI, 42 here.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/42"), null);
        idle();
        // -1 is the status passed on for an id the download manager holds no row for, as with 42
        // in this test.
        assertEquals(List.of("42 -1"), changes);
    }
}
