package com.home.playhome.main.movieplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(AppTestRunner.class)
public class MoviePlayerTest {
    private static final String URL = TestSite.BASE + "movie.mp4";
    private final ObjMovie first = movie("First", "https://www.youtube.com/watch?v=trailer1");
    private final ObjMovie second = movie("Second", "https://www.youtube.com/watch?v=trailer2");

    private static ObjMovie movie(String title, String trailer) {
        ObjMovie m = new ObjMovie();
        m.setTitle(title);
        m.setTrailer(trailer);
        return m;
    }

    private MoviePlayerActivity start(String url) {
        Intent intent = new Intent().putExtra(MoviePlayerActivity.EXTRA_MOVIE, first)
                .putExtra(MoviePlayerActivity.EXTRA_MOVIE_POSITION, 0)
                .putExtra(MoviePlayerActivity.TYPE_CATEGORIA, 0);
        if (url != null) intent.putExtra(MoviePlayerActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
    }

    private static View player(Activity a, int id) {
        return a.getFragmentManager().findFragmentById(R.id.fragment_player).getView().findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) player(a, id)).getText().toString();
    }

    private static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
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
        shadow.setDuration(120_000);
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals("00:02:00", text(a, R.id.txtview_time_total));

        player(a, R.id.btn_play_pause).performClick();
        assertFalse(video.isPlaying());
        String paused = text(a, R.id.txtview_time_current);
        video.seekTo(10_000);
        idle(1100);
        assertEquals(paused, text(a, R.id.txtview_time_current));
        player(a, R.id.btn_play_pause).performClick();
        assertTrue(video.isPlaying());
        video.seekTo(30_000);
        idle(1100);
        assertEquals("00:00:30", text(a, R.id.txtview_time_current));
        assertEquals(25, ((SeekBar) player(a, R.id.seekbar_time)).getProgress());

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
        drag.onStartTrackingTouch(bar);
        bar.setProgress(50);
        drag.onProgressChanged(bar, 50, true);
        drag.onStopTrackingTouch(bar);
        assertEquals(60_000, video.getCurrentPosition());
        assertEquals("00:01:00", text(a, R.id.txtview_time_current));

        player(a, R.id.btn_screen_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void infoAndCcTogglePanelsBackClosesThemAndATapPlaysTheChosenMovie() {
        MoviePlayerActivity a = start(URL);
        View panel = a.findViewById(R.id.showOption);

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
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());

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
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second.getTrailer(), next.getStringExtra("KEY_VIDEO"));
        assertEquals("Second", text(a, R.id.txtview_name_movie));
    }

    @Test
    public void trailerGoesToQuickPlayWhichLoadsItsId() {
        MoviePlayerActivity a = start(null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickPlayActivity.class.getName(), next.getComponent().getClassName());
        key(a, KeyEvent.KEYCODE_0);
        assertEquals(View.GONE, a.findViewById(R.id.showOption).getVisibility());

        QuickPlayActivity quick = Robolectric.buildActivity(QuickPlayActivity.class, next).setup().get();
        assertEquals("trailer1", ((YouTubePlayerView) quick.findViewById(R.id.player)).getVideoId());
        shadowOf(a).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }
}
