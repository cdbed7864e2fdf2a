/*
 * Robolectric tests of MainAct navigation: the policy and rating dialogs on start, the bottom bar,
 * the dialog menu behind btn_home, the left menu, search, the ad banner and switchMenu for every
 * menu id. The outcome helper reduces each action to one comparable value, so tables of expected
 * values can drive the loops. That value is the link of a started intent if there is one,
 * otherwise a property of the fragment now in frl_main1. setUp puts one "Estrenos" category and
 * one movie into the shared singletons, and tearDown empties the series, novela and anime title
 * lists that one test fills.
 */
package com.home.playhome.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.home.playhome.AppTestRunner;
import com.home.playhome.configs.Apis;
import com.home.playhome.configs.Constant;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.category.*;
import com.home.playhome.main.download.DownloadFrag;
import com.home.playhome.main.fragment.*;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** MainAct (dialogs, bottom bar, dialog menu, search, banner) and the left menu and switchMenu. */
@RunWith(AppTestRunner.class)
public class MainActTest {
    /**
     * The store page that the help action is expected to open when the chat app's package is not
     * installed.
     */
    private static final String TELEGRAM_STORE = "https://play.google.com/store/apps/details?id=org.telegram.messenger";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The text expected from share actions, built from the app's own package name.
     */
    private final String share = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
    private final MoviesManagement mm = MoviesManagement.getInstance();

    @Before
    public void setUp() {
        Apis.setAdsActive(false);
        Apis.objCategories.clear();
        Apis.objCategories.add(new ObjCategory("Estrenos", ""));
        mm.setArrCategoryPelicolas(Apis.objCategories);
        mm.getArrMovieSearch().clear();
        ObjMovie movie = new ObjMovie();
        movie.setCategoria("Estrenos");
        mm.getArrMovieSearch().add(movie);
    }

    @After
    public void tearDown() {
        mm.setArrTitleSeri(new ArrayList<>());
        mm.setArrTitleNovelas(new ArrayList<>());
        mm.setArrTitleAnime(new ArrayList<>());
    }

    private MainAct start() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // Idles 700 ms of looper time so start-up posts run, then clears their launches so outcome
        // sees only the action under test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(app).clearNextStartedActivities();
        return act;
    }

    /** What the last action did: the started intent's link, else the content pane's list type, tab, url or class. */
    private Object outcome(MainAct act) {
        // A started intent takes precedence. A chooser carries the real send intent in
        // EXTRA_INTENT, whose EXTRA_TEXT is returned; any other intent yields its data string,
        // such as a market or store link.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return send != null ? send.getStringExtra(Intent.EXTRA_TEXT) : intent.getDataString();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.frl_main1);
        // List screens return their type number; for example, favorites gives 5 in the tables
        // below.
        if (f instanceof ListMovieFragment) return ((ListMovieFragment) f).getTypeCategory();
        if (f instanceof WebViewFragment) return f.requireArguments().getString("url");
        // Category screens return the title of their first tab, which is "Estrenos" from setUp or
        // the first entry of the series, novela or anime title lists.
        if (f instanceof CategoryFrag)
            return ((TabLayout) f.requireView().findViewById(R.id.tab_layout)).getTabAt(0).getText().toString();
        // Any other screen returns its class, as DownloadFrag does for MENU_DOWNLOAD.
        return f.getClass();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
    }

    private Dialog startRated(long hoursAgo) {
        // Stores a timestamp hoursAgo hours in the past, starts MainAct and returns a dialog only
        // if a new one appeared. With 23 hours the result is null; with 25 the rating dialog is
        // returned.
        prefs().edit().putString("date_calification", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(System.currentTimeMillis() - hoursAgo * 3600_000)).commit();
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void policyDialogUntilAccepted() {
        // With no saved policy, the first start shows a dialog that cannot be cancelled. After it
        // is accepted, a second start adds no dialog, so the shown count stays at 1.
        start();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertFalse(shadowOf(policy).isCancelable());
        policy.findViewById(R.id.btn_accept).performClick();
        assertFalse(policy.isShowing());
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingDialogOnceADayHasPassed() {
        // A saved policy leaves the rating dialog as the only dialog that can appear on start.
        DataStoreManager.savePolicy(99);
        assertNull(startRated(23));
        Dialog rating = startRated(25);
        rating.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Cancelling starts nothing and replaces the timestamp with "cancelado".
        assertEquals("cancelado", prefs().getString("date_calification", ""));

        startRated(25).findViewById(R.id.btn_accept).performClick();
        // Passing null as the activity works here only because an intent was started, so outcome
        // never reads act.
        assertEquals("market://details?id=" + app.getPackageName(), outcome(null));
        assertEquals("calificado", prefs().getString("date_calification", ""));
        start();
        // Once answered, the rating dialog does not return: two dialogs in total, one cancelled
        // and one accepted.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bottomBarFillsTheContentAndOpensTelegram() {
        MainAct act = start();
        // Each row pairs a button with its outcome: movies list type 2, series 1, favorites 5,
        // home's first tab "Estrenos", and help's store link while the chat app is missing.
        Object[][] steps = {{R.id.page_movies, 2}, {R.id.page_series, 1}, {R.id.page_favorites, 5},
                {R.id.page_home, "Estrenos"}, {R.id.page_help, TELEGRAM_STORE}};
        for (Object[] step : steps) {
            act.findViewById((int) step[0]).performClick();
            assertEquals(step[1], outcome(act));
        }
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Once the package is installed, help targets that package directly with its own data URI
        // instead of the store page.
        shadowOf(app.getPackageManager()).installPackage(telegram);
        act.findViewById(R.id.page_home).performClick();
        act.findViewById(R.id.page_help).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(telegram.packageName, intent.getPackage());
        assertEquals("https://t.me/joinchat/INVITE_CODE_1", intent.getDataString());
    }

    @Test
    public void homeButtonOpensTheDialogMenu() {
        MainAct act = start();
        // Indexed by row position: 0 home, 1 movies, 2 series, 3 favorites, 4 help, 5 share. Rows
        // are visited in the order 1, 2, 3, 0, 4, 5.
        Object[] expected = {"Estrenos", 2, 1, 5, TELEGRAM_STORE, share};
        for (int position : new int[]{1, 2, 3, 0, 4, 5}) {
            act.findViewById(R.id.btn_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog menu = ShadowDialog.getLatestDialog();
            RecyclerView rows = menu.findViewById(R.id.rcv_menu);
            // The dialog menu is rebuilt on every btn_home tap and always has six rows. Tapping a
            // row must also dismiss the dialog.
            assertEquals(6, rows.getAdapter().getItemCount());
            rows.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertFalse(menu.isShowing());
            assertEquals(expected[position], outcome(act));
        }
    }

    @Test
    public void searchOpensSearchActivityAndAdsFillTheBanner() {
        MainAct act = start();
        // With ads off, the banner container LayoutView stays empty.
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.LayoutView)).getChildCount());
        act.findViewById(R.id.btnSearch).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search is started with an empty string under "search text".
        assertEquals("", search.getStringExtra("search text"));

        Apis.setAdsActive(true);
        // With ads on, a new start puts an AdView as the first child of the same container.
        assertTrue(((ViewGroup) start().findViewById(R.id.LayoutView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void leftMenuRowTapSwitchesAndSelectsIt() {
        MainAct act = start();
        RecyclerView menu = act.findViewById(R.id.lv_menu);
        // The left menu has 11 rows. Row 5 leads to list type 5, and after 100 ms of looper time
        // the selection moves from row 0 to row 5.
        assertEquals(11, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(5, outcome(act));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(menu.findViewHolderForAdapterPosition(5).itemView.isSelected());
        assertFalse(menu.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    @Test
    public void switchMenuDoesWhatEachIdSays() {
        // Non-empty title lists give the series, novela and anime screens a first tab, so outcome
        // returns "S", "N" and "A".
        mm.setArrTitleSeri(new ArrayList<>(List.of("S")));
        mm.setArrTitleNovelas(new ArrayList<>(List.of("N")));
        mm.setArrTitleAnime(new ArrayList<>(List.of("A")));
        MainAct act = start();
        int[] ids = {Constant.MENU_SERIES, Constant.MENU_NOVELAS, Constant.MENU_ANIMES, Constant.MENU_PELICULAS,
                Constant.MENU_FAVORITE, Constant.MENU_DOWNLOAD, Constant.MENU_SHARE, Constant.MENU_RATE,
                Constant.MORE_APP, Constant.MENU_POLICY, Constant.MENU_TELEGRAM};
        // This array is aligned with ids by index. MORE_APP expects an empty string, and
        // MENU_POLICY expects the url argument of a WebViewFragment.
        Object[] expected = {"S", "N", "A", "Estrenos", 5, DownloadFrag.class, share,
                "market://details?id=" + app.getPackageName(), "",
                "http://privacy-host.example/Politica-Privacidad-play.json", TELEGRAM_STORE};
        for (int i = 0; i < ids.length; i++) {
            act.switchMenu(ids[i]);
            // The message carries the menu id, so a failure names the entry that broke.
            assertEquals("id " + ids[i], expected[i], outcome(act));
        }
    }
}
