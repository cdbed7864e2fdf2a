/*
 * Robolectric tests for MoviePlayerActivity and its parts: playback controls, the info and list
 * panels in showOption, handing trailers to QuickPlayActivity, episodes, AndPlayerFragment and the
 * CenterLockHorizontalScrollview row. The exomedia container's first child is a platform
 * VideoView, whose Robolectric shadow lets a test set the duration and fire the prepared callback
 * itself. start builds the activity from intent extras, player and text look inside the platform
 * fragment in fragment_player, key sends a key and drains the looper, and idle advances the looper
 * clock so timed updates run. setUp fills the MoviesManagement movie list that the list panel
 * shows.
 */
package com.home.playhome.main.movieplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.customwidget.CenterLockHorizontalScrollview;
import com.home.playhome.main.movieplayer.AndPlayer.AndPlayerFragment;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(AppTestRunner.class)
public class MoviePlayerTest {
    private static final String URL = TestSite.BASE + "movie.mp4";
    /**
     * JUnit builds these fields anew for every test, so the changes some tests make to first
     * (seasons, year, image) stay within that test.
     */
    private final ObjMovie first = movie("First", "https://www.youtube.com/watch?v=trailer1");
    private final ObjMovie second = movie("Second", "https://www.youtube.com/watch?v=trailer2");

    private static ObjMovie movie(String title, String trailer) {
        ObjMovie m = new ObjMovie();
        m.setTitle(title);
        m.setTrailer(trailer);
        return m;
    }

    private MoviePlayerActivity start(String url) {
        // first is passed as the movie, at position 0 with category type 0.
        Intent intent = new Intent().putExtra(MoviePlayerActivity.EXTRA_MOVIE, first)
                .putExtra(MoviePlayerActivity.EXTRA_MOVIE_POSITION, 0)
                .putExtra(MoviePlayerActivity.TYPE_CATEGORIA, 0);
        // Leaving EXTRA_URL out sends the activity down its trailer path, as
        // trailerGoesToQuickPlayWhichLoadsItsId checks.
        if (url != null) intent.putExtra(MoviePlayerActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
    }

    private static View player(Activity a, int id) {
        // The player lives in a platform fragment, so it is found through getFragmentManager
        // rather than a support manager.
        return a.getFragmentManager().findFragmentById(R.id.fragment_player).getView().findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) player(a, id)).getText().toString();
    }

    private static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // The looper is drained so any work the key queued has run before the caller checks the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward, running delayed and repeating tasks that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        MoviesManagement.getInstance().setArrMovie(new ArrayList<>(Arrays.asList(first, second)));
    }

    @Test
    public void urlPlaysAndControlsDriveIt() {
        MoviePlayerActivity a = start(URL);
        VideoView video = (VideoView) ((ViewGroup) a.findViewById(R.id.exomedia)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(URL, shadow.getVideoURIString());
        // The duration is set before onPrepared is fired because the total label is filled then:
        // 120000 ms shows as 00:02:00.
        shadow.setDuration(120_000);
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals("00:02:00", text(a, R.id.txtview_time_total));

        player(a, R.id.btn_play_pause).performClick();
        assertFalse(video.isPlaying());
        String paused = text(a, R.id.txtview_time_current);
        // While paused, a seek plus over a second of looper time leaves the current-time label
        // unchanged, so the label only follows the video during playback.
        video.seekTo(10_000);
        idle(1100);
        assertEquals(paused, text(a, R.id.txtview_time_current));
        player(a, R.id.btn_play_pause).performClick();
        assertTrue(video.isPlaying());
        video.seekTo(30_000);
        // 1100 ms covers more than one second of updates: 30000 ms shows as 00:00:30, and progress
        // is 30000 / 120000 x 100 = 25.
        idle(1100);
        assertEquals("00:00:30", text(a, R.id.txtview_time_current));
        assertEquals(25, ((SeekBar) player(a, R.id.seekbar_time)).getProgress());

        // Forward and back move 15 seconds, clamped to the clip: 30000 to 45000 and back, 9000
        // back to 0, and 110000 forward to 120000.
        player(a, R.id.btn_forword).performClick();
        assertEquals(45_000, video.getCurrentPosition());
        player(a, R.id.btn_backword).performClick();
        assertEquals(30_000, video.getCurrentPosition());
        video.seekTo(9_000);
        player(a, R.id.btn_backword).performClick();
        assertEquals(0, video.getCurrentPosition());
        video.seekTo(110_000);
        player(a, R.id.btn_forword).performClick();
        assertEquals(120_000, video.getCurrentPosition());

        SeekBar bar = (SeekBar) player(a, R.id.seekbar_time);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // A drag is replayed as the listener would see it; on release, progress 50 of 100 seeks to
        // half of 120000, 60000, and the label follows.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(50);
        drag.onProgressChanged(bar, 50, true);
        drag.onStopTrackingTouch(bar);
        assertEquals(60_000, video.getCurrentPosition());
        assertEquals("00:01:00", text(a, R.id.txtview_time_current));
        // D-pad keys on the seek bar step 10 seconds: 60000 to 70000 and back again.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(70_000, video.getCurrentPosition());
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(60_000, video.getCurrentPosition());

        player(a, R.id.btn_screen_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void infoAndCcTogglePanelsBackClosesThemAndATapPlaysTheChosenMovie() {
        MoviePlayerActivity a = start(URL);
        View panel = a.findViewById(R.id.showOption);

        // Key 1 opens the movie detail fragment in showOption, naming the current movie, and
        // pressing it again closes it.
        key(a, KeyEvent.KEYCODE_1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        MovieDetailFragment detail =
                (MovieDetailFragment) a.getFragmentManager().findFragmentById(R.id.showOption);
        assertEquals("First", ((TextView) detail.getView().findViewById(R.id.txtview_name_movie)).getText().toString());
        key(a, KeyEvent.KEYCODE_1);
        assertEquals(View.GONE, panel.getVisibility());
        player(a, R.id.btn_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back only closes the open panel; the activity keeps running.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());

        // Key 0 opens the movie list instead; Menu closes it and the CC button reopens it.
        key(a, KeyEvent.KEYCODE_0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        MoviesListFragment list =
                (MoviesListFragment) a.getFragmentManager().findFragmentById(R.id.showOption);
        key(a, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, panel.getVisibility());
        player(a, R.id.btn_cc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());

        ViewGroup row = list.getView().findViewById(R.id.rowMovies);
        // The row holds one cell per movie put in by setUp.
        assertEquals(2, row.getChildCount());
        // Tapping Second starts QuickPlayActivity with Second's trailer under KEY_VIDEO and makes
        // it the movie whose name the player shows.
        row.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second.getTrailer(), next.getStringExtra("KEY_VIDEO"));
        assertEquals("Second", text(a, R.id.txtview_name_movie));
    }

    @Test
    public void trailerGoesToQuickPlayWhichLoadsItsId() {
        // A non-empty season list with no URL makes start hand the trailer to QuickPlayActivity
        // straight away.
        first.setUrltemporadas("[{}]");
        MoviePlayerActivity a = start(null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickPlayActivity.class.getName(), next.getComponent().getClassName());
        key(a, KeyEvent.KEYCODE_0);
        // In this mode key 0 opens no list panel.
        assertEquals(View.GONE, a.findViewById(R.id.showOption).getVisibility());
        // a series shown by its trailer has no episode to download
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player(a, R.id.btn_download).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // QuickPlay loads trailer1, the v parameter of first's trailer link.
        QuickPlayActivity quick = Robolectric.buildActivity(QuickPlayActivity.class, next).setup().get();
        assertEquals("trailer1", ((YouTubePlayerView) quick.findViewById(R.id.player)).getVideoId());
        // A cancelled result from QuickPlay finishes the player.
        shadowOf(a).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEpisodeShowsItsDetailAndItsSeasonRow() {
        ObjEpisode one = episode("1"), two = episode("2");
        // Two episodes of season t1 are stored for the list panel to show.
        MoviesManagement.getInstance().setArrEpisode(new ArrayList<>(Arrays.asList(one, two)));
        first.setYear("2020");
        first.setImagen("");
        MoviePlayerActivity a = Robolectric.buildActivity(MoviePlayerActivity.class, new Intent()
                .putExtra(MoviePlayerActivity.EXTRA_MOVIE, first).putExtra(MoviePlayerActivity.EXTRA_EPISODE, one)
                .putExtra(MoviePlayerActivity.EXTRA_URL, URL)).setup().get();
        // For an episode the detail panel puts its chapter in the year label and the movie's year
        // in the director label.
        key(a, KeyEvent.KEYCODE_1);
        View detail = a.getFragmentManager().findFragmentById(R.id.showOption).getView();
        assertEquals("CAPITULO: 1 YEAR: 2020", ((TextView) detail.findViewById(R.id.txtview_year_movie)).getText()
                + " " + ((TextView) detail.findViewById(R.id.txtview_director_movie)).getText());

        key(a, KeyEvent.KEYCODE_0);
        View list = a.getFragmentManager().findFragmentById(R.id.showOption).getView();
        ((ViewGroup) list.findViewById(R.id.rowMovies)).getChildAt(1).requestFocus();
        assertEquals("2", ((TextView) list.findViewById(R.id.txtview_name_movie)).getText().toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // AndPlayerFragment built for an episode with a platform activity as host must produce a
        // view once added.
        AndPlayerFragment made = AndPlayerFragment.newInstance(two, host);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, made).commitNow();
        assertNotNull(made.getView());
    }

    private static ObjEpisode episode(String capitulo) {
        ObjEpisode episode = new ObjEpisode();
        episode.setCapitulo(capitulo);
        episode.setTemporada("t1");
        episode.setUrlLatino(URL);
        return episode;
    }

    @Test
    public void theRowAddsOnlyNewItemsAndPagesBackFromAnyItemButTheFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CenterLockHorizontalScrollview row = new CenterLockHorizontalScrollview(host, null);
        LinearLayout cells = new LinearLayout(host);
        row.addView(cells);
        host.setContentView(row);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int i) { return items.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View old, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(host);
                cell.setFocusable(true);
                // Being focusable in touch mode lets a cell take focus even while the window is in
                // touch mode, which the final isFocused check needs.
                cell.setFocusableInTouchMode(true);
                cell.setTag(items.get(i));
                return cell;
            }
        };
        row.setAdapter(host, adapter);
        items.addAll(Arrays.asList("d", "e"));
        // After d and e join the adapter, AddViewWithAdapter adds only cells past the three
        // already shown, giving abcde with no repeats.
        row.AddViewWithAdapter(adapter);
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) tags.append(cells.getChildAt(i).getTag());
        assertEquals("abcde", tags.toString());

        // Paging calls from the first item must go through without failing; then, with seven items
        // per page, prevPageV1 from item 4 leaves the fourth cell (index 3) focused.
        row.nextPage(4);
        row.prevPage(0);
        row.prevPageV1(0);
        row.setItemPerPage(7);
        row.prevPageV1(4);
        assertTrue(cells.getChildAt(3).isFocused());
    }
}
