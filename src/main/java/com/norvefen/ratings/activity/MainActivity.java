/*
 * Hosts the app's main screen: a sliding side menu, two bottom navigation bars of which only one
 * is shown, and a fragment container (main_tab_content) that shows the selected tab. Picking a
 * sport in the side menu writes the sport into GlobalVariables, clears the shared CacheMemory and
 * calls reloadPage. reloadPage picks the bar for that sport and clicks the remembered tab, so the
 * shared navigation listener swaps in a new tab fragment. Other classes reach the running activity
 * through the static instance to open the side menu, a team summary or a simulation result. onStop
 * records when the app went idle, and onResume logs the user out after a long idle gap.
 */
package com.norvefen.ratings.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;
import com.norvefen.ratings.adapter.SideMenuListAdapter;
import com.norvefen.ratings.fragment.BaseFragment;
import com.norvefen.ratings.fragment.ConferencesFragment;
import com.norvefen.ratings.fragment.PredictionsFragment;
import com.norvefen.ratings.fragment.RankingsFragment;
import com.norvefen.ratings.fragment.SimulationResultFragment;
import com.norvefen.ratings.fragment.SimulatorFragment;
import com.norvefen.ratings.fragment.TeamSummaryFragment;
import com.norvefen.ratings.model.SideMenuItem;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.utils.CacheMemory;
import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.king.view.superslidingpanelayout.SuperSlidingPaneLayout;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created MainActivity, so other classes can call its
     * public methods such as openSideMenu, openTeamSummary and openSimulationResult.
     */
    static public MainActivity instance;

    SuperSlidingPaneLayout superSlidingPaneLayout;
    /**
     * Two bars share one selection listener; reloadPage makes exactly one of them visible
     * depending on the current sport.
     */
    BottomNavigationView m_navigationView;
    BottomNavigationView m_navigationView2;
    /**
     * Side menu panel; initialize sets its width to a fraction of the screen width.
     */
    View m_sideMenu;
    ListView m_lstMenu;
    private FragmentManager fragmentManager;

    private SideMenuListAdapter m_menuAdapter;
    /**
     * Shared cache, cleared on every sport change, on choosing Login and on idle logout.
     */
    public CacheMemory cacheMemory;

    /**
     * Last tab chosen through the navigation listener; reloadPage uses it to reselect the same tab
     * after a sport change.
     */
    private int         m_tabId = Constants.TAB_RANKINGS;
    /**
     * Side-menu position of the last handled entry; stays SIDE_MENU_NONE until an entry other than
     * the purchase button is chosen.
     */
    public int         m_menuId = Constants.SIDE_MENU_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Assigned before initialize so the static reference is already valid while the first tab
        // fragment is set up.
        instance = this;
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are re-queried on every return to the foreground, but only once the billing
        // client exists.
        if (VersusApplication.instance.googlePlayBillingManager.billingClient != null)
            VersusApplication.instance.googlePlayBillingManager.queryPurchasesAsync();

        // logout this user if the idle time is more than 15 minutes
        Date now = new Date();
        // The absolute value makes the result independent of argument order; e.g. idle at 10:00
        // and resumed at 10:20 gives 20, which is over 15 and logs out, while exactly 15 does not.
        int minutes = (int) Math.abs(Utilities.minutesBetweenDate(VersusApplication.instance.wentIdleDateTime, now));

        // Logout happens only when a user is logged in; the cache is cleared with it so no
        // logged-in data survives.
        if (minutes > 15 && GlobalVariables.instance.gv_IsUserLoggedIn) {
            Utilities.processLogout();
            cacheMemory.clearCacheMemory();
        }
    }

    @Override
    protected void onStop() {
        // save current sport
        SharedPreferences.Editor editor = getSharedPreferences("Versus", MODE_PRIVATE).edit();
        // Stores the current sport under "defaultSport" in the private "Versus" preferences on
        // every stop.
        editor.putString("defaultSport", GlobalVariables.instance.gv_Sport);
        editor.apply();
        // the idle time checked in onResume starts here
        VersusApplication.instance.wentIdleDateTime = new Date();
        super.onStop();
    }

    private void initialize() {
        // Created first because the tab fragments shown later in this method may use the cache.
        cacheMemory = new CacheMemory();

        superSlidingPaneLayout = findViewById(R.id.superSlidingPaneLayout);
        m_navigationView = findViewById(R.id.navigation);
        m_navigationView2 = findViewById(R.id.navigation2);
        m_sideMenu = findViewById(R.id.menu);
        m_lstMenu = findViewById(R.id.lst_menu);
        // A transparent fade color leaves the content undimmed while the pane slides.
        superSlidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);

        m_navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Labels are always shown, and the tab_color state list tints icons and text by selection
        // state.
        m_navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        m_navigationView.setItemIconTintList(getResources().getColorStateList(R.color.tab_color));
        m_navigationView.setItemTextColor(getResources().getColorStateList(R.color.tab_color));

        m_navigationView2.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        m_navigationView2.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        m_navigationView2.setItemIconTintList(getResources().getColorStateList(R.color.tab_color));
        m_navigationView2.setItemTextColor(getResources().getColorStateList(R.color.tab_color));

        // The side menu takes 70% of the screen width; e.g. a 1080-pixel-wide screen gives
        // (int)(1080 * 0.7) = 756 pixels.
        float screenWidthScale = 0.7f;
        ViewGroup.LayoutParams menuParams = m_sideMenu.getLayoutParams();
        menuParams.width = (int)(getResources().getDisplayMetrics().widthPixels * screenWidthScale);
        m_sideMenu.setLayoutParams(menuParams);

        initSideMenu();

        // Must be set before the click below, because that click runs the navigation listener,
        // which calls fragmentManager.beginTransaction().
        fragmentManager = getSupportFragmentManager();

        // Simulated click on the Rankings item runs the shared listener, which shows a
        // RankingsFragment and sets m_tabId to TAB_RANKINGS.
        m_navigationView.findViewById(R.id.navigation_rankings).performClick();

        // The second tab's title depends on the sport: CFB and CBB show the conferences string,
        // every other sport shows the divisions string.
        if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB") || GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CBB"))
            m_navigationView.getMenu().getItem(1).setTitle(R.string.conferences);
        else
            m_navigationView.getMenu().getItem(1).setTitle(R.string.tab_divisions);

        // Switches to the bar that fits the current sport and clicks the remembered tab again.
        reloadPage();

        // Both fragments are created once here and reused by openTeamSummary and
        // openSimulationResult, so those methods need initialize to have run first.
        m_teamSummaryFragment = TeamSummaryFragment.newInstance();
        m_simulationResultFragment = SimulationResultFragment.newInstance();
    }

    private void initSideMenu() {
        // item types: 0 = section title, 1 = button, 2 = regular item
        ArrayList<SideMenuItem> arrayList = new ArrayList<>();
        // List order matters: selectSideMenuItem matches the clicked position against the
        // Constants.SIDE_MENU_* values and against the literal 1, so adding or reordering entries
        // here needs those values changed to match.
        arrayList.add(new SideMenuItem(0, getResources().getString(R.string.subscriptions)));
        arrayList.add(new SideMenuItem(1, getResources().getString(R.string.purchase_sports)));
        arrayList.add(new SideMenuItem(0, getResources().getString(R.string.college_football)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.fbs)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.fcs)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.division_2)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.division_3)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.naia)));
        arrayList.add(new SideMenuItem(0, getResources().getString(R.string.other_sports)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.college_basketball)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.nfl)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.nba)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.wnba)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.nhl)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.mlb)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.mls)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.pls)));
        arrayList.add(new SideMenuItem(0, getResources().getString(R.string.other_stuff)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.login)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.my_saved_matchups)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.rate_versus)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.help)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.faq)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.facebook)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.instagram)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.twitter)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.terms_use)));
        arrayList.add(new SideMenuItem(2, getResources().getString(R.string.privacy)));

        // The adapter also receives the activity.
        m_menuAdapter = new SideMenuListAdapter(this, arrayList);
        m_lstMenu.setAdapter(m_menuAdapter);

        m_lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The pane is closed after every click, including clicks on section titles.
                selectSideMenuItem(i);
                superSlidingPaneLayout.closePane();
            }
        });
    }

    /**
     * Dispatches on list position. Sport entries set the global sport, set the gv_SportChanged
     * flag, record m_menuId, clear the cache and reload the tabs. Other entries open an activity
     * or a page. A position that matches no branch only triggers the adapter refresh at the end.
     */
    private void selectSideMenuItem(int position) {
        // Position 1 is the purchase button and is matched by a literal rather than a constant;
        // m_menuId is left unchanged.
        if (position == 1) {
            startActivity(new Intent(this, SubscriptionsActivity.class));
        }
        else if (position == Constants.SIDE_MENU_FBS) {
            // College football entries also set gv_CFBDivision; the sport stays "CFB" and only the
            // division differs between these five branches.
            GlobalVariables.instance.gv_Sport = "CFB";
            GlobalVariables.instance.gv_CFBDivision = "FBS";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            // The cache is cleared before reloadPage so the tab fragment it brings up does not
            // show data cached for the previous sport or division.
            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_FCS) {
            GlobalVariables.instance.gv_Sport = "CFB";
            GlobalVariables.instance.gv_CFBDivision = "FCS";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_D2) {
            GlobalVariables.instance.gv_Sport = "CFB";
            GlobalVariables.instance.gv_CFBDivision = "D2";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_D3) {
            GlobalVariables.instance.gv_Sport = "CFB";
            GlobalVariables.instance.gv_CFBDivision = "D3";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_NAIA) {
            GlobalVariables.instance.gv_Sport = "CFB";
            GlobalVariables.instance.gv_CFBDivision = "NAIA";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_CBB) {
            // Sports other than college football set only gv_Sport; gv_CFBDivision keeps its
            // earlier value.
            GlobalVariables.instance.gv_Sport = "CBB";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_NFL) {
            GlobalVariables.instance.gv_Sport = "NFL";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_NBA) {
            GlobalVariables.instance.gv_Sport = "NBA";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_WNBA) {
            // WNBA, MLS and PLS make reloadPage switch to the second navigation bar.
            GlobalVariables.instance.gv_Sport = "WNBA";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_NHL) {
            GlobalVariables.instance.gv_Sport = "NHL";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_MLB) {
            GlobalVariables.instance.gv_Sport = "MLB";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_MLS) {
            GlobalVariables.instance.gv_Sport = "MLS";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_PLS) {
            GlobalVariables.instance.gv_Sport = "PLS";
            GlobalVariables.instance.gv_SportChanged = true;
            m_menuId = position;

            cacheMemory.clearCacheMemory();
            reloadPage();
        }
        else if (position == Constants.SIDE_MENU_LOGIN) {
            // The cache is cleared right after the login screen is requested, so data cached
            // before login is not reused afterwards.
            m_menuId = position;
            startActivity(new Intent(this, LoginActivity.class));
            //clear memory cache
            cacheMemory.clearCacheMemory();
        }
        else if (position == Constants.SIDE_MENU_SAVED_MATCHUPS) {
            m_menuId = position;
            startActivity(new Intent(this, SavedMatchupActivity.class));
        }
        else if (position == Constants.SIDE_MENU_RATE_VERSUS) {
            m_menuId = position;
            final String appPackageName = getPackageName();
            try {
                // The market scheme opens the store app on this package's page; if no activity
                // handles it, the ActivityNotFoundException branch opens the web store page
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        else if (position == Constants.SIDE_MENU_HELP) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            // The page title is "Versus v" followed by the app version string, or "Versus Help"
            // when the version is null or empty.
            String ver = Utilities.getAppVersion(this);
            String helpTitle;
            if (ver != null && !ver.isEmpty()) {
                helpTitle = "Versus v" + ver;
            }
            else {
                helpTitle = "Versus Help";
            }
            intent.putExtra("title", helpTitle);
            intent.putExtra("url", "https://www.app-site.example/html/HelpAndroid.html");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_FAQ) {
            m_menuId = position;
            // The FAQ, social, terms and privacy entries all open HtmlPageActivity with the same
            // two extras, "title" and "url", so the pages are shown inside the app.
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", "Versus FAQs");
            intent.putExtra("url", "https://www.app-site.example/html/FAQAndroid.html");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_FACEBOOK) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", getResources().getString(R.string.facebook));
            intent.putExtra("url", "https://www.facebook.com/example.page");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_INSTGRAM) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", getResources().getString(R.string.instagram));
            intent.putExtra("url", "https://www.instagram.com/example.page");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_TWITTER) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", getResources().getString(R.string.twitter));
            intent.putExtra("url", "https://twitter.com/example_page");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_TERMS_USE) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", "Versus Terms Of Use");
            intent.putExtra("url", "https://www.app-site.example/html/TermsAndroid.html");
            startActivity(intent);
        }
        else if (position == Constants.SIDE_MENU_PRIVACY) {
            m_menuId = position;
            Intent intent = new Intent(this, HtmlPageActivity.class);
            intent.putExtra("title", "Versus Privacy");
            intent.putExtra("url", "https://www.app-site.example/html/PrivacyAndroid.html");
            startActivity(intent);
        }

        // Runs after every position, whether or not a branch matched, so the list redraws with the
        // new state.
        m_menuAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by both bottom bars, so item ids such as navigation_rankings mean the same tab in
     * either bar.
     */
    final private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each selection builds a new fragment instance rather than reusing the previous one.
            BaseFragment fragment = null;
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            switch (item.getItemId()) {
                case R.id.navigation_rankings:
                    fragment = RankingsFragment.newInstance();
                    m_tabId = Constants.TAB_RANKINGS;
                    break;
                case R.id.navigation_conferences:
                    fragment = ConferencesFragment.newInstance();
                    m_tabId = Constants.TAB_CONFERENCES;
                    break;
                case R.id.navigation_predictions:
                    fragment = PredictionsFragment.newInstance();
                    m_tabId = Constants.TAB_PREDICTIONS;
                    break;
                case R.id.navigation_simulator:
                    fragment = SimulatorFragment.newInstance();
                    m_tabId = Constants.TAB_SIMULATOR;
                    break;
                // Unknown ids leave fragment null, so no transaction is committed and m_tabId is
                // unchanged.
                default:
                    break;
            }

            if (fragment != null) {
                transaction.replace(R.id.main_tab_content, fragment).commit();
            }

            // Returning true, even for unknown ids, makes the bar show the item as selected.
            return true;
        }
    };

    /**
     * Reselects the current tab in the bar that fits the current sport, which goes through the
     * navigation listener and replaces the content fragment; it then fixes the second tab title
     * and bar visibility.
     */
    private void reloadPage() {
        boolean isUseNavigation2 = false;
        // Only WNBA, PLS and MLS use the second bar; all other sports use the first.
        if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("WNBA") ||
                GlobalVariables.instance.gv_Sport.equalsIgnoreCase("PLS") || GlobalVariables.instance.gv_Sport.equalsIgnoreCase("MLS"))
            isUseNavigation2 = true;

        View item = null;
        if (m_tabId == Constants.TAB_RANKINGS) {
            if (isUseNavigation2)
                item = m_navigationView2.findViewById(R.id.navigation_rankings);
            else
                item = m_navigationView.findViewById(R.id.navigation_rankings);
        }
        else if (m_tabId == Constants.TAB_CONFERENCES) {
            // On the second bar the Conferences tab falls back to the Rankings item, and the
            // listener then sets m_tabId to TAB_RANKINGS; e.g. switching to MLS while on
            // Conferences lands on Rankings.
            if (isUseNavigation2)
                item = m_navigationView2.findViewById(R.id.navigation_rankings);
            else
                item = m_navigationView.findViewById(R.id.navigation_conferences);
        }
        else if (m_tabId == Constants.TAB_PREDICTIONS) {
            if (isUseNavigation2)
                item = m_navigationView2.findViewById(R.id.navigation_predictions);
            else
                item = m_navigationView.findViewById(R.id.navigation_predictions);
        }
        else {
            // Covers TAB_SIMULATOR and any other m_tabId value.
            if (isUseNavigation2)
                item = m_navigationView2.findViewById(R.id.navigation_simulator);
            else
                item = m_navigationView.findViewById(R.id.navigation_simulator);
        }

        // The click goes through the bar's item-selection listener, which replaces the content
        // fragment and updates m_tabId.
        item.performClick();

        // The title is changed only when the first bar has four items; e.g. CFB gives the
        // conferences string and NFL the divisions string.
        if (m_navigationView.getMenu().size() == 4) {
            String str;
            if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB") || GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CBB"))
                str = getResources().getString(R.string.conferences);
            else
                str = getResources().getString(R.string.tab_divisions);
            m_navigationView.getMenu().getItem(1).setTitle(str);
        }

        // Visibility is switched after the click, so the click goes to a bar that may still be
        // hidden at that moment.
        if (isUseNavigation2) {
            m_navigationView.setVisibility(View.GONE);
            m_navigationView2.setVisibility(View.VISIBLE);
        }
        else {
            m_navigationView.setVisibility(View.VISIBLE);
            m_navigationView2.setVisibility(View.GONE);
        }
    }

    /**
     * Public so fragments can open the side menu through MainActivity.instance.
     */
    public void openSideMenu() {
        superSlidingPaneLayout.openPane();
    }

    /*****************************************************************************
     *   open team summary screen
     ****************************************************************************/
    private TeamSummaryFragment m_teamSummaryFragment;

    /**
     * Passes the team to the shared summary fragment as a serializable "TeamRank" argument. The
     * fragment is added on top of the current tab fragment rather than replacing it.
     */
    public void openTeamSummary(TeamRankingData teamRankingData) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("TeamRank", teamRankingData);
        m_teamSummaryFragment.setArguments(bundle);

        transaction.add(R.id.main_tab_content, m_teamSummaryFragment).commit();
    }

    /*****************************************************************************
     *   open simulation result screen
     ****************************************************************************/
    private SimulationResultFragment m_simulationResultFragment;

    /**
     * teamName1 goes under "home" and teamName2 under "away"; prevFragment is stored on the reused
     * result fragment.
     */
    public void openSimulationResult(String teamName1, String teamName2, boolean neutralLocation, BaseFragment prevFragment) {
        Log.d("testMoreItem", "called");
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("home", teamName1);
        bundle.putString("away", teamName2);
        bundle.putBoolean("neutral_location", neutralLocation);
        m_simulationResultFragment.setArguments(bundle);
        m_simulationResultFragment.m_prevFragment = prevFragment;

        // The fragment is added when the container is empty and replaces the current content
        // otherwise.
        if (fragmentManager.findFragmentById(R.id.main_tab_content) == null)
            transaction.add(R.id.main_tab_content, m_simulationResultFragment);
        else
            transaction.replace(R.id.main_tab_content, m_simulationResultFragment);
        transaction.commit();
    }
}
