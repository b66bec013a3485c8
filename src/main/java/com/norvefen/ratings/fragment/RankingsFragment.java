/*
 * Shows a table of team rankings for the sport chosen in GlobalVariables, loading it from the
 * MainActivity cache or, when that cache is empty, from the rankings service through Retrofit and
 * RxJava. Four lists share the data: m_staticTeamList keeps every loaded team, m_teamRankList
 * holds what is shown without a filter, m_filteredTeamList holds the teams of one chosen
 * conference or division, and m_searchTeamList holds name matches. Sort and filter choices come
 * back from other activities through onActivityResult, which re-sorts or rebuilds these lists and
 * puts a new TeamRankListAdapter on the ListView. onCreateView must run initUI before retrieveData
 * and the listener setup, because both use the views it looks up.
 */
package com.norvefen.ratings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.activity.ChooseFilterActivity;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SortSelectionActivity;
import com.norvefen.ratings.adapter.TeamRankListAdapter;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.RankingsDataResult;
import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.utils.Utils;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingsFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initUI looks up every child view from it, so it must be
     * set before initUI runs.
     */
    View view;

    public static RankingsFragment newInstance() {
        return new RankingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, resources, adapters and intents, since the callbacks that need a
        // Context all run after attach.
        m_Context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rankings, container, false);

        ButterKnife.bind(this, view);

        // Order matters: initUI fills the view fields that retrieveData (title, progress view,
        // table) and clickListners use next.
        initUI();
        retrieveData();
        clickListners();

        // A tap passes only the row position; selectTeamRankingItem maps it to whichever list is
        // on screen.
        m_lstRanking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectTeamRankingItem(position);
            }
        });

        // Logs one analytics event each time the view is created, tagged with the current sport
        // code.
        Map<String, String> eventParams = new HashMap<String, String>();
        String sport = GlobalVariables.instance.gv_Sport;
        eventParams.put("Sport", sport);
        FlurryAgent.logEvent("TEAM_RANKINGS_PAGE_VISIT", eventParams);
        return view;
    }

    /*
     *   Initialize UI
    * */
    private void initUI() {
        // Each lookup must find its id in fragment_rankings, or the field stays null and its first
        // use throws.
        m_txtTitle = view.findViewById(R.id.txt_title);
        m_layoutSortOptoin = view.findViewById(R.id.layout_sort_option);
        m_layoutSearch = view.findViewById(R.id.layout_search);
        m_lstRanking = view.findViewById(R.id.lst_rankings);
        m_progressView = view.findViewById(R.id.progress_view);

        m_layoutLastUpdated = view.findViewById(R.id.layout_last_updated);
        m_txtLastUpdated = view.findViewById(R.id.txt_last_updated);
        m_txtSortParam = view.findViewById(R.id.txt_sort_param);

        m_txtSearch = view.findViewById(R.id.txt_search);

        btnCancel = view.findViewById(R.id.button_cancel);
        sideMenuBtn = view.findViewById(R.id.button_menu);
        filterBtn = view.findViewById(R.id.button_filter);
        searchBtn = view.findViewById(R.id.button_search);
        frameLayout = view.findViewById(R.id.framLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches run only when the launched screen returned RESULT_OK.
        if (requestCode == Constants.REQUEST_SORT_OPTIONS & resultCode == Activity.RESULT_OK){
            // The sort screen returns a rank key; any key not listed here, including an empty one,
            // shows the overall label, which matches compareRankData falling back to overall rank.
            sortParameter = data.getStringExtra("SortOption");

            if (sortParameter.equalsIgnoreCase("powerrank")){
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_power));
            }else if (sortParameter.equalsIgnoreCase("offensiverank")){
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_offense));
            }else if (sortParameter.equalsIgnoreCase("defensiverank")){
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_defense));
            }else if (sortParameter.equalsIgnoreCase("sosrank")){
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_current));
            }else if (sortParameter.equalsIgnoreCase("sosfrank")){
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_future));
            }else {
                m_txtSortParam.setText(m_Context.getResources().getString(R.string.sort_option_overall));
            }

            // While a filter is active only the filtered list is on screen, so only it is
            // re-sorted; otherwise the main list is. Both sorts work in place on the existing
            // list.
            if (m_filteredTeamList.size() > 0) {
                Collections.sort(m_filteredTeamList, new Comparator<TeamRankingData>() {
                    @Override
                    public int compare(TeamRankingData t1, TeamRankingData t2) {

                        return compareRankData(t1, t2);
                    }
                });
            }else {
                Collections.sort(m_teamRankList, new Comparator<TeamRankingData>() {
                    @Override
                    public int compare(TeamRankingData t1, TeamRankingData t2) {

                        return compareRankData(t1, t2);
                    }
                });
            }
            // The adapter is not replaced here; it is handed the new key after the in-place sort.
            m_rankListAdapter.setSortParameter(sortParameter);
        }else if (requestCode == Constants.REQUEST_FILTER & resultCode == Activity.RESULT_OK){
            filterParameter = data.getStringExtra("Filter");

            // The remove-filters entry restores all teams and the sport title; any other entry
            // narrows the table and filterTable shows the entry as the title.
            if (filterParameter.equalsIgnoreCase(Constants.kRemoveFiltersText)){
                unfilterTable();
                setNavigationTitleText();
            }else {
                filterTable();
            }
        }
    }

    /*
     *   Retrieve Data
    * */
    private void retrieveData() {
        setNavigationTitleText();

        // Both lists are emptied first so a repeat call does not append a second copy of every
        // team.
        m_teamRankList.clear();
        m_staticTeamList.clear();

        // The loaded list is cached on MainActivity, so once it has entries later visits reuse it
        // with no network call. That path does not show the last-updated banner, since
        // m_strLastUpdated is only set from a response.
        m_Parent = (MainActivity)getActivity();
        if (m_Parent.cacheMemory.AppRankingList.size() > 0){
            m_teamRankList.addAll(m_Parent.cacheMemory.AppRankingList);
            m_staticTeamList.addAll(m_teamRankList);
            loadRankTable();
        }else {
            m_progressView.setVisibility(View.VISIBLE);

            // College football is requested per division, with both path values lower-cased; other
            // sports need only the sport code.
            final String currentSport = GlobalVariables.instance.gv_Sport;
            if (currentSport.equalsIgnoreCase("CFB")){
                String currentDivision = GlobalVariables.instance.gv_CFBDivision;
                m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                        .getFootballRankings(currentSport.toLowerCase(), currentDivision.toLowerCase())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RankingsDataResult>() {
                            @Override
                            public void onCompleted() {

                                m_progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {

                                // A failure that arrives while the fragment is not visible is
                                // dropped with no toast, and the progress view is left as it was.
                                if (!isVisible()) return;

                                m_progressView.setVisibility(View.GONE);
                                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                                Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                            }

                            @Override
                            public void onNext(RankingsDataResult rankingsDataResult) {
                                // The response's teams are appended to the shown list, the
                                // MainActivity cache and the full copy, then the table and its
                                // filter choices are built and the date banner shown. The progress
                                // view is hidden separately in onCompleted.
                                m_strLastUpdated = rankingsDataResult.getLastUpdated();
                                m_teamRankList.addAll(rankingsDataResult.getTeam());

                                m_Parent.cacheMemory.AppRankingList.addAll(m_teamRankList);
                                m_staticTeamList.addAll(m_teamRankList);
                                loadRankTable();
                                showUpdateDateLabel();
                            }
                        });
            }else {
                m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                        .getRankings(currentSport.toLowerCase())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RankingsDataResult>() {
                            @Override
                            public void onCompleted() {

                                m_progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {

                                if (!isVisible()) return;

                                m_progressView.setVisibility(View.GONE);
                                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                                Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                            }

                            @Override
                            public void onNext(RankingsDataResult rankingsDataResult) {
                                // Same steps as the college football branch; only the request
                                // differs.
                                m_strLastUpdated = rankingsDataResult.getLastUpdated();
                                m_teamRankList.addAll(rankingsDataResult.getTeam());

                                m_Parent.cacheMemory.AppRankingList.addAll(m_teamRankList);
                                m_staticTeamList.addAll(m_teamRankList);
                                loadRankTable();
                                showUpdateDateLabel();
                            }
                        });
            }
        }
    }

    /*
     *   Set Navigation Title Text
    * */
    private void setNavigationTitleText() {
        // get sport name
        String sport = GlobalVariables.instance.gv_Sport;
        // CFB shows the division name, PLS a fixed league name, and any other code is used as it
        // is, so a code of NFL gives "NFL Rankings".
        String title;
        if (sport.equalsIgnoreCase("CFB")){
            String sportStr = GlobalVariables.instance.gv_CFBDivision;
            title=sportStr+" Rankings";
            m_txtTitle.setText(title);
        }else if (sport.equalsIgnoreCase("PLS")){
            m_txtTitle.setText("EPL Rankings");
        }else {
            title = sport + " Rankings";
            m_txtTitle.setText(title);
        }
    }

    /*
     *   Initialize Rank Table
    * */
    private void loadRankTable() {
        // A new adapter over m_teamRankList is set on each load with the current sort key.
        m_rankListAdapter = new TeamRankListAdapter(m_Context, m_teamRankList, sortParameter);
        m_lstRanking.setAdapter(m_rankListAdapter);

        // Builds the filter choices from the full copy: each distinct conference once, then
        // sorted. Conferences West, East, West give East, West.
        ArrayList<String> filterList = new ArrayList<String>();
        for (int i = 0; i < m_staticTeamList.size(); i++) {
            TeamRankingData teamRankData = m_staticTeamList.get(i);
            String conf = teamRankData.getConference();

            if (!filterList.contains(conf)) {
                filterList.add(conf);
            }
        }

        m_conferenceOrDivisionList.clear();
        m_conferenceOrDivisionList.addAll(filterList);
        Collections.sort(m_conferenceOrDivisionList);

        // Inserted after sorting so it stays first; the example list becomes remove-filters, East,
        // West.
        m_conferenceOrDivisionList.add(0, Constants.kRemoveFiltersText);

        // The Handler binds to the calling thread's looper; loadRankTable runs on the main thread
        // here, so the fade runs there too.
        Handler handler = new Handler();
        // Two seconds after the table loads, the last-updated banner fades out and is set to GONE
        // when the fade ends. Alpha is lowered for the fade and put back to 1.0 when it ends,
        // ready for the next showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                m_layoutLastUpdated.setAlpha(0.9f);
                Animation animation = AnimationUtils.loadAnimation(m_Context, R.anim.fade_remove_layout);
                m_layoutLastUpdated.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        m_layoutLastUpdated.setVisibility(View.GONE);
                        m_layoutLastUpdated.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2000);
    }

    /*
     *   Show Update Date Label
    * */
    private void showUpdateDateLabel() {
        String stringDate = m_strLastUpdated;
        // Converts the service date from a year-month-day pattern to a weekday, month name and day
        // pattern before prefixing "Updated".
        String changeDateFormat = Utilities.convertDateFormat(stringDate, "yyy-MM-dd", "EEEE, MMMM d");

        String dateStr = "Updated "+changeDateFormat;
        m_txtLastUpdated.setText(dateStr);

        // Shown at once; the delayed fade posted by loadRankTable, which runs just before this,
        // hides it two seconds later.
        m_layoutLastUpdated.setVisibility(View.VISIBLE);
    }


    /*
     *   Unfilter Table
    * */
    private void unfilterTable() {
        // Restores every loaded team from the full copy and empties the filtered list;
        // onActivityResult, search and item taps all test that list's size to decide whether a
        // filter is active.
        m_teamRankList.clear();
        m_filteredTeamList.clear();

        m_teamRankList.addAll(m_staticTeamList);

        // Re-sorted because the full copy keeps load order, not the current sort key.
        Collections.sort(m_teamRankList, new Comparator<TeamRankingData>() {
            @Override
            public int compare(TeamRankingData t1, TeamRankingData t2) {

                return compareRankData(t1, t2);
            }
        });
        m_rankListAdapter = new TeamRankListAdapter(m_Context, m_teamRankList, sortParameter);
        m_lstRanking.setAdapter(m_rankListAdapter);
    }

    /*
     *   Filter Table
    * */
    private void filterTable() {
        // Reads m_teamRankList, which filterTable never narrows, so choosing a second filter
        // starts from every team rather than from the first filter's result.
        m_filteredTeamList.clear();

        for (int i = 0; i < m_teamRankList.size(); i++){
            TeamRankingData teamRankData = m_teamRankList.get(i);
            String conf = teamRankData.getConference();

            // A team is kept when its conference contains the filter text anywhere, matched
            // case-sensitively, so a filter of East also keeps a conference named East North.
            if (conf.contains(filterParameter)){
                m_filteredTeamList.add(teamRankData);
            }
        }
        Collections.sort(m_filteredTeamList, new Comparator<TeamRankingData>() {
            @Override
            public int compare(TeamRankingData t1, TeamRankingData t2) {

                return compareRankData(t1, t2);
            }
        });
        m_rankListAdapter = new TeamRankListAdapter(m_Context, m_filteredTeamList, sortParameter);
        m_lstRanking.setAdapter(m_rankListAdapter);

        m_txtTitle.setText(filterParameter);
    }

    /*
     *   Compare Team Data with Sort Parameter
    * */
    private int compareRankData(TeamRankingData t1, TeamRankingData t2) {

        // Orders ascending by the rank the key names, so rank 1 comes first: power ranks 3 and 7
        // give a negative result and the rank-3 team sorts ahead. Integer.compare avoids the
        // overflow a subtraction could hit. An empty or unknown key falls through to overall rank.
        if (sortParameter.equalsIgnoreCase("powerrank")){
            return Integer.compare(t1.getPowerRank(), t2.getPowerRank());
        }else if  (sortParameter.equalsIgnoreCase("offensiverank")){
            return Integer.compare(t1.getOffensiveRank(), t2.getOffensiveRank());
        }else if  (sortParameter.equalsIgnoreCase("defensiverank")){
            return Integer.compare(t1.getDefensiveRank(), t2.getDefensiveRank());
        }else if (sortParameter.equalsIgnoreCase("sosrank")){
            return Integer.compare(t1.getStrengthOfScheduleRank(), t2.getStrengthOfScheduleRank());
        }else if (sortParameter.equalsIgnoreCase("sosfrank")){
            return Integer.compare(t1.getFutureStrengthOfScheduleRank(), t2.getFutureStrengthOfScheduleRank());
        }else {
            return Integer.compare(t1.getOverallRank(), t2.getOverallRank());
        }
    }

    /*
     *   OnClick Listener for Team Item
    * */
    private void selectTeamRankingItem(int position) {
        // The keyboard is closed first because a tap can arrive while the search field is open.
        Utils.hideKeyboard(m_Context, m_txtSearch);

        TeamRankingData teamData = null;

        // A position is looked up in the search list if it has entries, then in the filtered list,
        // then in the full list. It must match the list the adapter is showing at that moment.
        if (m_searchTeamList.size() > 0){
            teamData = m_searchTeamList.get(position);
        }else if (m_filteredTeamList.size() > 0){
            teamData = m_filteredTeamList.get(position);
        }else {
            teamData = m_teamRankList.get(position);
        }

        // The chosen TeamRankingData is handed to MainActivity, which opens the team summary.
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.openTeamSummary(teamData);
    }

    /*
     *   Assign Click Listener for UI Components
    * */
    private void clickListners() {
        sideMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so the tap is ignored then.
                MainActivity mainActivity = (MainActivity)getActivity();
                if (mainActivity == null) return;

                mainActivity.openSideMenu();
            }
        });

        // Setting a listener makes this layout clickable, so taps on it stop here and do not reach
        // views behind it.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent filterIntent = new Intent(m_Context, ChooseFilterActivity.class);
                // The filter screen receives the list built in loadRankTable; its choice returns
                // as the Filter extra under REQUEST_FILTER.
                filterIntent.putStringArrayListExtra("filters", m_conferenceOrDivisionList);
                startActivityForResult(filterIntent, Constants.REQUEST_FILTER);
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the sort bar for the search bar and focuses the field so typing can start
                // at once.
                Utils.showKeyboard(m_Context, m_txtSearch);
                m_layoutSortOptoin.setVisibility(View.GONE);
                m_layoutSearch.setVisibility(View.VISIBLE);
                m_txtSearch.requestFocus();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(m_Context, m_txtSearch);
                m_layoutSortOptoin.setVisibility(View.VISIBLE);
                m_layoutSearch.setVisibility(View.GONE);

                // Clearing the text fires onTextChanged with an empty query, which matches every
                // name and fills the search list; the clear below undoes that before the table is
                // rebuilt.
                m_txtSearch.setText("");
                // The search is over, so taps look up the filtered or full list again.
                m_searchTeamList.clear();
                // Rebuilds from the filtered list if a filter is active, reapplying the same
                // filter text, or else from all teams; both paths re-sort by the current key.
                if (m_filteredTeamList.size() == 0){
                    unfilterTable();
                }else {
                    filterTable();
                }
            }
        });

        m_layoutSortOptoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen key returns as the SortOption extra under REQUEST_SORT_OPTIONS.
                Intent sortIntent = new Intent(m_Context, SortSelectionActivity.class);
                startActivityForResult(sortIntent, Constants.REQUEST_SORT_OPTIONS);
            }
        });

        m_txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Runs on every edit. The base is the filtered list while a filter is active,
                    // else the full list, and a name matches when it contains the typed text
                    // ignoring case, so "ton" keeps "Boston" and "Houston".
                    String searchText = s.toString();

                    ArrayList<TeamRankingData> searchList = new ArrayList<TeamRankingData>();
                    ArrayList<TeamRankingData> baseList;

                    if (m_filteredTeamList.size() == 0){
                        baseList = m_teamRankList;
                    }else {
                        baseList = m_filteredTeamList;
                    }

                    for (int i = 0; i < baseList.size(); i++) {
                        TeamRankingData teamRankData = baseList.get(i);
                        String nameStr = teamRankData.getName();
                        if (nameStr.toLowerCase().contains(searchText.toLowerCase())) {
                            searchList.add(teamRankData);
                        }
                    }

                    // Matches go into the shared search list so taps resolve against what is
                    // shown, and a new adapter is set on each keystroke. When nothing matches the
                    // table is empty.
                    m_searchTeamList.clear();
                    m_searchTeamList.addAll(searchList);

                    m_rankListAdapter = new TeamRankListAdapter(m_Context, m_searchTeamList, sortParameter);
                    m_lstRanking.setAdapter(m_rankListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        m_txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Results already follow each keystroke, so the search key only closes the
                // keyboard; returning true consumes it, while other actions get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(m_Context, m_txtSearch);
                    return true;
                }
                return false;
            }
        });

    }

    /*
     *   Variable Declaration
    * */
    private MainActivity m_Parent;
    /**
     * Set in onAttach and used wherever a Context is needed after creation.
     */
    private Context m_Context;

    private ImageView sideMenuBtn, filterBtn, searchBtn;
    private FrameLayout frameLayout;
    private  TextView btnCancel;

    /**
     * m_teamRankList is shown with no filter or search, m_staticTeamList is the full copy used to
     * restore the table and build filter choices, and an empty m_filteredTeamList is read
     * everywhere as no filter, including a filter that matched no team.
     */
    ArrayList<TeamRankingData> m_teamRankList = new ArrayList<TeamRankingData>();
    ArrayList<TeamRankingData> m_staticTeamList = new ArrayList<TeamRankingData>();
    ArrayList<TeamRankingData> m_filteredTeamList = new ArrayList<TeamRankingData>();

    /**
     * Current name matches; while it has entries it takes priority in selectTeamRankingItem.
     */
    ArrayList<TeamRankingData> m_searchTeamList = new ArrayList<TeamRankingData>();

    /**
     * Filter choices: the remove-filters text first, then the sorted distinct conferences.
     */
    ArrayList<String> m_conferenceOrDivisionList = new ArrayList<String>();

    /**
     * Empty until a sort is chosen, so compareRankData uses overall rank until then.
     */
    private String sortParameter = "";
    private String filterParameter = "";

    /**
     * Set only from a network response; the cache path leaves it empty.
     */
    private String m_strLastUpdated = "";

    CustomTextView m_txtTitle;

    ListView m_lstRanking;

    /**
     * Replaced on every load, filter, unfilter and keystroke; onActivityResult updates whichever
     * adapter is current.
     */
    TeamRankListAdapter m_rankListAdapter = null;

    LinearLayout m_layoutSortOptoin;

    LinearLayout m_layoutSearch;

    ProgressView m_progressView;

    FrameLayout m_layoutLastUpdated;

    CustomTextView m_txtLastUpdated;

    CustomTextView m_txtSortParam;

    EditText m_txtSearch;
}
