package com.home.playhome.main.fragment;

import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.home.playhome.*;
import com.home.playhome.configs.Apis;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.category.*;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** The lists (job 8) and the catalogue load they show; the helpers serve the search and detail tests too. */
@RunWith(AppTestRunner.class)
public class ListMovieFragmentTest {

    /** A feed item; caps is its urlCapitulos JSON, with ' for ". */
    public static String item(int id, String title, String cat, String caps) {
        return ("{'id':" + id + ",'rating':7.5,'trailer':'','title':'" + title + "','sinopsis':'Plot " + id
                + "','imagen':'','categoria':'" + cat + "','calidad':'HD','year':'2020','cantidadTemporada':'2',"
                + "'urlCastellano':'','urlLatino':'" + TestSite.BASE + id + ".mp4','urlEnglish':'','urlCapitulos':"
                + caps + "}").replace('\'', '"');
    }

    /** Serves each feed as a category, loads the catalogue as the splash does and waits for n titles. */
    public static List<ObjMovie> load(int n, String... feeds) throws Exception {
        TestSite.reset();
        Apis.objCategories.clear();
        Apis.setgotoHome(false);
        Apis.setAdsActive(false);
        List<ObjMovie> all = MoviesManagement.getInstance().getArrMovieSearch();
        all.clear();
        for (int i = 0; i < feeds.length; i++) {
            TestSite.page("c" + i + ".html", feeds[i]);
            Apis.objCategories.add(new ObjCategory("C" + i, TestSite.BASE + "c" + i + ".html"));
        }
        MoviesManagement.getInstance().loadContentBlog();
        TestSite.await(() -> all.size() >= n);
        long end = System.currentTimeMillis() + 500;
        TestSite.await(() -> System.currentTimeMillis() > end);
        return all;
    }

    /** Hosts ListMovieFragment.newInstance(0, "", type) and returns its grid once filled. */
    public static GridView show(int type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ListMovieFragment.newInstance(0, "", type)).commitNow();
        GridView grid = host.findViewById(R.id.gridView);
        TestSite.await(() -> grid.getAdapter() != null || type == 5);
        return grid;
    }

    public static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theCatalogueParsesEachFeedAndABadItemAbortsOnlyItsCategory() throws Exception {
        List<ObjMovie> all = load(3, "[" + item(1, "Uno", "D", "[]") + "," + item(2, "Dos", "D", "[{'Temporada':'t1'}]") + "]",
                "{'ArrMovie':[" + item(3, "Tres", "A", "''") + "]}",
                "[" + item(4, "Cuatro", "D", "[]") + "," + item(5, "Cinco", "D", "[]").replace("\"title\"", "\"x\"") + "]");
        assertTrue(Apis.gotoHome());
        assertEquals(List.of("1Uno", "2Dos[{\"Temporada\":\"t1\"}]", "3Tres"),
                all.stream().map(m -> m.getId() + m.getTitle() + m.getUrltemporadas()).sorted().toList());
    }

    @Test
    public void moviesShowTitlesWithoutEpisodesAndSeriesTitlesWithThem() throws Exception {
        load(3, "[" + item(1, "Uno", "D", "[]") + "," + item(2, "Dos", "D", "[{'Temporada':'t1'}]") + ","
                + item(3, "Tres", "A", "''") + "]");
        assertEquals(List.of("Uno", "Tres"), titles(show(2)));
        assertEquals(List.of("Dos"), titles(show(1)));
    }

    @Test
    public void favouritesShowTheSavedOnesOrTheirToast() {
        assertNull(show(5).getAdapter());
        assertEquals("Aun no hay favoritos...", ShadowToast.getTextOfLatestToast());
        ObjMovie movie = new ObjMovie();
        movie.setId(7);
        movie.setTitle("Guardada");
        DataStoreManager.saveFavoriteMovie(movie);
        assertEquals(List.of("Guardada"), titles(show(5)));
    }
}
