/*
 * Robolectric tests that build MainAct against the local TestSite pages and check the phone home
 * screen (auto-advancing slider plus one tab per category) and the tablet layout with a category
 * list beside the content. setUp rebuilds the shared static state before every test: the three
 * categories in Apis, ten search movies T0 to T9 in the MoviesManagement singleton, ads off and a
 * saved policy. Pages must be queued on TestSite before the activity is built, because category
 * fragments fetch their URLs as they start. The helpers idle the main looper, find a tab's
 * ListMovieFragment by category position and read the first grid title.
 */
package com.home.playhome.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.configs.Apis;
import com.home.playhome.configs.Constant;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.category.*;
import com.home.playhome.main.detail.MovieEpisodeAct;
import com.home.playhome.main.fragment.ListMovieFragment;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** Home (slider and one tab per category) and the tablet category pane. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * Each title is also a page name, because a category URL is TestSite.BASE + title + ".html";
     * for example, TestSite.page("Drama.html", ...) feeds the third tab.
     */
    private static final String[] CATEGORIES = {"Estrenos", "Accion", "Drama"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSite.reset();
        Apis.setAdsActive(false);
        Apis.objCategories.clear();
        // Categories must be in Apis before setArrCategoryPelicolas and before MainAct is built,
        // because the tab titles are compared against this array in order.
        for (String title : CATEGORIES) Apis.objCategories.add(new ObjCategory(title, TestSite.BASE + title + ".html"));
        MoviesManagement mm = MoviesManagement.getInstance();
        mm.setArrCategoryPelicolas(Apis.objCategories);
        mm.getArrMovieSearch().clear();
        // Ten movies are loaded, but the slider test expects it to cycle through only T0 to T7
        // before returning to T0.
        for (int i = 0; i < 10; i++) mm.getArrMovieSearch().add(movie("T" + i));
        // Saving a policy value keeps the policy dialog, which MainActTest shows on a first start,
        // from appearing over the home screen.
        DataStoreManager.savePolicy(99);
        // Clears earlier launches so that getNextStartedActivity returns only intents started by
        // this test.
        shadowOf(app).clearNextStartedActivities();
    }

    private static ObjMovie movie(String title) {
        ObjMovie movie = new ObjMovie();
        // The id comes from the title's hashCode, so the distinct titles used here get distinct
        // ids.
        movie.setId(title.hashCode());
        movie.setTitle(title);
        return movie;
    }

    /**
     * Builds a one-movie JSON array. The episodes argument is spliced in raw, so callers pass
     * either a JSON array or the quoted empty string "\"\"" for a movie without episodes.
     */
    private static String feed(String title, String episodes) {
        return "[{\"id\":7,\"rating\":7.5,\"trailer\":\"\",\"title\":\"" + title + "\",\"sinopsis\":\"s\",\"imagen\":\"\","
                + "\"categoria\":\"c\",\"calidad\":\"HD\",\"year\":\"2020\",\"cantidadTemporada\":\"1\",\"urlCastellano\":\"\","
                + "\"urlLatino\":\"u\",\"urlEnglish\":\"\",\"urlCapitulos\":" + episodes + "}]";
    }

    private static GridView grid(Fragment list) {
        return list.requireView().findViewById(R.id.gridView);
    }

    private static String firstTitle(Fragment list) {
        GridView grid = grid(list);
        // Returns null rather than throwing when there is no adapter or no rows yet, so await
        // predicates keep polling until the feed arrives.
        return grid.getAdapter() == null || grid.getCount() == 0 ? null : ((ObjMovie) grid.getItemAtPosition(0)).getTitle();
    }

    private static Fragment content(MainAct act) {
        // Idling first lets pending fragment transactions commit before frl_main1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return act.getSupportFragmentManager().findFragmentById(R.id.frl_main1);
    }

    private Fragment tab(Fragment home, int position) {
        // Every child fragment is cast to ListMovieFragment. The method returns null when no tab
        // with that position has been created yet.
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (((ListMovieFragment) f).getCategoryPosition() == position) return f;
        return null;
    }

    @Test
    public void homeShowsTheSliderAndOneTabPerCategory() {
        // No Estrenos page is queued, so the first tab can only show "Cached" by reading this JSON
        // under "cache_peliculas".
        app.getSharedPreferences("cache", Context.MODE_PRIVATE).edit()
                .putString("cache_peliculas", new Gson().toJson(Collections.singletonList(movie("Cached")))).commit();
        TestSite.page("Drama.html", feed("Fresh",
                "[{\"Capitulo\":\"1\",\"Temporada\":\"t1\",\"urlLatino\":\"\",\"urlCastellano\":\"\",\"urlEnglish\":\"\"}]"));
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        Fragment home = content(act);
        View view = home.requireView();

        List<String> slides = new ArrayList<>();
        // The slider advances every 4 seconds of looper time. Nine reads give T0 through T7 and
        // then T0 again, which means the slider holds eight movies.
        for (int i = 0; i < 9; i++) {
            slides.add(((TextView) view.findViewById(R.id.item_slide_title)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        assertEquals(List.of("T0", "T1", "T2", "T3", "T4", "T5", "T6", "T7", "T0"), slides);
        // The loop idles once more after reading the wrapped T0, so the poster now shows T1, and
        // that is the movie the detail intent carries.
        view.findViewById(R.id.image_slide_poster).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MovieEpisodeAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1", detail.<ObjMovie>getParcelableExtra("MOVIE_EXTRA_OBJECT").getTitle());

        TabLayout tabs = view.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertEquals(CATEGORIES[i], tabs.getTabAt(i).getText().toString());
        TestSite.await(() -> "Cached".equals(firstTitle(tab(home, 0))));

        CategoryFrag.newInstance(1);
        // Selecting tab 2 creates its fragment, which fetches Drama.html. The idle call commits
        // that fragment so tab(home, 2) can find it.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment drama = tab(home, 2);
        TestSite.await(() -> "Fresh".equals(firstTitle(drama)));
        // A fresh feed also overwrites the cached list, replacing "Cached" with the new titles.
        assertTrue(app.getSharedPreferences("cache", Context.MODE_PRIVATE).getString("cache_peliculas", "").contains("Fresh"));
        // A movie that has episodes opens the detail screen with a "title" extra and compressed
        // episode bytes under "COMPRESS". The slider's movie without episodes instead travels as a
        // parcelable.
        grid(drama).performItemClick(null, 0, 0);
        TestSite.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        detail = shadowOf(app).getNextStartedActivity();
        assertEquals("Fresh", detail.getStringExtra("title"));
        assertNotNull(detail.getByteArrayExtra("COMPRESS"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletListsTheCategoriesBesideTheContent() {
        TestSite.page("Estrenos.html", feed("Primera", "\"\""));
        TestSite.page("Accion.html", feed("Segunda", "\"\""));
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        Fragment first = content(act);
        TestSite.await(() -> "Primera".equals(firstTitle(first)));

        // The movies menu fills the side list with the three categories. Tapping row 1 replaces
        // the content with a list that loads Accion.html.
        act.switchMenu(Constant.MENU_PELICULAS);
        ListView side = act.findViewById(R.id.lst_subcate);
        assertEquals(3, side.getCount());
        for (int i = 0; i < 3; i++) assertEquals(CATEGORIES[i], side.getItemAtPosition(i));
        side.performItemClick(null, 1, 1);
        Fragment second = content(act);
        TestSite.await(() -> "Segunda".equals(firstTitle(second)));

        // After switching to anime and then novelas, the side list is left with no rows.
        act.switchMenu(Constant.MENU_ANIMES);
        act.switchMenu(Constant.MENU_NOVELAS);
        assertEquals(0, side.getCount());
    }
}
