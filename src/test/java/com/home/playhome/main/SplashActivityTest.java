/*
 * Tests SplashActivity's start-up path against TestSite pages. The config page is stored into Apis
 * statics, the category feeds fill the shared search list, and the activity then opens login,
 * MainAct, the force-update screen or the free-content screen before finishing. The config helper
 * writes single quotes that become double quotes, and every '#' becomes TestSite.BASE, so relative
 * page names turn into site URLs. The next helper idles 500 ms per poll until a launch appears,
 * then checks that the splash screen is finishing.
 */
package com.home.playhome.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.home.playhome.AppTestRunner;
import com.home.playhome.TestSite;
import com.home.playhome.configs.Apis;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.movies.MoviesManagement;
import com.playzuflix.zuflix.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    /**
     * Holds the singleton's search list so await predicates can watch the catalogue arrive from
     * the category feeds.
     */
    private final List<ObjMovie> search = MoviesManagement.getInstance().getArrMovieSearch();
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        TestSite.reset();
        Apis.objCategories.clear();
        search.clear();
        Apis.setAdsActive(false);
    }

    @After
    public void tearDown() {
        // Returns the static new-app flag to false so later tests do not inherit it.
        Apis.setNewApp(false);
    }

    /**
     * Three switches vary between tests: forceUpdate, the announced version name, and the
     * free-content flag under peliculasSinDerechos.
     */
    private static String config(boolean force, String version, boolean free) {
        return ("{'forceUpdate':" + force + ",'activarAnuncios':true,'currentVersionName':'" + version
                + "','text':'Nueva version','urlUpdate':'#app.apk','links':{'categorias':["
                + "{'title':'Accion','urlCategoria':'#a'},{'title':'Series','urlCategoria':'#s'}]},"
                + "'admob':{'id':'app-id','banner':'banner-id','instertestial':'inter-id'},"
                + "'peliculasSinDerechos':{'activar':" + free + ",'mostrarBotonReproducir':true,'url':'#free'}}")
                .replace('\'', '"').replace("#", TestSite.BASE);
    }

    private static String feed(int id) {
        return ("[{'id':" + id + ",'trailer':'t','title':'t','sinopsis':'s','imagen':'i','categoria':'c',"
                + "'calidad':'HD','year':'2020','rating':7.5,'cantidadTemporada':'1','urlCastellano':'',"
                + "'urlLatino':'u','urlEnglish':'','urlCapitulos':[]}]").replace('\'', '"');
    }

    private Intent next() {
        TestSite.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private String launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next().getComponent().getClassName();
    }

    @Test
    public void storesTheConfigLoadsTheCatalogueThenOpensLoginOrMain() {
        TestSite.page("config.html", config(false, "9.9", false));
        TestSite.page("a", feed(1));
        TestSite.page("s", feed(2));
        // Without the stored login flag, the splash screen opens the login screen. The config
        // values must also have been copied into Apis, for example "app-id" into getAdmobId.
        assertEquals(NewLoginActivity.class.getName(), launch());
        assertTrue(Apis.isAdsActive());
        assertEquals("app-id", Apis.getAdmobId());
        assertEquals("banner-id", Apis.getAdmobBanner());
        assertEquals("inter-id", Apis.getAdmobInstertestial());
        assertTrue(Apis.isBtnActive());
        assertEquals(TestSite.BASE + "free", Apis.getUrlPeliculas());
        assertEquals("Series", Apis.objCategories.get(1).getTitle());
        assertEquals(TestSite.BASE + "s", Apis.objCategories.get(1).getUrlCategory());
        // Two categories with one movie each make 2 search entries.
        TestSite.await(() -> search.size() == 2);

        // forceUpdate with the installed version ("1.0") is no update; a second run replaces the
        // categories and movies of the first
        TestSite.page("config.html", config(true, "1.0", false));
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE)
                .edit().putBoolean("login_omitido", true).commit();
        // With login_omitido set, the splash screen goes to MainAct instead of the login screen.
        assertEquals(MainAct.class.getName(), launch());
        assertEquals(2, Apis.objCategories.size());
        TestSite.await(() -> search.size() == 2);
        // Idling a further second and still counting 2 shows that the second run replaced the
        // first run's movies rather than adding to them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, search.size());
    }

    @Test
    public void forceUpdateOpensUpdateScreenWhoseButtonOpensTheUrl() {
        TestSite.page("config.html", config(true, "9.9", false));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash screen started is replayed into ForceUpdateActivity, which shows
        // the config's text and version name.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, next()).setup().get();
        assertEquals("Nueva version", ((TextView) update.findViewById(R.id.lblText)).getText().toString());
        assertEquals("9.9", ((TextView) update.findViewById(R.id.lblVersion)).getText().toString());
        update.findViewById(R.id.btnActualizar).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update button opens urlUpdate, which '#' expanded to BASE + "app.apk".
        assertEquals(TestSite.BASE + "app.apk", view.getDataString());
    }

    @Test
    public void missingRequiredKeyShowsAnErrorAndClosesElseFreeContentSwitchOpensIt() throws Exception {
        // Renaming "text" to "texto" removes a key the config needs.
        TestSite.page("config.html", config(false, "9.9", true).replace("\"text\"", "\"texto\""));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CountDownLatch checked = new CountDownLatch(1);
        // A task queued on the serial executor runs only after work queued on it before, so the
        // latch opening means any earlier splash background work has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        assertTrue(checked.await(15, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Even after 5 s of looper time nothing has been started, the screen is finishing and the
        // error toast is shown.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("Ocurrion un error inesperado, vuelva a intentarlo mas tarde....", ShadowToast.getTextOfLatestToast());

        TestSite.page("config.html", config(false, "9.9", true));
        // With the key restored and the free-content flag on, the splash screen opens
        // FreeContentActivity.
        assertEquals(FreeContentActivity.class.getName(), launch());
    }

    @Test
    public void noNetworkToastsAndFinishes() {
        // A null active network makes the splash screen show a toast and finish as soon as it is
        // set up.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("No network connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
