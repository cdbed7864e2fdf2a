/*
 * Robolectric tests of the free-content flow against TestSite, with the movies URL pointed at BASE
 * plus free.html after every reset. The first test covers accepting the policy, the two-item grid,
 * the details of a tapped item with its poster and both play-button states, and a relaunch without
 * the policy dialog. The second checks that the spinner closes on a missing or empty feed.
 */
package com.home.playhome.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.configs.Apis;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.widgets.MyProgressDialog;
import com.playzuflix.zuflix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FreeContentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSite.reset();
        Apis.setUrlPeliculas(TestSite.BASE + "free.html");
    }

    private static String item(int id, String title, String portada) {
        // Single quotes become double quotes at the end; urlLatino is BASE + id + ".mp4", which
        // the play check expects.
        return ("{'id':" + id + ",'trailer':'t','title':'" + title + "','sinopsis':'Sinopsis " + title + "',"
                + "'imagen':'/none.png','imagenPortada':'" + portada + "','categoria':'c','calidad':'HD',"
                + "'year':'2021','rating':8.5,'urlCapitulos':'','cantidadTemporada':'1','urlLatino':'"
                + TestSite.BASE + id + ".mp4'}").replace('\'', '"');
    }

    private static Dialog spinner() {
        // The earliest shown dialog, which in these tests is the loading spinner.
        return ShadowDialog.getShownDialogs().get(0);
    }

    private static String text(DatailsMovieActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void policyThenGridWhoseTapOpensDetailsThatPlay() throws Exception {
        // A real 4×4 PNG in the cache dir, so item 2's cover path decodes to an image.
        File poster = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(poster)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSite.page("free.html", "[" + item(1, "Uno", "/none.png") + "," + item(2, "Dos", poster.getPath()) + "]");
        FreeContentActivity free = Robolectric.buildActivity(FreeContentActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.btn_accept).performClick();
        // Accepting stores 99, which later launches in this test reuse.
        assertEquals(99, DataStoreManager.CheckPolicyMain());
        assertFalse(policy.isShowing());

        RecyclerView grid = free.findViewById(R.id.rb);
        // The adapter appears once the feed is parsed, and the spinner closes when loading ends.
        TestSite.await(() -> grid.getAdapter() != null && !spinner().isShowing());
        assertEquals(2, grid.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout; without them,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 1 is item 2, "Dos", whose values are checked on the details screen below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(free).getNextStartedActivity();
        assertEquals(DatailsMovieActivity.class.getName(), intent.getComponent().getClassName());

        DatailsMovieActivity details = Robolectric.buildActivity(DatailsMovieActivity.class, intent).setup().get();
        assertEquals("Dos", text(details, R.id.txtTitleMovie));
        assertEquals("Sinopsis Dos", text(details, R.id.txtDescMovie));
        assertEquals("HD", text(details, R.id.txtCalidad));
        assertEquals("8.5", text(details, R.id.txtRating));
        assertEquals("2021", text(details, R.id.txtYear));
        ImageView image = details.findViewById(R.id.imagenMovie);
        // Glide delivers its result through the looper, so each pass advances it 20 ms; the loop
        // ends once the drawn bitmap's width equals the view's.
        TestSite.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth();
        });

        // With the flag on, play starts an activity whose data is item 2's urlLatino; with it off,
        // play shows the toast and starts nothing.
        Apis.setBtnActive(true);
        details.findViewById(R.id.btnPlayMovie).performClick();
        assertEquals(TestSite.BASE + "2.mp4", shadowOf(details).getNextStartedActivity().getDataString());
        Apis.setBtnActive(false);
        details.findViewById(R.id.btnPlayMovie).performClick();
        assertEquals("Sin resultados", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // This relaunch finds the stored policy value, so the latest dialog is the spinner.
        Robolectric.buildActivity(FreeContentActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
    }

    @Test
    public void failedOrEmptyFeedClosesTheSpinner() {
        // After reset no page is registered, so the server answers 404 and the fetch fails.
        FreeContentActivity free = Robolectric.buildActivity(FreeContentActivity.class).setup().get();
        TestSite.await(() -> !spinner().isShowing());
        assertNull(((RecyclerView) free.findViewById(R.id.rb)).getAdapter());

        // An empty post body is served; saving the policy first keeps the policy dialog from
        // showing, so the latest dialog is the spinner.
        TestSite.page("free.html", "");
        DataStoreManager.savePolicyMain(99);
        free = Robolectric.buildActivity(FreeContentActivity.class).setup().get();
        Dialog shown = ShadowDialog.getLatestDialog();
        TestSite.await(() -> !shown.isShowing());
        assertNull(((RecyclerView) free.findViewById(R.id.rb)).getAdapter());
    }
}
