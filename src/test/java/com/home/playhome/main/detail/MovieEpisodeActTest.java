/*
 * Tests MovieEpisodeAct for a movie and for a series, and JsoupEpisode parsing on its own. Each
 * detail screen is reached the real way: a feed is loaded, the first grid item of the given list
 * type is tapped, and the intent it starts is replayed into a new activity. External player and
 * cast actions are checked twice: first with the packages missing, when they lead to store links,
 * then after installPackage, when they send video/mp4 view intents to those packages. The helpers
 * tap views or list rows and return the next started intent, or null when a dialog appears
 * instead.
 */
package com.home.playhome.main.detail;

import static com.home.playhome.main.fragment.ListMovieFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.*;
import com.home.playhome.main.download.DownloadMovieManager;
import com.home.playhome.main.fragment.ListMovieFragment;
import com.home.playhome.main.jsoup.JsoupEpisode;
import com.home.playhome.main.movieplayer.MoviePlayerActivity;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.util.GZIPCompression;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(AppTestRunner.class)
public class MovieEpisodeActTest {
    /**
     * The player and cast package names, which appear as the store links' id query parameter and
     * as intent packages once installed.
     */
    private static final String PLAYER = "com.localcast.rc", CAST = "com.instantbits.cast.webvideo";
    private final Application app = RuntimeEnvironment.getApplication();
    private MovieEpisodeAct act;

    /** Loads the feed, taps the first title of list type and opens the detail screen it starts. */
    private void open(int type, String feed) throws Exception {
        load(1, feed);
        show(type).performItemClick(null, 0, 0);
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda store the intent it found.
        TestSite.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        act = Robolectric.buildActivity(MovieEpisodeAct.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Intent click(int id) {
        act.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private String texts(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(((TextView) act.findViewById(id)).getText()).append(' ');
        return texts.toString().trim();
    }

    /** Taps row i of the list (the picker of the latest dialog when list is null). */
    private Intent pick(RecyclerView list, int i) {
        list = list != null ? list : ShadowDialog.getLatestDialog().findViewById(R.id.rcv_social);
        // Builds and binds a fresh view holder instead of reading laid-out rows, so any row can be
        // tapped without layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, i);
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent yes() {
        // Waits because the confirmation dialog may appear only after background work.
        TestSite.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String view(Intent intent) {
        // Joins package, data URI and MIME type, so one assertion checks a whole view intent.
        return intent.getPackage() + " " + intent.getData() + " " + intent.getType();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String ep(String cap, String season, String castellano) {
        // Each fragment ends with a comma and uses BASE + "e" + cap + ".mp4" as its Latino URL;
        // callers strip the final ",]".
        return "{'Capitulo':'" + cap + "','Temporada':'" + season + "','urlCastellano':'" + castellano
                + "','urlLatino':'" + TestSite.BASE + "e" + cap + ".mp4','urlEnglish':''},";
    }

    @Test
    public void aMovieShowsItsDetailAndStripAndEachActionReachesItsApp() throws Exception {
        // Only the first movie gets a trailer. The second movie is there to fill the strip of
        // other titles.
        open(ListMovieFragment.PELICULAS, "[" + item(1, "Uno", "D", "[]").replace("\"trailer\":\"\"", "\"trailer\":\"yt1\"") + ","
                + item(2, "Dos", "D", "[]") + "]");
        assertEquals("Uno Plot 1 year: 2020 rating: 7.5 calidad: HD",
                texts(R.id.tv_name_movie, R.id.tv_description, R.id.tv_year, R.id.tv_rate, R.id.tv_calidad));
        assertEquals(View.GONE, act.findViewById(R.id.rl_rcv).getVisibility());

        // Play opens a picker dialog instead of launching. Picker row 1 starts the player with the
        // movie URL, and row 0 starts it without EXTRA_URL and closes the picker.
        assertNull(click(R.id.btn_play));
        Intent play = pick(null, 1);
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(TestSite.BASE + "1.mp4", play.getStringExtra("EXTRA_URL"));
        click(R.id.btn_play);
        play = pick(null, 0);
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertFalse(play.hasExtra("EXTRA_URL") || ShadowDialog.getLatestDialog().isShowing());

        // Favorite toggles: one tap shows the icon and adds "Uno" to list type 5, and a second tap
        // removes it.
        click(R.id.btn_favorit);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ic_favorite).getVisibility());
        assertEquals(List.of("Uno"), titles(show(5)));
        click(R.id.btn_favorit);
        assertTrue(titles(show(5)).isEmpty());

        Intent share = click(R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        // Without the cast app, smart TV opens its store link. Play-with first asks, and yes leads
        // to the player's store link.
        assertEquals(CAST, click(R.id.btn_smart_tv).getData().getQueryParameter("id"));
        assertNull(click(R.id.btn_play_with));
        assertEquals(PLAYER, yes().getData().getQueryParameter("id"));
        install(CAST);
        install(PLAYER);
        // After both packages are installed, each button sends BASE + "1.mp4" as video/mp4 to its
        // own package.
        assertEquals(CAST + " " + TestSite.BASE + "1.mp4 video/mp4", view(click(R.id.btn_smart_tv)));
        assertEquals(PLAYER + " " + TestSite.BASE + "1.mp4 video/mp4", view(click(R.id.btn_play_with)));

        click(R.id.btn_down);
        // The first download tap only requests storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the static instance makes the next download build a new manager after the
        // grant.
        DownloadMovieManager.instance = null;
        click(R.id.btn_down);
        yes();
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(TestSite.BASE + "1.mp4", shadowOf(request).getUri().toString());
        // The file is saved as the title plus ".mp4" under DCIM/MOVIE.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/DCIM/MOVIE/Uno.mp4"));

        RecyclerView strip = act.findViewById(R.id.rcv_episode);
        // The strip lists both movies of the feed; picking row 1 reloads the detail as "Dos".
        assertEquals(2, strip.getAdapter().getItemCount());
        pick(strip, 1);
        assertEquals("Dos", texts(R.id.tv_name_movie));
    }

    /** Also the season rule: Temporada trimmed and without dots equals "t"+n; JsoupEpisodes stops at a bad episode. */
    @Test
    public void aSeriesShowsItsSeasonsAndItsEpisodesPlayInTheExternalPlayer() throws Exception {
        // Worked seasons: " t.1 " trimmed and without dots is "t1", so season 1 holds episodes 1
        // and 2, and "T2" is not "t2". The keyless episode stops parsing, so episode 5 is never
        // read, season 2 holds only episode 3, and there are 2 seasons.
        String eps = "[" + ep("1", "t1", TestSite.BASE + "c1.mp4") + ep("2", " t.1 ", "") + ep("3", "t2", "")
                + ep("4", "T2", "") + "{'Temporada':'t2'}," + ep("5", "t2", "") + "]";
        open(ListMovieFragment.SERIES, "[" + item(9, "Serie", "D", eps.replace(",]", "]")) + "]");
        Spinner seasons = act.findViewById(R.id.spn_season);
        assertEquals("2 Temporada 2", seasons.getCount() + " " + seasons.getItemAtPosition(1));
        RecyclerView strip = act.findViewById(R.id.rcv_episode);
        assertEquals(2, strip.getAdapter().getItemCount());

        // Tapping an episode while the player is missing asks first, and yes leads to the store
        // link.
        assertNull(pick(strip, 0));
        assertEquals(PLAYER, yes().getData().getQueryParameter("id"));
        install(PLAYER);
        assertNull(click(R.id.btn_play));
        assertNull(pick(null, 0));
        // After installing, play then picker row 0 then yes sends episode 1's Castellano URL
        // c1.mp4 to the player.
        assertEquals(PLAYER + " " + TestSite.BASE + "c1.mp4 video/mp4", view(yes()));

        seasons.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertNull(pick(strip, 0));
        Intent serie = yes();
        // Season 2's single episode 3 goes to the player as ACTION_SERIE with title, season "2"
        // and language "Latino".
        assertEquals(MovieEpisodeAct.ACTION_SERIE + " " + PLAYER + " Serie 2 Latino", serie.getAction() + " "
                + serie.getPackage() + " " + serie.getStringExtra("title") + " " + serie.getStringExtra("seasons")
                + " " + serie.getStringExtra("lenguage"));
        assertTrue(serie.getStringExtra("episode").contains("\"capitulo\":\"3\""));
        // The compressed extra carries the whole raw episode list, so even the "T2" episode left
        // out of the strip is in it.
        assertTrue(GZIPCompression.decompress(serie.getByteArrayExtra("url_epidodes")).contains("\"T2\""));
    }

    @Test
    public void episodeTextThatIsNoArrayOrLacksAKeyGivesTheEpisodesReadBeforeIt() {
        List<List<ObjEpisode>> lists = new ArrayList<>();
        // "{}" is not an array, so the callback receives an empty list.
        new JsoupEpisode("{}", lists::add).execute();
        new JsoupEpisode(("[{'capitulo':'1','Temporada':'t1','urlLatino':'l','urlCastellano':'','urlEnglish':''},"
                + "{'Temporada':'t1'}]").replace('\'', '"'), lists::add).execute();
        TestSite.await(() -> lists.size() == 2);
        assertEquals(0, lists.get(0).size());
        // The first episode is read even with a lowercase "capitulo" key, and the keyless second
        // one stops parsing, which leaves one episode.
        assertEquals("1 1", lists.get(1).get(0).getCapitulo() + " " + lists.get(1).size());
    }
}
