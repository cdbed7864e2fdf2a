/*
 * Robolectric tests for ListMovieFragment's grids and the catalogue behind them:
 * MoviesManagement.loadContentBlog reads each category page served by TestSite into the shared
 * search list, and the fragment lists titles from it by type. item builds feed JSON, load serves
 * feeds and waits, show hosts a fragment and titles reads its grid; they are public so other test
 * classes reuse them. Catalogue state lives in statics (Apis.objCategories, the MoviesManagement
 * singleton), so load clears it before serving anything. The last tests cover stream extraction
 * callbacks, MovieParser on old server JSON and CacheDatabase.
 */
package com.home.playhome.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.home.playhome.*;
import com.home.playhome.configs.Apis;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.category.*;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.main.movies.impl.ExtractCallback;
import com.home.playhome.main.movies.model.BaseYTParser;
import com.home.playhome.main.movies.model.MovieParser;
import com.home.playhome.util.CacheDatabase;
import com.playzuflix.zuflix.R;

import java.util.*;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** The lists and the catalogue load they show; the helpers serve the search and detail tests too. */
@RunWith(AppTestRunner.class)
public class ListMovieFragmentTest {

    /** A feed item; caps is its urlCapitulos JSON, with ' for ". */
    public static String item(int id, String title, String cat, String caps) {
        // Single quotes are all turned into double quotes at the end, so no field may contain an
        // apostrophe. caps goes in unquoted: "[]" becomes an empty array and "''" an empty string,
        // so item(3, "Tres", "A", "''") ends with "urlCapitulos":"".
        return ("{'id':" + id + ",'rating':7.5,'trailer':'','title':'" + title + "','sinopsis':'Plot " + id
                + "','imagen':'','categoria':'" + cat + "','calidad':'HD','year':'2020','cantidadTemporada':'2',"
                + "'urlCastellano':'','urlLatino':'" + TestSite.BASE + id + ".mp4','urlEnglish':'','urlCapitulos':"
                + caps + "}").replace('\'', '"');
    }

    /** Serves each feed as a category, loads the catalogue as the splash does and waits for n titles. */
    public static List<ObjMovie> load(int n, String... feeds) throws Exception {
        TestSite.reset();
        Apis.objCategories.clear();
        // gotoHome is cleared so that a true value after load proves loadContentBlog set it.
        Apis.setgotoHome(false);
        Apis.setAdsActive(false);
        List<ObjMovie> all = MoviesManagement.getInstance().getArrMovieSearch();
        all.clear();
        for (int i = 0; i < feeds.length; i++) {
            // Feed i is served at ci.html and registered as category Ci, so the order of the feeds
            // gives the order of the categories.
            TestSite.page("c" + i + ".html", feeds[i]);
            Apis.objCategories.add(new ObjCategory("C" + i, TestSite.BASE + "c" + i + ".html"));
        }
        MoviesManagement.getInstance().loadContentBlog();
        // n is only a minimum; the extra half second after it lets any further items arrive, so
        // tests comparing exact lists would see surplus ones.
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
        // Type 5 is favourites, which leaves the adapter null when none are saved, so the wait
        // must not hang on it.
        TestSite.await(() -> grid.getAdapter() != null || type == 5);
        return grid;
    }

    public static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with no recycled view builds each row afresh, so reading tv_name needs no
            // layout pass.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theCatalogueParsesEachFeedAndABadItemAbortsOnlyItsCategory() throws Exception {
        // Three feed shapes: a bare array, an object holding ArrMovie, and an array whose second
        // item has no title key (renamed to x).
        List<ObjMovie> all = load(3, "[" + item(1, "Uno", "D", "[]") + "," + item(2, "Dos", "D", "[{'Temporada':'t1'}]") + "]",
                "{'ArrMovie':[" + item(3, "Tres", "A", "''") + "]}",
                "[" + item(4, "Cuatro", "D", "[]") + "," + item(5, "Cinco", "D", "[]").replace("\"title\"", "\"x\"") + "]");
        // Loading still ends with gotoHome set even though one category failed.
        assertTrue(Apis.gotoHome());
        // Only three titles arrive: the bad item drops Cuatro as well, so its whole category is
        // lost while the other two keep every item. An empty urlCapitulos, whether [] or an empty
        // string, reads back as empty, and a non-empty array is kept as its JSON text.
        assertEquals(List.of("1Uno", "2Dos[{\"Temporada\":\"t1\"}]", "3Tres"),
                all.stream().map(m -> m.getId() + m.getTitle() + m.getUrltemporadas()).sorted().toList());
    }

    @Test
    public void moviesShowTitlesWithoutEpisodesAndSeriesTitlesWithThem() throws Exception {
        load(3, "[" + item(1, "Uno", "D", "[]") + "," + item(2, "Dos", "D", "[{'Temporada':'t1'}]") + ","
                + item(3, "Tres", "A", "''") + "]");
        // Titles with an empty urlCapitulos count as movies and those with a season list as
        // series, in feed order.
        assertEquals(List.of("Uno", "Tres"), titles(show(ListMovieFragment.PELICULAS)));
        assertEquals(List.of("Dos"), titles(show(ListMovieFragment.SERIES)));
    }

    @Test
    public void favouritesShowTheSavedOnesOrTheirToast() {
        // With nothing saved the favourites grid gets no adapter and shows a toast instead.
        assertNull(show(5).getAdapter());
        assertEquals("Aun no hay favoritos...", ShadowToast.getTextOfLatestToast());
        ObjMovie movie = new ObjMovie();
        movie.setId(7);
        movie.setTitle("Guardada");
        // Saving through DataStoreManager is enough for a newly hosted favourites grid to list the
        // movie.
        DataStoreManager.saveFavoriteMovie(movie);
        assertEquals(List.of("Guardada"), titles(show(5)));
    }

    @Test
    public void otherTypesListTheirCategoryAndARebuiltViewListsOnce() throws Exception {
        load(2, "[" + item(1, "Uno", "D", "[]") + "," + item(2, "Dos", "D", "[]") + "]");
        GridView other = show(3);
        assertEquals(List.of("Uno", "Dos"), titles(other));
        // Clicking the second cell starts the detail activity, and the grid's type 3 travels as
        // TYPE_CATEGORY.
        other.performItemClick(null, 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, detail.getIntExtra("TYPE_CATEGORY", 0));

        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        ListMovieFragment movies = ListMovieFragment.newInstance(0, "", ListMovieFragment.PELICULAS);
        fm.beginTransaction().replace(android.R.id.content, movies).commitNow();
        TestSite.await(() -> ((GridView) movies.requireView().findViewById(R.id.gridView)).getAdapter() != null);
        // Detaching and attaching destroys and recreates the fragment's view; the rebuilt grid
        // must list each title once, not append them a second time.
        fm.beginTransaction().detach(movies).commitNow();
        fm.beginTransaction().attach(movies).commitNow();
        GridView again = movies.requireView().findViewById(R.id.gridView);
        TestSite.await(() -> again.getAdapter() != null);
        assertEquals(List.of("Uno", "Dos"), titles(again));
    }

    @Test
    public void streamPagesAnswerTheirCallbacks() throws Exception {
        TestSite.reset();
        TestSite.page("watch.html", "no streams");
        List<String> answers = new ArrayList<>();
        ExtractCallback callback = new ExtractCallback() {
            public void onCompleted(List<BaseYTParser.VideoStream> streams) {
                answers.add("streams " + streams.size());
            }

            public void onFailed(Exception e) {
                answers.add("failed");
            }
        };
        // A page with no streams makes extractYTStreaming fail, while streamCpatureYT reports an
        // empty list; waiting for each answer before the next call keeps their order fixed.
        MoviesManagement.getInstance().extractYTStreaming(TestSite.BASE + "watch.html", callback);
        TestSite.await(() -> answers.size() == 1);
        MoviesManagement.getInstance().streamCpatureYT(TestSite.BASE + "watch.html", callback);
        TestSite.await(() -> answers.size() == 2);
        assertEquals(List.of("failed", "streams 0"), answers);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void oldServerListsKeepUnratedMoviesHideSourceThreeAndTheCacheUpdatesTheGivenRow() throws Exception {
        // A missing rating and a null rating both come out as 0.0 and the movie is still listed.
        List<Movie> movies = MovieParser.getMovies(null,
                new JSONObject("{'movies':[{'id':'1','title':'Sin nota'},{'id':'2','title':'Nula','rating':null}]}"));
        assertEquals(List.of("Sin nota 0.0", "Nula 0.0"),
                movies.stream().map(m -> m.getMovie_name() + " " + m.getMovie_rating()).toList());
        // The item with source_id 3 is left out; the rest are listed under key 1 of the
        // SparseArray.
        SparseArray<Object> genre = MovieParser.getMoviesByGenre(null, new JSONObject(
                "{'data':[{'id':'1','title':'Tres','source_id':'3'},{'id':'2','title':'Uno','source_id':'1','rating':null}]}"));
        assertEquals(List.of("Uno"), ((List<Movie>) genre.get(1)).stream().map(Movie::getMovie_name).toList());

        CacheDatabase<ObjMovie> cache = new CacheDatabase<>(ObjMovie.class);
        ObjMovie movie = new ObjMovie();
        movie.setTitle("Actualizada");
        // The suspending cache methods are called from Java by passing runBlocking's continuation
        // (done) as their last argument; runBlocking returns once each finishes, so the update is
        // stored before getAlls reads.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> cache.update(movie, done));
        List<?> rows = (List<?>) BuildersKt.<Object>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> cache.getAlls(done));
        // The title set before update must be found in at least one row read back.
        assertTrue(rows.stream().anyMatch(row -> "Actualizada".equals(((ObjMovie) row).getTitle())));
    }
}
