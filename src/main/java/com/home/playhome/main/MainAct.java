/*
 * Runs the app's main browsing screen. It fixes the orientation from a tablet resource flag, shows
 * the policy dialog and a delayed rating check, and then routes choices into fragment swaps inside
 * frl_main1. Those choices come from a bottom bar, a popup grid menu, a locked side drawer and the
 * options menu. On tablets a subcategory list sits beside that frame: switchMenu fills the shared
 * arrTitleCate and typeCategory fields, and onItemClick later reads both to open a
 * ListMovieFragment for the tapped row. Several routes first show the progress dialog and an
 * interstitial ad, and swap the fragment only inside the callback they pass to it.
 */
package com.home.playhome.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.home.playhome.AppController;
import com.home.playhome.configs.Apis;
import com.home.playhome.configs.CalificacionDialog;
import com.home.playhome.configs.Constant;
import com.home.playhome.datastore.DataStoreManager;
import com.home.playhome.main.adapter.AdapterMenu;
import com.home.playhome.main.adapter.MenuLeftAdapte;
import com.home.playhome.main.adapter.SubcategoryAdapter;
import com.home.playhome.main.category.CategoryFrag;
import com.home.playhome.main.download.DownloadFrag;
import com.home.playhome.main.fragment.ListMovieFragment;
import com.home.playhome.main.fragment.WebViewFragment;
import com.home.playhome.main.impl.CallBackNewestMovie;
import com.home.playhome.main.movies.MoviesManagement;
import com.home.playhome.main.movies.entity.Movie;
import com.home.playhome.model.MenuLeft;
import com.home.playhome.model.ObjMenu;
import com.home.playhome.model.SettingsObj;
import com.home.playhome.util.AppUtil;
import com.home.playhome.util.DialogUtil;
import com.home.playhome.util.NetworkUtility;
import com.home.playhome.util.ads.AdMobIntersitial;
import com.home.playhome.widgets.MyProgressDialog;
import com.home.playhome.widgets.PacketUtility;
import com.playzuflix.zuflix.R;
import com.startapp.sdk.ads.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own listener for taps on the tablet subcategory list, for the home and search
 * buttons, for the newest-movie callback and for side-drawer item selection.
 */
public class MainAct extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        CallBackNewestMovie, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = MainAct.class.getSimpleName();
    private WebViewFragment mWebViewFragment;
    private ImageLoader mImageLoader;
    private MoviesManagement moviesManagement;
    private ListView mSubcateListView;
    private TextView lblCategory;
    private ImageButton btn_next_page, btn_prev_page, btnSearch, btnHome;
    private EditText txtSearch;
    private int typeCategory = 1;  // 1 la serie , 2 la novela, 3 la anime, 4 la pelicula
    private SubcategoryAdapter subcategoryAdapter;
    private ArrayList<String> arrTitleCate;
    /**
     * Read once from R.bool.isTablet in onCreate. Every tablet-only view and list step below is
     * guarded by it, because those views are looked up only in initViewTablet.
     */
    private boolean isTabblet;
    private DrawerLayout mDrawer;
    private NavigationView mNavigationView;
    private RecyclerView lvMenu;
    private NetworkImageView img_backdrop;
    private TextView tvUserName;
    /**
     * Drawer rows in display order, built by initListMenu. indexMenu is the position of the one
     * row marked selected, starting at row 0.
     */
    private ArrayList<MenuLeft> menuLefts;
    private MenuLeftAdapte adapter;
    private int indexMenu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The tablet flag and the orientation request come before super.onCreate and
        // setContentView, so the layout is built for landscape on tablets and portrait on phones.
        isTabblet = getResources().getBoolean(R.bool.isTablet);

        if (isTabblet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        if (Apis.isAdsActive())
            initBanner();

        // Must be set before initView, because on tablets the default switchMenu call inside
        // initView reads category lists from it.
        moviesManagement = MoviesManagement.getInstance();
        // initView must run before checkAndInit: on tablets it finds mSubcateListView, which
        // setListSubcate in initList then fills. initList replaces arrTitleCate with the series
        // titles and shows row 0 with whatever typeCategory the default switchMenu call left.
        initView();
        checkPolicy();

        checkAndInit();
        // A single instance is shared by every bottom-bar and popup-grid route that shows an
        // interstitial.
        adMobIntersitial = new AdMobIntersitial();

        // Handler() with no argument posts to the calling thread's looper, here the main thread,
        // so checkCalificate runs on the UI thread about 600 ms after onCreate and can show a
        // dialog.
        new Handler().postDelayed(this::checkCalificate, 600);
    }

    private AdView adView;
    private Banner startAppBanner;

    /**
     * Builds a standard-size banner for the unit id from Apis, starts loading it, and appends it
     * as the last child of LayoutView. It is called only when Apis.isAdsActive() is true.
     */
    private void initBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(Apis.getAdmobBanner());
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        LinearLayout linearLayoutView = findViewById(R.id.LayoutView);
        linearLayoutView.addView(adView);
    }

    /**
     * Decides whether to show the rating dialog from the string stored under date_calification. An
     * empty or cancelado value counts from now, and any other value is parsed as the time of the
     * previous check. Each run that reaches the end stores the current time, so the waiting period
     * restarts from the latest check.
     */
    private void checkCalificate() {
        try {
            Date fechaActual = new Date();
            // Parsing and the later format call share this pattern in the default time zone, so a
            // value written at the end of this method parses back on the next call.
            SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SharedPreferences prefs = getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE);
            String fechaCalificar = prefs.getString("date_calification", "");
            // Once the value is "calificado", this method returns before the overwrite below, so
            // the rating dialog is never shown again.
            if (fechaCalificar.equals("calificado")) {
                return;
            }
            Date fechaCalificarDate;
            // On a first run the value is empty and the reference is now, so no dialog shows and
            // the current time is stored; the 24-hour count starts from that first run.
            if (fechaCalificar.equals("") || fechaCalificar.equals("cancelado")) {
                fechaCalificarDate = fechaActual;
            } else {
                // An unparseable value throws here. The empty catch then skips both the dialog and
                // the overwrite, so the same value fails again on every later call.
                fechaCalificarDate = formatoFecha.parse(fechaCalificar);
            }

            Date fechaActual2 = new Date();
            // Calcular la diferencia en milisegundos
            long diferenciaMilisegundos = fechaActual2.getTime() - fechaCalificarDate.getTime();
            // Calcular la cantidad de horas y minutos
            long horas = diferenciaMilisegundos / (1000 * 60 * 60);
            long minutos = (diferenciaMilisegundos % (1000 * 60 * 60)) / (1000 * 60);
            long segundos = (diferenciaMilisegundos % (1000 * 60)) / 1000;
            // The cancelado branch shows the dialog with the application context; the other branch
            // uses this activity.
            if (fechaCalificar.equals("cancelado") && segundos > 30) {
                CalificacionDialog.show(getApplicationContext());
            } else if (horas > 23.9) {
                CalificacionDialog.show(this);
            }

            // Written after any dialog is shown. It replaces an empty, cancelado or older
            // timestamp value with the current time in the same pattern.
            SharedPreferences.Editor editor = getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE).edit();
            editor.putString("date_calification", formatoFecha.format(fechaActual2));
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a policy dialog while the stored policy value differs from 99. setCancelable(false)
     * blocks back presses, and the accept button stores 99 and closes it, so later launches skip
     * it.
     */
    private void checkPolicy() {
        if (DataStoreManager.CheckPolicy() != 99) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_policy);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btn_accept);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStoreManager.savePolicy(99);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }


    }

    /**
     * Tablets load the series titles and show the first of them at once. Phones only keep the
     * title list, since their layout has no subcategory list.
     */
    private void checkAndInit() {
        if (isTabblet) {
            initList();
        } else {
            initDataPhone();
        }
    }

    /**
     * Order matters here. initNavigationView sets mDrawer, which switchMenu and the drawer tap
     * handler close. initMenuLeft builds menuLefts, which is read below. initViewTablet must find
     * mSubcateListView before the default switchMenu call fills it on tablets.
     */
    private void initView() {
        initBottomBar();
        img_backdrop = findViewById(R.id.img_backdrop);
        tvUserName = findViewById(R.id.tv_user_name);

        initNavigationView();
        initMenuLeft();
        mNavigationView.setNavigationItemSelectedListener(this);
        btnSearch = findViewById(R.id.btnSearch);
        // progressDialog is assigned only after initBottomBar has already run. Bottom-bar branches
        // that show it work only because they run on a later user tap.
        progressDialog = new MyProgressDialog(this);
        btnSearch.setOnClickListener(this);
        btnHome = findViewById(R.id.btn_home);
        btnHome.setOnClickListener(this);
        if (isTabblet) initViewTablet();
        //init default selected
        if (menuLefts.size() > 0) {
            // Row 0 is MENU_PELICULAS from initListMenu, so the screen opens on the movie
            // categories, and the row is then marked selected.
            switchMenu(menuLefts.get(indexMenu).getId());
            menuLefts.get(indexMenu).setSelected(true);
        }
    }

    private BottomNavigationView bottomNavigationView;

    /**
     * Wires the bottom tabs. Home swaps in CategoryFrag with type 4 at once, and help opens
     * Telegram. Favorites, movies and series show the progress dialog and an interstitial, then
     * swap in a ListMovieFragment from the callback passed to show.
     */
    private void initBottomBar() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.page_favorites:
                    // The fragment replacement sits inside the callback. Until AdMobIntersitial
                    // calls it, the old content stays and the progress dialog covers the screen;
                    // the callback dismisses the dialog first.
                    progressDialog.show();
                    adMobIntersitial.show(() -> {
                        progressDialog.dismiss();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                                ListMovieFragment.newInstance(0, "", 5)).commit();
                    });

                    return true;
                case R.id.page_help:
                    startTelegram();
                    return true;
                case R.id.page_home:
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            CategoryFrag.newInstance(4)).commit();
                    return true;
                case R.id.page_movies:
                    progressDialog.show();
                    adMobIntersitial.show(() -> {
                        progressDialog.dismiss();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                                ListMovieFragment.newInstance(0, "", ListMovieFragment.PELICULAS)).commit();
                    });

                    return true;
                case R.id.page_series:
                    progressDialog.show();
                    adMobIntersitial.show(() -> {
                        progressDialog.dismiss();
                        getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                                ListMovieFragment.newInstance(0, "", ListMovieFragment.SERIES)).commit();
                    });


                    return true;
            }
            // Returning false for an id not handled above tells BottomNavigationView not to mark
            // that tab selected.
            return false;
        });

        // This fires the listener above right away. The page_home branch must keep using neither
        // progressDialog nor adMobIntersitial, because both are still null while initBottomBar runs
        // from initView.
        bottomNavigationView.setSelectedItemId(R.id.page_home);
    }

    /**
     * Preference key for a click counter in APP_PREFS_DATA, which onDestroy resets to -1.
     */
    public String CLICKS = "clicks_categoria";

    /**
     * Runs only on tablets, so mSubcateListView, lblCategory, the page buttons and txtSearch stay
     * null on phones. onClick checks txtSearch for null for that reason.
     */
    private void initViewTablet() {

        mSubcateListView = findViewById(R.id.lst_subcate);
        lblCategory = findViewById(R.id.tv_category);
        btn_next_page = findViewById(R.id.btn_next_page);
        btn_prev_page = findViewById(R.id.btn_prev_page);
        txtSearch = findViewById(R.id.txt_search);
        txtSearch.setOnEditorActionListener(editorActionListener);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/CaviarDreams_Bold.ttf");

        lblCategory.setTypeface(myTypeface);

        // Set next and previous buttons to hide or show
        mSubcateListView.setOnScrollListener(onScrollListener);
        // Taps on a subcategory row reach onItemClick of this activity.
        mSubcateListView.setOnItemClickListener(this);
    }

    /**
     * Returning true marks the action as consumed so the editor does not handle it further. Other
     * actions return false and keep their default behavior.
     */
    EditText.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the Enter key code and the search IME action start a search.
            if ((actionId == KeyEvent.KEYCODE_ENTER)
                    || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                // Sends whatever text is in the box, including an empty string.
                sendSearch(txtSearch.getText().toString());
                return true;
            }
            return false;
        }
    };

    // Shows the soft keyboard while the search box has focus and hides it otherwise
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
            }
        }
    };

    /**
     * Builds a new SubcategoryAdapter over whatever arrTitleCate holds at call time, so callers
     * set or clear that field first. requestFocus gives the list key focus.
     */
    private void setListSubcate() {


        subcategoryAdapter = new SubcategoryAdapter(getApplicationContext(),
                R.layout.adapter_subcategory, arrTitleCate);
        mSubcateListView.setAdapter(subcategoryAdapter);

        // The first row starts checked, matching the index 0 loaded by showListMovie.
        mSubcateListView.setItemChecked(0, true);
        mSubcateListView.requestFocus();
    }

    /**
     * index must be a valid position in arrTitleCate, because its title is read here. Callers
     * either check that the list is not empty before passing 0, or pass a row the user tapped.
     */
    private void showListMovie(int index, int type) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                ListMovieFragment.newInstance(index, arrTitleCate.get(index), type)).commit();
    }

    @Override
    public void onClick(View v) {
        if (v == btnHome) {
            showDialogMenu();
        } else if (v == btnSearch) {
            // On phones txtSearch is never looked up, so the search button sends an empty string
            // to SearchActivity.
            sendSearch(txtSearch != null ? txtSearch.getText().toString() : "");
        }
    }

    private MyProgressDialog progressDialog;

    /**
     * Builds a fresh dialog, item list and adapter on each call and overwrites the rcvMenu,
     * btnCancel, arrMenu and adapterMenu fields. The dialog closes only through its cancel button
     * or by picking an item, which cancels it before goToListMovie runs.
     */
    private void showDialogMenu() {
        final Dialog dialog = new Dialog(MainAct.this);
        dialog.setContentView(R.layout.dialog_menu);
        dialog.setCancelable(false);
        rcvMenu = dialog.findViewById(R.id.rcv_menu);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> {
            dialog.cancel();
        });
        arrMenu = new ArrayList<>();
        addMenuItem();
        adapterMenu = new AdapterMenu(arrMenu, menu -> {
            dialog.cancel();
            goToListMovie(menu.getId());
        });
        // Two columns, filled row by row in the order addMenuItem adds the items.
        GridLayoutManager layoutManager = new GridLayoutManager(MainAct.this, 2, GridLayoutManager.VERTICAL, false);

        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setAdapter(adapterMenu);
        dialog.show();
    }

    /**
     * Routes a popup grid id. The ObjMenu ids from addMenuItem are 4 home, 2 movies, 1 series, 6
     * favorites, 11 help and 7 share. An id with no case falls to default and does nothing.
     */
    private void goToListMovie(int id) {
        switch (id) {
            case 1://serie
                progressDialog.show();
                adMobIntersitial.show(() -> {
                    progressDialog.dismiss();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            ListMovieFragment.newInstance(0, "", ListMovieFragment.SERIES)).commit();
                });

                break;
            case 2://movie
                progressDialog.show();
                adMobIntersitial.show(() -> {
                    progressDialog.dismiss();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            ListMovieFragment.newInstance(0, "", ListMovieFragment.PELICULAS)).commit();
                });

                break;
            case 4://home
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        CategoryFrag.newInstance(4)).commit();
                break;

            case 5://download
                // On tablets the subcategory list is emptied and rebuilt, so it shows no titles
                // from the previous category next to the downloads.
                if (isTabblet) {
                    arrTitleCate.clear();
                    setListSubcate();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        new DownloadFrag()).commit();

                break;

            case 6://favourite
                if (isTabblet) {
                    arrTitleCate.clear();
                    setListSubcate();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        ListMovieFragment.newInstance(0, "", 5)).commit();
                break;
            case 7://share
                // Unlike the cases above, this only notifies the adapter made by the last
                // setListSubcate call, so subcategoryAdapter must already exist; on tablets
                // initList creates it during onCreate.
                if (isTabblet) {
                    arrTitleCate.clear();
                    subcategoryAdapter.notifyDataSetChanged();
                }
                // The shared link is the store page prefix followed by the package name that
                // PacketUtility returns.
                AppUtil.share(this, "http://play.google.com/store/apps/details?id=" + new PacketUtility().getPackageName());

                // Only the activity title changes; the fragment in frl_main1 stays as it was.
                setTitle(R.string.share);
                break;

            case 8://rate
                AppUtil.goToAppOnStore(this);
                break;

            case 9:
                showScreenPrivacyPolicy();
                break;
            case 10://more apps
                showScreenMoreApp();
                break;
            case 11://help
                startTelegram();
                break;
            case 12:
                // Logging out clears the stored user and opens NewLoginActivity. This activity is not
                // finished here.
                DialogUtil.showAlertDialog(this, R.string.msg_confirm_log_out, () -> {
                    DataStoreManager.removeUser();
                    startActivity(new Intent(MainAct.this, NewLoginActivity.class));
                });

                break;


            default:
                break;

        }
    }

    /**
     * Opens the invite link inside the Telegram app when its package is installed. Otherwise it
     * opens that app's store page through startActivityForResult with request code 1.
     */
    private void startTelegram() {
        Intent intent;
        if (isAppExist("org.telegram.messenger")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://t.me/joinchat/INVITE_CODE_1"));
            intent.setPackage("org.telegram.messenger");
            startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "org.telegram.messenger"));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see,
     * and that exception is what turns the result false.
     */
    private boolean isAppExist(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The add order is the grid order, two per row: home and movies, then series and favorites,
     * then help and share.
     */
    private void addMenuItem() {
        arrMenu.add(new ObjMenu(4, getResources().getString(R.string.home), R.drawable.ic_home_white_24dp));
        arrMenu.add(new ObjMenu(2, getResources().getString(R.string.peliculas), R.drawable.ic_anime));
        arrMenu.add(new ObjMenu(1, getResources().getString(R.string.series), R.drawable.ic_series_white));
        arrMenu.add(new ObjMenu(6, getResources().getString(R.string.favorite), R.drawable.favorit_active_min));
        arrMenu.add(new ObjMenu(11, getResources().getString(R.string.help), R.drawable.ic_help_black_24dp));
        arrMenu.add(new ObjMenu(7, getString(R.string.share), R.drawable.ic_menu_share));
    }

    /**
     * position indexes arrTitleCate, and typeCategory is the value last set by switchMenu, or its
     * starting value 1. This listener is registered only on tablets.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        showListMovie(position, typeCategory);


    }

    /**
     * The extra key contains a space; the receiving activity has to read exactly this key.
     */
    private void sendSearch(String searchText) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search text", searchText);
        startActivity(intent);
    }

    /**
     * Toggles the page arrows from the list's scroll position.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Example: 20 rows with rows 15 to 19 visible gives 15 + 5 == 20, so the next arrow is
            // hidden and the previous arrow keeps its last visibility. A list that fits on screen
            // also takes this branch.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                btn_next_page.setVisibility(View.INVISIBLE);

            } else if (firstVisibleItem == 0) {
                btn_prev_page.setVisibility(View.INVISIBLE);

            } else {
                btn_next_page.setVisibility(View.VISIBLE);
                btn_prev_page.setVisibility(View.VISIBLE);

            }
        }
    };

    /**
     * Tablet start-up path: fills the subcategory list with the series titles and shows the first
     * one, using typeCategory as it stands at this point.
     */
    private void initList() {
        arrTitleCate = moviesManagement.getArrTitleSeri();
        setListSubcate();
        if (arrTitleCate.size() > 0) {
            showListMovie(0, typeCategory);
        }


    }

    /**
     * Only stores the shared image loader; the movie passed in is not read.
     */
    @Override
    public void success(Movie movie) {
        mImageLoader = RequestManager.getImageLoader();
    }

    /**
     * Phones keep the series titles in arrTitleCate but show nothing here; the bottom bar and the
     * default drawer row already put content in frl_main1.
     */
    private void initDataPhone() {
        arrTitleCate = moviesManagement.getArrTitleSeri();
    }


    private RecyclerView rcvMenu;
    private ArrayList<ObjMenu> arrMenu;
    private Button btnCancel;
    private AdapterMenu adapterMenu;

    /**
     * The drawer is locked closed, so a swipe cannot open it. The toggle hides the soft keyboard
     * whenever the drawer opens, and syncState aligns the toggle with the drawer's current state.
     */
    private void initNavigationView() {
        mDrawer = findViewById(R.id.drawer_layout1);
        mNavigationView = findViewById(R.id.nav_view1);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                //hide keyboard
                AppUtil.hideSoftKeyboard(MainAct.this);
            }
        };
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

    }

    /**
     * The options menu reuses the activity_main_drawer menu resource; its selections reach
     * switchMenu through onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Selections from the NavigationView only close the drawer; returning true lets the view mark
     * the tapped item as checked.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item id is used directly as a switchMenu type, so an id that matches none of
        // its Constant cases only closes the drawer.
        switchMenu(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row order here is the drawer order, and row 0 is the default selection that initView opens.
     * Every row starts unselected.
     */
    private void initListMenu() {
        menuLefts = new ArrayList<>();
        menuLefts.add(new MenuLeft(Constant.MENU_PELICULAS, R.drawable.ic_anime, getResources().getString(R.string.peliculas), false));
        menuLefts.add(new MenuLeft(Constant.MENU_SERIES, R.drawable.ic_series_white, getResources().getString(R.string.series), false));
        menuLefts.add(new MenuLeft(Constant.MENU_NOVELAS, R.drawable.ic_novelas_white, getResources().getString(R.string.novelas), false));
        menuLefts.add(new MenuLeft(Constant.MENU_ANIMES, R.drawable.ic_colas, getResources().getString(R.string.anime), false));
        menuLefts.add(new MenuLeft(Constant.MENU_DOWNLOAD, R.drawable.ic_down_min, getResources().getString(R.string.downloaded), false));
        menuLefts.add(new MenuLeft(Constant.MENU_FAVORITE, R.drawable.favorit_active_min, getResources().getString(R.string.favorite), false));

        menuLefts.add(new MenuLeft(Constant.MENU_SHARE, R.drawable.ic_menu_share, getResources().getString(R.string.share), false));
        menuLefts.add(new MenuLeft(Constant.MENU_RATE, R.drawable.ic_rate, getResources().getString(R.string.rate_this_app), false));
        menuLefts.add(new MenuLeft(Constant.MORE_APP, R.drawable.ic_more_app_24dp, getResources().getString(R.string.more_apps), false));
        menuLefts.add(new MenuLeft(Constant.MENU_POLICY, R.drawable.ic_help_black_24dp, getResources().getString(R.string.privacy_policy), false));
        menuLefts.add(new MenuLeft(Constant.MENU_TELEGRAM, R.drawable.telegram, getResources().getString(R.string.about_us), false));

    }

    private void initMenuLeft() {
        lvMenu = findViewById(R.id.lv_menu);
        initListMenu();

        // Tapping a new row clears the old row's flag, runs switchMenu for the new id and flags
        // the new row. Tapping the selected row again only closes the drawer. Example: with
        // indexMenu 0, tapping row 2 unselects row 0, sets indexMenu to 2, calls
        // switchMenu(MENU_NOVELAS) and selects row 2.
        adapter = new MenuLeftAdapte(menuLefts, this, position -> {
            if (indexMenu != position) {
                menuLefts.get(indexMenu).setSelected(false);
                indexMenu = position;
                switchMenu(menuLefts.get(indexMenu).getId());
                menuLefts.get(indexMenu).setSelected(true);

            } else {
                mDrawer.closeDrawer(GravityCompat.START);
            }

            // One full refresh after either branch redraws the selection state.
            adapter.notifyDataSetChanged();
        });
        // creates a vertical layout Manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lvMenu.setAdapter(adapter);
        lvMenu.setLayoutManager(mLayoutManager);
        lvMenu.setHasFixedSize(true);

    }

    /**
     * Starts from a fresh empty arrTitleCate, so a case that assigns no new list leaves nothing
     * for the tablet list. On tablets the content types fill the list, set typeCategory and open
     * row 0. Phones get a CategoryFrag whose number matches the typeCategory mapping.
     */
    public void switchMenu(int type) {
        arrTitleCate = new ArrayList<>();
        switch (type) {
            case Constant.MENU_PELICULAS://movie
                if (isTabblet) {
                    // If the movie categories are null, the tablet branch does nothing, leaving
                    // the previous list, adapter and fragment on screen.
                    if (moviesManagement.getArrCategoryPelicolas() != null) {
                        for (int i = 0; i < moviesManagement.getArrCategoryPelicolas().size(); i++) {
                            arrTitleCate.add(moviesManagement.getArrCategoryPelicolas().get(i).getTitle());
                        }
                        setListSubcate();
                        // typeCategory follows the mapping on its field (4 = pelicula). onItemClick
                        // later passes it to ListMovieFragment together with the tapped row.
                        typeCategory = 4;
                        if (arrTitleCate.size() > 0) {
                            showListMovie(0, typeCategory);
                        }
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            CategoryFrag.newInstance(4)).commit();
                }


                break;
            case Constant.MENU_FAVORITE://favourite
                if (isTabblet) {
                    arrTitleCate.clear();
                    setListSubcate();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        ListMovieFragment.newInstance(0, "", 5)).commit();
                break;
            case Constant.MENU_SERIES://serie
                if (isTabblet) {
                    if (moviesManagement.getArrTitleSeri() != null) {
                        arrTitleCate = moviesManagement.getArrTitleSeri();
                        setListSubcate();
                        typeCategory = 1;
                        if (arrTitleCate.size() > 0) {
                            showListMovie(0, typeCategory);
                        }
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            CategoryFrag.newInstance(1)).commit();
                }
                break;
            case Constant.MENU_DOWNLOAD://download
                if (isTabblet) {
                    arrTitleCate.clear();
                    setListSubcate();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        new DownloadFrag()).commit();

                break;
            case Constant.MENU_ANIMES: //anime
                if (isTabblet) {
                    // Anime uses typeCategory 3 and novelas uses 2; CategoryFrag gets the same
                    // numbers on phones.
                    arrTitleCate = moviesManagement.getArrTitleAnime();
                    setListSubcate();
                    typeCategory = 3;
                    if (arrTitleCate.size() > 0) {
                        showListMovie(0, typeCategory);
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            CategoryFrag.newInstance(3)).commit();
                }

                break;


            case Constant.MENU_NOVELAS://novelas
                if (isTabblet) {
                    arrTitleCate = moviesManagement.getArrTitleNovelas();
                    setListSubcate();
                    typeCategory = 2;
                    if (arrTitleCate.size() > 0) {
                        showListMovie(0, typeCategory);
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                            CategoryFrag.newInstance(2)).commit();
                }

                break;
            case Constant.MENU_SHARE://share
                if (isTabblet) {
                    arrTitleCate.clear();
                    // Only the existing adapter is notified here, so it must have been built by an
                    // earlier setListSubcate call.
                    subcategoryAdapter.notifyDataSetChanged();
                }
                AppUtil.share(this, "http://play.google.com/store/apps/details?id=" + new PacketUtility().getPackageName());

                setTitle(R.string.share);
                break;

            case Constant.MENU_RATE://rate
                AppUtil.goToAppOnStore(this);
                break;

            case Constant.MORE_APP: // more app
                showScreenMoreApp();
                break;
            case Constant.MENU_POLICY:// privacy policy
                showScreenPrivacyPolicy();
                break;
            case Constant.MENU_TELEGRAM:// telegram
                startTelegram();
                break;
            case Constant.MENU_LOGOUT://exit
                // On confirmation the stored user is removed and NewLoginActivity is started on
                // top; this activity stays below it.
                DialogUtil.showAlertDialog(this, R.string.msg_confirm_log_out, new DialogUtil.IDialogConfirm() {
                    @Override
                    public void onClickOk() {
                        DataStoreManager.removeUser();
                        startActivity(new Intent(MainAct.this, NewLoginActivity.class));
                    }
                });
                break;
            default:
                break;

        }
        // Runs for every type, including ids with no case, so each call leaves the drawer closed.
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * With no stored settings and a network, the web view opens and is added to the back stack as
     * moreApp, so back returns to the previous content. Offline, only a toast shows. With stored
     * settings, the about page replaces the content with no back stack entry. Both page branches
     * set the title to the help string.
     */
    private void showScreenMoreApp() {
        if (isTabblet) {
            arrTitleCate.clear();
            setListSubcate();
        }

        SettingsObj settingsObj = DataStoreManager.getSettingUtility();
        if (settingsObj == null) {
            if (NetworkUtility.isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "");
                mWebViewFragment = WebViewFragment.newInstance(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        mWebViewFragment).addToBackStack("moreApp").commit();
                setTitle(getString(R.string.help));
            } else {
                AppUtil.showToast(getApplicationContext(), R.string.msg_network_not_available);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_URL, "http://movies-backend.example/products/movie/backend/web/index.php/setting/about");
            mWebViewFragment = WebViewFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1, mWebViewFragment).commit();
            setTitle(getString(R.string.help));
        }
    }

    /**
     * Same three-way pattern as showScreenMoreApp, with help URLs and the back-stack name help.
     */
    private void showScreenHelp() {
        SettingsObj settingsObj = DataStoreManager.getSettingUtility();
        if (isTabblet) {
            arrTitleCate.clear();
            setListSubcate();
        }

        if (settingsObj == null) {
            if (NetworkUtility.isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "https://t.me/joinchat/INVITE_CODE_2");
                mWebViewFragment = WebViewFragment.newInstance(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        mWebViewFragment).addToBackStack("help").commit();
                setTitle(getString(R.string.help));
            } else {
                AppUtil.showToast(getApplicationContext(), R.string.msg_network_not_available);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_URL, "http://movies-backend.example/products/movie/backend/web/index.php/setting/help");
            mWebViewFragment = WebViewFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1, mWebViewFragment).commit();
            setTitle(getString(R.string.help));
        }
    }

    /**
     * Same three-way pattern again with the privacy policy URLs; its back-stack entry also uses
     * the name help.
     */
    private void showScreenPrivacyPolicy() {
        SettingsObj settingsObj = DataStoreManager.getSettingUtility();
        if (isTabblet) {
            arrTitleCate.clear();
            setListSubcate();
        }

        if (settingsObj == null) {
            if (NetworkUtility.isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, "http://privacy-host.example/Politica-Privacidad-play.json");
                mWebViewFragment = WebViewFragment.newInstance(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1,
                        mWebViewFragment).addToBackStack("help").commit();
                setTitle(getString(R.string.help));
            } else {
                AppUtil.showToast(getApplicationContext(), R.string.msg_network_not_available);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_URL, "https://policy-blog.example/");
            mWebViewFragment = WebViewFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frl_main1, mWebViewFragment).commit();
            setTitle(getString(R.string.help));
        }
    }

    private AdMobIntersitial adMobIntersitial;

    /**
     * Runs after every onCreate and on each return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // If either the category list in Apis or the search list of MoviesManagement is empty, the
        // activity starts SplashActivity and finishes, so this screen stays up only while both
        // hold data.
        if (Apis.objCategories.isEmpty() || MoviesManagement.getInstance().getArrMovieSearch().isEmpty()) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the CLICKS counter to -1 in the same APP_PREFS_DATA file, reached through the
        // application instance while the activity is being destroyed.
        AppController.getInstance().getSharedPreferences("APP_PREFS_DATA", Context.MODE_PRIVATE).edit().putInt(CLICKS, -1).apply();
    }
}
