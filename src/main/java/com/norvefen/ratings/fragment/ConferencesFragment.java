/*
 * Shows conference or division rankings for the sport held in GlobalVariables. When the view is
 * created it finds its controls, sets the title, then fills the list from the host MainActivity's
 * cached AppConferenceList, or, when that cache is empty, from a network request picked by sport:
 * CFB and CBB ask for conferences, any other sport for divisions. A response is stored in
 * m_Conferences, appended to the shared cache and shown through a new ConferenceListAdapter, and a
 * last-updated banner then fades out after two seconds. The running request is kept in
 * m_subscription so the base class can cancel it when the view is destroyed.
 */
package com.norvefen.ratings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.adapter.ConferenceListAdapter;
import com.norvefen.ratings.model.Conference;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.ConferencesResult;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConferencesFragment extends BaseFragment {

    /**
     * Controls assigned by initAll from the inflated layout with findViewById.
     */
    CustomTextView m_txtTitle;
    ListView m_lstConferences;
    ProgressView m_progressView;
    FrameLayout m_layoutLastUpdated;
    CustomTextView m_txtLastUpdated;

    /**
     * Root view inflated in onCreateView; initAll reads every control from it, so it must be set
     * first.
     */
    View view;

    /**
     * Host activity, set in loadConferences; its cacheMemory holds the conference list kept
     * between visits to this page.
     */
    private MainActivity m_Parent;

    /**
     * Date string from the latest response, read by displayLastUpdatedLabel.
     */
    private String m_strLastUpdated = "";

    // Conference List Data
    private ArrayList<Conference> m_Conferences = new ArrayList<Conference>();

    // Conference Adapter
    private ConferenceListAdapter m_conferenceListAdapter;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so title strings,
     * toasts and the adapter can use it.
     */
    private Context m_Context;
    private ImageView sideMenuBtn;
    private FrameLayout frameLayout;

    public static ConferencesFragment newInstance() {
        return new ConferencesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_conferences, container, false);
        // Binding and initAll must run before loadConferences, which writes to the title and
        // progress views that initAll finds.
        ButterKnife.bind(this, view);

        // Initialize UI Controls
        initAll();

        // load conferences from cache or API
        loadConferences();

        //clickListeners
        clickListeners();

        // Flurry
        Map<String, String> flurryParams = new HashMap<>();
        // The event carries the current sport so page visits can be counted per sport.
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        FlurryAgent.logEvent("CONFDIV_RANKINGS_PAGE_VISIT", flurryParams);

        return view;
    }


    private void clickListeners() {
        sideMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // getActivity returns null once the fragment is detached, and the click is then
                // ignored.
                if (mainActivity != null) {
                    mainActivity.openSideMenu();
                }
            }
        });

        // consume clicks so they do not reach views underneath
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Must run after view is inflated and before any other method touches these fields; an id
     * missing from the layout leaves its field null.
     */
    private void initAll() {
        m_txtTitle = view.findViewById(R.id.txt_title);
        m_lstConferences = view.findViewById(R.id.lst_conference);
        m_progressView = view.findViewById(R.id.progress_view);
        m_layoutLastUpdated = view.findViewById(R.id.layout_last_updated);
        m_txtLastUpdated = view.findViewById(R.id.txt_last_updated);
        sideMenuBtn = view.findViewById(R.id.button_menu);
        frameLayout = view.findViewById(R.id.framLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.m_Context = context;
    }

    private void loadConferences() {
        // The same global value picks the title and the endpoint, and its lowercase form is the
        // request argument, e.g. "CFB" is sent as "cfb".
        String sport = GlobalVariables.instance.gv_Sport;

        // Navigation Bar Text
        setNavigationTitleText();

        // The cast throws ClassCastException if the host is any other activity type.
        m_Parent = (MainActivity) getActivity();

        // Clear Conference List
        m_Conferences.clear();


        // Check if Cached exists or not.
        if (m_Parent.cacheMemory.AppConferenceList.size() > 0) {
            // The cached entries are copied into m_Conferences, so clearing that list later leaves
            // the cache untouched; no request is made and no last-updated banner is shown on this
            // path.
            m_Conferences.addAll(m_Parent.cacheMemory.AppConferenceList);
            showConferences();
        } else { // When cache is not ready (Call from API)
            // The spinner stays up until onCompleted, or onError while visible, hides it.
            m_progressView.setVisibility(View.VISIBLE);

            // Only CFB and CBB, in any letter case, count as having conferences; the two branches
            // differ only in the endpoint they call.
            if (sport.equalsIgnoreCase("CFB") || sport.equalsIgnoreCase("CBB")) {    // Conference Apis
                // Kept in m_subscription so BaseFragment.onDestroyView can unsubscribe; the
                // request runs on a new thread and the callbacks arrive on the main thread, where
                // views may be changed.
                m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                        .getConferences(sport.toLowerCase())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ConferencesResult>() {
                            @Override
                            public void onCompleted() {
                                m_progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {

                                // When the fragment is not visible the error is dropped without a
                                // toast or log line.
                                if (!isVisible()) {
                                    return;
                                }
                                m_progressView.setVisibility(View.GONE);
                                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                                Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                            }

                            @Override
                            public void onNext(ConferencesResult conferencesResult) {
                                m_strLastUpdated = conferencesResult.getLastUpdated();
                                // Replaces the cleared list with the response's own list; the
                                // cache then receives its entries, so cache and m_Conferences are
                                // separate lists.
                                m_Conferences = conferencesResult.getRankings();
                                m_Parent.cacheMemory.AppConferenceList.addAll(m_Conferences);
                                // The list is filled before the banner appears.
                                showConferences();

                                // Display Last Updated label
                                displayLastUpdatedLabel();
                            }
                        });
            } else {    //  Divisional APIs
                // Same handling as the conference branch, using the divisions endpoint.
                m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                        .getDivisions(sport.toLowerCase())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ConferencesResult>() {
                            @Override
                            public void onCompleted() {
                                m_progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {

                                if (!isVisible()) {
                                    return;
                                }
                                m_progressView.setVisibility(View.GONE);
                                Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                                Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                            }

                            @Override
                            public void onNext(ConferencesResult conferencesResult) {
                                m_strLastUpdated = conferencesResult.getLastUpdated();
                                m_Conferences = conferencesResult.getRankings();
                                m_Parent.cacheMemory.AppConferenceList.addAll(m_Conferences);
                                showConferences();

                                // Display Last Updated label
                                displayLastUpdatedLabel();
                            }
                        });
            }
        }
    }

    // Set Navigation Bar Title
    private void setNavigationTitleText() {
        // Example: sport "CBB" gives "CBB " followed by the conferences string; any sport besides
        // CFB and CBB gets the divisional rankings string instead.
        String sport = GlobalVariables.instance.gv_Sport;
        String title = "";
        if (sport.equalsIgnoreCase("CFB") || sport.equalsIgnoreCase("CBB")) {
            title = sport + " " + m_Context.getResources().getString(R.string.conferences);
        } else {
            title = sport + " " + m_Context.getResources().getString(R.string.divisional_rankings);
        }

        m_txtTitle.setText(title);
    }

    // Show Conferences on Conference list
    private void showConferences() {
        // A new adapter on each call wraps whichever list object m_Conferences holds at that
        // moment.
        m_conferenceListAdapter = new ConferenceListAdapter(m_Context, m_Conferences);
        m_lstConferences.setAdapter(m_conferenceListAdapter);
    }

    // Display Last Updated Label
    private void displayLastUpdatedLabel() {
        // The server date is parsed with pattern "yyy-MM-dd" and rewritten as weekday, full month
        // name and day of month, after the word "Updated".
        String lastUpdated = "Updated " + Utilities.convertDateFormat(m_strLastUpdated, "yyy-MM-dd", "EEEE, MMMM d");
        m_txtLastUpdated.setText(lastUpdated);
        m_layoutLastUpdated.setVisibility(View.VISIBLE);
        // After 2000 ms the banner is dimmed to 0.9 alpha and the fade animation plays on it.
        new Handler().postDelayed(new Runnable() {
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
                        // When the fade ends the banner is hidden and its alpha restored to 1.0,
                        // so the next showing starts fully opaque.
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

    public void onShowMenu() {
        MainActivity mainActivity = (MainActivity) getActivity();
    }
}
