/*
 * Checks SearchActivity's live filter and its taps. A four-item feed is loaded through
 * ListMovieFragmentTest's load and item helpers, then text typed into txt_search narrows the grid.
 * A movie without episodes opens MovieEpisodeAct at once with the movie and position 0. A series
 * first keeps a loading dialog up and then starts a screen that receives the title and compressed
 * episodes.
 */
package com.home.playhome.main;

import static com.home.playhome.main.fragment.ListMovieFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.detail.MovieEpisodeAct;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typingFiltersOnTitleAndCategoryAndATapOpensTheDetail() throws Exception {
        load(4, "[" + item(1, "Dark", "Drama", "[]") + "," + item(2, "Luz", "Accion", "[]") + ","
                + item(3, "Mar", "Drama", "[]") + "," + item(4, "Serie", "Novela", "[{'Capitulo':'1',"
                + "'Temporada':'t1','urlLatino':'','urlCastellano':'','urlEnglish':''}]") + "]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra(SearchActivity.TEXT_SEARCH, "")).setup().get();
        EditText text = search.findViewById(R.id.txt_search);
        GridView grid = search.findViewById(R.id.grv_search_movie);
        // Matching ignores case and includes the category: "DRAMA" keeps Dark and Mar, whose
        // category is Drama.
        text.setText("DRAMA");
        assertEquals(2, grid.getAdapter().getCount());
        // A single match for "k d" fits a search over title and category joined by a space: "Dark
        // Drama" contains "k D".
        text.setText("k d");
        assertEquals(1, grid.getAdapter().getCount());
        text.setText("luz");
        assertEquals(1, grid.getAdapter().getCount());
        // A real row view is passed because the click handler may read it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MovieEpisodeAct.class.getName(), next.getComponent().getClassName());
        assertEquals("Luz", next.<ObjMovie>getParcelableExtra(MovieEpisodeAct.MOVIE_EXTRA_OBJECT).getTitle());
        assertEquals(0, next.getIntExtra(MovieEpisodeAct.MOVIE_EXTRA_POSITION, -1));
        // A tap also replaces MoviesManagement's current list with the filtered results, which is
        // why the position extra is 0.
        assertEquals("Luz", MoviesManagement.getInstance().getArrMovie().get(0).getTitle());

        // a series keeps the loading dialog up, so the list can't change, until it opens
        text.setText("serie");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The loading dialog is shown at once and stays up until the series screen is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSite.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        next = shadowOf(search).getNextStartedActivity();
        assertEquals("Serie", next.getStringExtra("title"));
        assertNotNull(next.getByteArrayExtra("COMPRESS"));
    }
}
