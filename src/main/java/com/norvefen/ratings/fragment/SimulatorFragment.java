/*
 * Lets the user pick a home and an away team for the current sport and hands the pair to the main
 * activity to run a simulation. onCreateView wires the views, then loadTeams fills the team list
 * either from the parent activity's cache or from a network request whose parameters depend on
 * whether the user is logged in or subscribed for the sport. The team buttons open a picker
 * activity with that list, and onActivityResult stores the chosen name on the side recorded by
 * isSelectHome. After each pick, checkEnableSimulation enables the run button only for two
 * different, non-empty names. A subscribe prompt appears when the cache is still empty and the
 * user has no access.
 */
package com.norvefen.ratings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.PickTeamActivity;
import com.norvefen.ratings.activity.SubscriptionsActivity;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.GetTeamResult;
import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The simulator tab: picks a home and an away team and runs their simulation.
 */
public class SimulatorFragment extends BaseFragment {

    /**
     * Team names offered in the picker, filled from the cache or from onNext; while it is empty,
     * both team buttons do nothing.
     */
    private ArrayList<String> m_teams = new ArrayList<>();

    /**
     * Records which side the next picker result belongs to; it is set just before the picker opens
     * and read back in onActivityResult.
     */
    private boolean isSelectHome = true;
    /**
     * An empty string means no team is chosen yet. These values live on the fragment, not the
     * view, so onCreateView can restore the button texts from them.
     */
    private String m_strHomeTeam = "";
    private String m_strAwayTeam = "";
    /**
     * Mirrors the neutral-location switch and is written back to it when the view is rebuilt.
     */
    private boolean isNeutral = false;

    // Context
    private Context m_Context;

    /**
     * Assigned inside loadTeams, not in onAttach, so the cache check later in onCreateView relies
     * on loadTeams having run first.
     */
    private MainActivity m_Parent;


    public static SimulatorFragment newInstance() {
        return new SimulatorFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // UI objects
    View view;
    CustomTextView m_txtTitle;
    CustomTextView m_txtHomeTeam;
    CustomTextView m_txtAwayTeam;
    CustomTextView m_btnHomeTeam;
    CustomTextView m_btnAwayTeam;
    Switch m_switchUseLocation;
    ProgressView m_progressView;
    Button m_btnRunSimulator;
    Button swithBtn;
    LinearLayout clickLayout;

    private ImageView sideMenuBtn;
    private FrameLayout frameLayout;

    public boolean isVisited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every view lookup below goes through this inflated view, so it must be assigned before
        // initAll.
        view = inflater.inflate(R.layout.fragment_simulator, container, false);
        ButterKnife.bind(this, view);

        initAll();

        loadTeams();

        // The run button starts grey and disabled; checkEnableSimulation re-evaluates it further
        // down from any names kept from an earlier view.
        m_btnRunSimulator.setBackgroundColor(m_Context.getResources().getColor(R.color.lightGrayColor));
        m_btnRunSimulator.setEnabled(false);

        // Toggling only swaps the label texts between home/away and team 1/team 2; the chosen
        // names are untouched, and the run action reads the switch state directly.
        m_switchUseLocation.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                isNeutral = checked;
                if ( checked ) {
                    m_txtHomeTeam.setText(m_Context.getResources().getString(R.string.team_1));
                    m_txtAwayTeam.setText(m_Context.getResources().getString(R.string.team_2));
                } else {
                    m_txtHomeTeam.setText(m_Context.getResources().getString(R.string.home_team));
                    m_txtAwayTeam.setText(m_Context.getResources().getString(R.string.away_team));
                }
            }
        });

        // A sport code of "pls" is shown as EPL, "mls" keeps its raw code, and both say Match;
        // every other sport says Game.
        if ( GlobalVariables.instance.gv_Sport.equalsIgnoreCase("pls") ) {
            m_txtTitle.setText("EPL" + " Match Simulator");
        } else if ( GlobalVariables.instance.gv_Sport.equalsIgnoreCase("mls") ) {
            m_txtTitle.setText(GlobalVariables.instance.gv_Sport + " Match Simulator");
        } else {
            m_txtTitle.setText(GlobalVariables.instance.gv_Sport + " Game Simulator");
        }

        m_btnHomeTeam.setText(m_strHomeTeam);
        m_btnAwayTeam.setText(m_strAwayTeam);
        m_switchUseLocation.setChecked(isNeutral);

        checkEnableSimulation();

        clickListeners();

        // Logs one analytics event per view creation, tagged with the current sport.
        Map<String, String> params = new HashMap<>();
        params.put("Sport", GlobalVariables.instance.gv_Sport);
        FlurryAgent.logEvent("SIMULATOR_PAGE_VISIT", params);

        // The cache is still empty here when loadTeams has just cleared it and started a request,
        // because it is filled only later in onNext. For example, on a first visit by a user who
        // is neither logged in nor subscribed, the request starts, the size is 0, and the dialog
        // is shown.
        if (m_Parent.cacheMemory.AppSimulationTeams.size() == 0){
            Log.d("checkSuportsPre","premium status=>"+GlobalVariables.instance.gv_Sport);
            boolean isPremium = GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport);
            Log.d("checkSuportsPre","premium status=>"+isPremium);
            if( !isPremium) {
                showSubscribeDialog();
            }
        }
        // Set at the end of each onCreateView.
        isVisited = true;

        return view;
    }

    private void clickListeners(){
        sideMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity returns null once the fragment is detached, so the null check keeps
                // a late tap from crashing.
                MainActivity ma = (MainActivity) getActivity();
                if(ma!=null)
                    ma.openSideMenu();
            }
        });

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickForHook();
            }
        });

        // Setting a listener makes the frame clickable, so it takes taps itself even though the
        // handler is empty.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        m_btnRunSimulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRunSimulator();
            }
        });

        swithBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitch();
            }
        });

        m_btnHomeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHomeTeam();
            }
        });

        m_btnAwayTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAwayTeam();
            }
        });
    }

    /**
     * Looks up each view by id in the inflated layout; loadTeams uses m_progressView, so this must
     * run before it.
     */
    private void initAll(){
        m_txtTitle = view.findViewById(R.id.txt_title);
        m_txtHomeTeam = view.findViewById(R.id.txt_home_team_label);
        m_txtAwayTeam = view.findViewById(R.id.txt_away_team_label);
        m_btnHomeTeam = view.findViewById(R.id.button_home_team);
        m_btnAwayTeam = view.findViewById(R.id.button_away_team);
        m_switchUseLocation = view.findViewById(R.id.switch_use_neutral_location);
        m_progressView = view.findViewById(R.id.progress_view);
        m_btnRunSimulator = view.findViewById(R.id.button_run_simulator);
        sideMenuBtn = view.findViewById(R.id.button_menu);
        swithBtn = view.findViewById(R.id.button_switch);
        frameLayout = view.findViewById(R.id.framLayout);
        clickLayout = view.findViewById(R.id.layout_click);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for resources, toasts and intents throughout; it is set before onCreateView runs.
        m_Context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the team picker are handled; a cancelled pick leaves both names as
        // they were.
        if ( requestCode == Constants.REQUEST_PICK_TEAM ) {
            if( resultCode == Activity.RESULT_OK) {
                String teamName = data.getStringExtra("team_name");
                if ( isSelectHome ) {
                    m_strHomeTeam = teamName;
                    m_btnHomeTeam.setText(teamName);
                } else {
                    m_strAwayTeam = teamName;
                    m_btnAwayTeam.setText(teamName);
                }
                checkEnableSimulation();
            }
        }
    }

    /**
     * The cache is reused only when it is non-empty and the access status matches the one recorded
     * at the last fetch. For example, a list cached while unsubscribed is refetched once the user
     * subscribes, since wasPremium is false and isPremium is true.
     */
    private void loadTeams() {

        String strSportName = GlobalVariables.instance.gv_Sport;
        m_teams.clear();
        m_Parent = (MainActivity) getActivity();
        boolean wasPremium = m_Parent.cacheMemory.isSimulationSubscribed;
        boolean isPremium =  GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport);
        boolean shouldChange = (wasPremium != isPremium);
        if ( m_Parent.cacheMemory.AppSimulationTeams.size() > 0 && !shouldChange) {
            m_teams.addAll(m_Parent.cacheMemory.AppSimulationTeams);
        } else {

            // The spinner stays visible until onCompleted, or until onError while the fragment is
            // visible.
            m_progressView.setVisibility(View.VISIBLE);
            Log.d("checkSuports",VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport)+" bool");
            boolean isUserHasPerm =  GlobalVariables.instance.gv_IsUserLoggedIn || VersusApplication.instance.checkSubscriptionStatus(GlobalVariables.instance.gv_Sport);
            // Saves the access status used for this fetch so the next loadTeams call can detect a
            // change.
            m_Parent.cacheMemory.isSimulationSubscribed = isUserHasPerm;

            // Clearing the cache before the request means a failed request leaves it empty, so the
            // next visit fetches again.
            m_Parent.cacheMemory.AppSimulationTeams.clear();

            String isSubscribed;

            // The server takes the access flag as the string "true" or "false".
            if(isUserHasPerm){
                isSubscribed = "true";
            }
            else{
                isSubscribed = "false";
                // Without access, the permissions entry for this sport is set to "0".
                GlobalVariables.instance.gv_permissionsDictionary.put(GlobalVariables.instance.gv_Sport, "0");
            }

            VersusAPI versusAPI = RetrofitBuilder.createRetrofitService(VersusAPI.class);
            // The request runs on a new thread and its callbacks run on the main thread, so they
            // can touch views; the subscription is held in m_subscription.
            m_subscription = versusAPI.getTeams(strSportName.toLowerCase(), isSubscribed)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetTeamResult>() {

                        @Override
                        public void onCompleted() {
                            m_progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When the fragment is not visible, the error is dropped without a
                            // toast and the spinner is left as it was.
                            if ( !isVisible() ) return;

                            m_progressView.setVisibility(View.GONE);
                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                            Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(GetTeamResult result) {
                            // Appends names in server order, then copies the whole list into the
                            // activity cache. m_teams was cleared at the start of loadTeams, so
                            // one result does not duplicate entries.
                            if ( result != null ) {
                                for ( int i=0; i<result.getTeam().size(); i++ ) {
                                    m_teams.add(result.getTeam().get(i).getName());
                                }
                                m_Parent.cacheMemory.AppSimulationTeams.addAll(m_teams);
                            }
                        }
                    });
        }
    }

    /**
     * The names are compared without case, so "Arsenal" against "arsenal" counts as the same team
     * and keeps the button disabled.
     */
    private void checkEnableSimulation(){
        if ( !m_strHomeTeam.isEmpty() && !m_strAwayTeam.isEmpty() && !m_strHomeTeam.equalsIgnoreCase(m_strAwayTeam) ) {
            m_btnRunSimulator.setBackgroundColor(m_Context.getResources().getColor(R.color.kRunSimulatorButtonColor));
            m_btnRunSimulator.setEnabled(true);
        } else {
            m_btnRunSimulator.setBackgroundColor(m_Context.getResources().getColor(R.color.lightGrayColor));
            m_btnRunSimulator.setEnabled(false);
        }
    }

    /**
     * Swaps the names and button texts. The enable rule is symmetric in home and away, so the
     * button state stays valid after the swap.
     */
    public void onSwitch() {
        String tmp = m_strHomeTeam;
        m_strHomeTeam = m_strAwayTeam;
        m_strAwayTeam = tmp;
        m_btnHomeTeam.setText(m_strHomeTeam);
        m_btnAwayTeam.setText(m_strAwayTeam);
    }

    /**
     * Does nothing while the list is empty, which is the case during loading or after a failed
     * fetch.
     */
    public void selectHomeTeam() {
        if ( m_teams.size() == 0 ) return;
        isSelectHome = true;
        showPickTeam();
    }

    public void selectAwayTeam() {
        if ( m_teams.size() == 0 ) return;
        isSelectHome = false;
        showPickTeam();
    }

    /**
     * Passes both names, the switch state as the neutral flag, and this fragment to the main
     * activity.
     */
    public void onRunSimulator() {
        ((MainActivity) getActivity()).openSimulationResult(m_strHomeTeam, m_strAwayTeam, m_switchUseLocation.isChecked(), this);
    }


    /**
     * Sends the full list to the picker; the request code is the one onActivityResult checks.
     */
    private void showPickTeam() {
        Intent intent = new Intent(m_Context, PickTeamActivity.class);
        intent.putStringArrayListExtra("teams", m_teams);
        startActivityForResult(intent, Constants.REQUEST_PICK_TEAM);
    }

    /**
     * Both buttons dismiss the dialog; only the buy button then opens the subscriptions screen.
     */
    private void showSubscribeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context,R.style.AlertDialogStyle);
        String strMsg = getAlertSubscribeMessage(GlobalVariables.instance.gv_Sport);
        builder.setTitle(getResources().getString(R.string.unlimited_subscribe)).
                setMessage(strMsg).setNegativeButton(m_Context.getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButton(m_Context.getResources().getString(R.string.buy_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Open subscription
                openSubscribeScreen();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Known sport codes get fixed wording, matched without case; any other code is inserted raw
     * into a generic message in two places.
     */
    private String getAlertSubscribeMessage(String strSport) {

        String retStr = "";

        if ( strSport.equalsIgnoreCase("CFB") ) {
            retStr = "The teams available for College Football game simulations are limited.  Would you like to purchase a subscription to unlock access to all 700+ College Football teams?";
        } else if ( strSport.equalsIgnoreCase("CBB") ) {
            retStr = "The teams available for College Basketball game simulations are limited.  Would you like to purchase a subscription to unlock access to all 300+ College Basketball teams?";
        } else if ( strSport.equalsIgnoreCase("PLS") ) {
            retStr = "The teams available for Premier League match simulations are limited.  Would you like to purchase a subscription to unlock access to all Premier League teams?";
        } else if ( strSport.equalsIgnoreCase("MLS") ) {
            retStr = "The teams available for MLS Soccer match simulations are limited.  Would you like to purchase a subscription to unlock access to all MLS teams?";
        } else {
            retStr = "The teams available for " + strSport + " game simulations are limited.  Would you like to purchase a subscription to unlock access to all " + strSport + " teams?";
        }
        return retStr;
    }

    private void openSubscribeScreen() {
        Intent intent = new Intent(m_Context, SubscriptionsActivity.class);
        startActivity(intent);
    }

    /**
     * A tap on clickLayout is routed here, and the body does nothing.
     */
    public void onClickForHook() {

    }
}
