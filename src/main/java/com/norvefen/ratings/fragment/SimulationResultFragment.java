/*
 * Fetches a simulated game between two named teams from a remote API and fills a results screen
 * with the projected scores, grades, ranks and season records of both sides. onCreate reads the
 * team names and the neutral-site flag from the fragment arguments. onCreateView binds the
 * widgets, wires the buttons and starts loadSimulationData, whose main-thread callback stores the
 * response in the team, outcome and range fields and then calls setSimulations to render it. Those
 * same fields feed onSlider, onSave and onShare, which each return early while m_TeamHome is still
 * null, that is, until a response has arrived.
 */
package com.norvefen.ratings.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvefen.ratings.R;
import com.norvefen.ratings.activity.SliderActivity;
import com.norvefen.ratings.model.OutCome;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.SimulationResult;
import com.norvefen.ratings.utils.CountingHelper;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.utils.Utils;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Call order matters here: onAttach stores the context that the network callbacks and button
 * handlers read, and onCreateView must bind every widget before loadSimulationData can render into
 * them.
 */
public class SimulationResultFragment extends BaseFragment {
    /**
     * Stored in onAttach and used later for resources, toasts, preferences and intents, all of
     * which run after the view has been created.
     */
    private Context m_Context;

    /**
     * Read from the arguments in onCreate and passed unchanged to the simulation request; a
     * missing key leaves the field null.
     */
    private String m_HomeName="", m_AwayName="";
    /**
     * Chooses which request overload is used, blanks both venue texts when true, and is written
     * into the saved matchup and the analytics event.
     */
    private boolean m_bNeutralLocation = false;

    /**
     * Assigned only in onNext from the second entry of the result's team list, so null means no
     * successful response yet; the three action handlers test exactly this field.
     */
    private Team m_TeamHome = null;
    /**
     * Assigned from the first entry of the same list, so index 0 is always treated as the away
     * side.
     */
    private Team m_TeamAway = null;
    private OutCome m_outCome = null;
    /**
     * The offensive and defensive ranges are not shown on this screen; they are only forwarded to
     * SliderActivity by onSlider.
     */
    private double m_offensiveRange = 0.0;
    private double m_defensiveRange = 0.0;

    ImageButton     backBtn;
    ImageButton     btnSlider;
    ImageButton     btnShare;

    ImageButton     m_btnSave;
    FrameLayout     frameLayout;
    /**
     * Root of the inflated layout; initAll looks up every child through it, so it must be assigned
     * before initAll runs.
     */
    View            view = null;
    CustomTextView m_txtTitle;
    ProgressView m_progressView;

    LinearLayout m_layoutSimulations;
    LinearLayout m_layoutScreenshot;
    FrameLayout m_layoutSimTitle;

    ScrollView m_scrollView;

    CustomTextView   m_txtHomeTitle;
    CustomTextView   m_txtHomeConference;
    CustomTextView   m_txtAwayTitle;
    CustomTextView   m_txtAwayConference;

    CustomTextView   m_txtHomeScore;
    CustomTextView   m_txtHomeWinProbability;
    CustomTextView   m_txtAwayWinProbability;
    CustomTextView   m_txtHomeVenue;
    CustomTextView   m_txtAwayScore;
    CustomTextView   m_txtAwayVenue;

    CustomTextView   m_txtPointSpread;
    CustomTextView   m_txtTotalPoints;
    CustomTextView   m_txtDrawProbability;

    CustomTextView   m_txtRatings;
    CustomTextView   m_txtHomeDivisionRating;
    CustomTextView   m_txtAwayDivisionRating;

    CustomTextView   m_txtHomeNumGrade;
    CustomTextView   m_txtAwayNumGrade;
    CustomTextView   m_txtHomeOverallLetterGrade;
    CustomTextView   m_txtAwayOverallLetterGrade;
    CustomTextView   m_txtHomeOffLetterGrade;
    CustomTextView   m_txtAwayOffLetterGrade;
    CustomTextView   m_txtHomeNumOffGrade;
    CustomTextView   m_txtAwayNumOffGrade;
    CustomTextView   m_txtHomeDefLetterGrade;
    CustomTextView   m_txtAwayDefLetterGrade;
    CustomTextView   m_txtHomeNumDefGrade;
    CustomTextView   m_txtAwayNumDefGrade;
    CustomTextView   m_txtHomePowerLetterGrade;
    CustomTextView   m_txtAwayPowerLetterGrade;
    CustomTextView   m_txtHomeNumPowerGrade;
    CustomTextView   m_txtAwayNumPowerGrade;

    CustomTextView   m_txtHomeRank;
    ImageView        m_ivHomeDelta;
    CustomTextView   m_txtAwayRank;
    ImageView        m_ivAwayDelta;
    CustomTextView   m_txtHomePrevRank;
    CustomTextView   m_txtAwayPrevRank;

    CustomTextView   m_txtHomeOffRank;
    CustomTextView   m_txtAwayOffRank;
    CustomTextView   m_txtHomeDefRank;
    CustomTextView   m_txtAwayDefRank;
    CustomTextView   m_txtHomePowerRank;
    CustomTextView   m_txtAwayPowerRank;

    CustomTextView   m_txtHomeHeadToHead;
    CustomTextView   m_txtAwayHeadToHead;
    CustomTextView   m_txtHomeRecord;
    CustomTextView   m_txtAwayRecord;
    CustomTextView   m_txtVersusTopEchelon;
    CustomTextView   m_txtHomeVersusTopEchelon;
    CustomTextView   m_txtAwayVersusTopEchelon;
    CustomTextView   m_txtHomeVersusGT500Team;
    CustomTextView   m_txtAwayVersusGT500Team;
    CustomTextView   m_txtHomeVersusLT500Team;
    CustomTextView   m_txtAwayVersusLT500Team;

    CustomTextView   m_txtHomeBestWin;
    CustomTextView   m_txtAwayBestWin;
    CustomTextView   m_txtHomeWorstLoss;
    CustomTextView   m_txtAwayWorstLoss;
    CustomTextView   m_txtHomeLargestMOV;
    CustomTextView   m_txtAwayLargestMOV;
    CustomTextView   m_txtHomeLargestMOD;
    CustomTextView   m_txtAwayLargestMOD;

    CustomTextView   m_txtHomePointPerGame;
    CustomTextView   m_txtAwayPointPerGame;
    CustomTextView   m_txtHomePointAgainst;
    CustomTextView   m_txtAwayPointAgainst;
    CustomTextView   m_txtHomeOpponentRecord;
    CustomTextView   m_txtAwayOpponentRecord;
    CustomTextView   m_txtHomeAvgOpponentRecord;
    CustomTextView   m_txtAwayAvgOpponentRecord;
    CustomTextView   m_txtHomeLongStreak;
    CustomTextView   m_txtAwayLongStreak;
    CustomTextView   m_txtHomeCurrentStreak;
    CustomTextView   m_txtAwayCurrentStreak;

    FrameLayout      m_layoutSaved;

    /**
     * Returns a bare instance, so the caller must still attach an arguments Bundle holding "home",
     * "away" and "neutral_location" before onCreate, which reads it without a null check.
     */
    public static SimulationResultFragment  newInstance() {
        return new SimulationResultFragment();
    }

    /**
     * Fragment that onBack puts back into main_tab_content; nothing in this class assigns it, so
     * it holds whatever the creating code stored after newInstance.
     */
    public BaseFragment m_prevFragment = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced directly; a missing "neutral_location" reads as false, and
        // missing names read as null.
        Bundle arguments = getArguments();
        m_HomeName  = arguments.getString("home");
        m_AwayName  = arguments.getString("away");
        m_bNeutralLocation = arguments.getBoolean("neutral_location");

        // One visit event is logged per fragment creation, with the current sport as its only
        // parameter.
        Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        FlurryAgent.logEvent("SIMULATION_RESULTS_PAGE_VISIT", flurryParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_simulation_result, container, false);
        // initAll has to come first, because clickListeners, the premium check and the style calls
        // below all use the fields it fills.
        initAll();
        clickListeners();

        // The save button is shown only for sports with premium access; a failed load hides it
        // again in onError, even for premium users.
        if(Utilities.hasPremiumAccessToSport(GlobalVariables.instance.gv_Sport)){
            m_btnSave.setVisibility(View.VISIBLE);
        }else{
            m_btnSave.setVisibility(View.GONE);
        }

        m_txtHomeConference.setStyle(Typeface.BOLD);
        m_txtAwayConference.setStyle(Typeface.BOLD);
        // The request starts last, once the progress view and all result widgets are bound.
        loadSimulationData();

        return view;
    }

    /**
     * Each listener only forwards to its public handler; the handlers themselves, not these
     * listeners, check whether data has loaded.
     */
    private void clickListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        btnSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlider();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        m_btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // Consumes taps so they don't reach the views underneath
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Binds every widget once per view creation. Home widgets use the team2 ids and away widgets
     * the team1 ids throughout.
     */
    private void initAll() {
        backBtn         = view.findViewById(R.id.button_back);
        btnSlider       = view.findViewById(R.id.button_slider);
        btnShare        = view.findViewById(R.id.button_share);
        frameLayout     = view.findViewById(R.id.framLayout);

        m_txtTitle      = view.findViewById(R.id.txt_title);
        m_btnSave       = view.findViewById(R.id.button_save);

        m_progressView  = view.findViewById(R.id.progress_view);

        m_layoutSimulations = view.findViewById(R.id.layout_simulations);
        m_layoutScreenshot =  view.findViewById(R.id.layout_screenshot);
        m_layoutSimTitle    = view.findViewById(R.id.layout_sim_title);

        m_scrollView         = view.findViewById(R.id.scroll_view);

        m_txtHomeTitle  = view.findViewById(R.id.txt_team_home);
        m_txtHomeConference = view.findViewById(R.id.txt_conference_home);
        m_txtAwayTitle  = view.findViewById(R.id.txt_team_away);
        m_txtAwayConference = view.findViewById(R.id.txt_conference_away);

        m_txtHomeScore  = view.findViewById(R.id.txt_team2score);
        m_txtHomeWinProbability= view.findViewById(R.id.txt_team2win);
        m_txtAwayWinProbability= view.findViewById(R.id.txt_team1win);
        m_txtHomeVenue  = view.findViewById(R.id.txt_team2venue);
        m_txtAwayScore  = view.findViewById(R.id.txt_team1score);
        m_txtAwayVenue  = view.findViewById(R.id.txt_team1venue);

        m_txtPointSpread= view.findViewById(R.id.txt_point_spread);
        m_txtTotalPoints = view.findViewById(R.id.txt_total_points);
        m_txtDrawProbability = view.findViewById(R.id.txt_draw_probability);

        m_txtRatings = view.findViewById(R.id.txt_ratings);
        m_txtHomeDivisionRating = view.findViewById(R.id.txt_team2_division_rating);
        m_txtAwayDivisionRating = view.findViewById(R.id.txt_team1_division_rating);

        m_txtHomeNumGrade = view.findViewById(R.id.txt_team2_numeric_grade);
        m_txtAwayNumGrade = view.findViewById(R.id.txt_team1_numeric_grade);
        m_txtHomeOverallLetterGrade = view.findViewById(R.id.txt_team2_overall_letter_grade);
        m_txtAwayOverallLetterGrade = view.findViewById(R.id.txt_team1_overall_letter_grade);
        m_txtHomeOffLetterGrade = view.findViewById(R.id.txt_team2_off_letter_grade);
        m_txtAwayOffLetterGrade = view.findViewById(R.id.txt_team1_off_letter_grade);
        m_txtHomeNumOffGrade = view.findViewById(R.id.txt_team2_numeric_off_grade);
        m_txtAwayNumOffGrade = view.findViewById(R.id.txt_team1_numeric_off_grade);
        m_txtHomeDefLetterGrade = view.findViewById(R.id.txt_team2_def_letter_grade);
        m_txtAwayDefLetterGrade = view.findViewById(R.id.txt_team1_def_letter_grade);
        m_txtHomeNumDefGrade = view.findViewById(R.id.txt_team2_numeric_def_grade);
        m_txtAwayNumDefGrade = view.findViewById(R.id.txt_team1_numeric_def_grade);
        m_txtHomePowerLetterGrade = view.findViewById(R.id.txt_team2_power_letter_grade);
        m_txtAwayPowerLetterGrade = view.findViewById(R.id.txt_team1_power_letter_grade);
        m_txtHomeNumPowerGrade = view.findViewById(R.id.txt_team2_numeric_power_grade);
        m_txtAwayNumPowerGrade = view.findViewById(R.id.txt_team1_numeric_power_grade);

        m_txtHomeRank = view.findViewById(R.id.txt_team2_rank);
        m_ivHomeDelta = view.findViewById(R.id.iv_team2_delta);
        m_txtAwayRank = view.findViewById(R.id.txt_team1_rank);
        m_ivAwayDelta = view.findViewById(R.id.iv_team1_delta);
        m_txtHomePrevRank = view.findViewById(R.id.txt_team2_prev_rank);
        m_txtAwayPrevRank = view.findViewById(R.id.txt_team1_prev_rank);

        m_txtHomeOffRank = view.findViewById(R.id.txt_team2_off_rank);
        m_txtAwayOffRank = view.findViewById(R.id.txt_team1_off_rank);
        m_txtHomeDefRank = view.findViewById(R.id.txt_team2_def_rank);
        m_txtAwayDefRank = view.findViewById(R.id.txt_team1_def_rank);
        m_txtHomePowerRank = view.findViewById(R.id.txt_team2_power_rank);
        m_txtAwayPowerRank = view.findViewById(R.id.txt_team1_power_rank);

        m_txtHomeHeadToHead = view.findViewById(R.id.txt_team2_head_to_head);
        m_txtAwayHeadToHead = view.findViewById(R.id.txt_team1_head_to_head);
        m_txtHomeRecord     = view.findViewById(R.id.txt_team2_record);
        m_txtAwayRecord     = view.findViewById(R.id.txt_team1_record);
        m_txtVersusTopEchelon = view.findViewById(R.id.txt_versus_top_echelon);
        m_txtHomeVersusTopEchelon  = view.findViewById(R.id.txt_team2_versus_top_echelon);
        m_txtAwayVersusTopEchelon  = view.findViewById(R.id.txt_team1_versus_top_echelon);
        m_txtHomeVersusGT500Team  = view.findViewById(R.id.txt_team2_versus_gt500_team);
        m_txtAwayVersusGT500Team  = view.findViewById(R.id.txt_team1_versus_gt500_team);
        m_txtHomeVersusLT500Team  = view.findViewById(R.id.txt_team2_versus_lt500_team);
        m_txtAwayVersusLT500Team  = view.findViewById(R.id.txt_team1_versus_lt500_team);

        m_txtHomeBestWin   = view.findViewById(R.id.txt_team2_best_win);
        m_txtAwayBestWin   = view.findViewById(R.id.txt_team1_best_win);
        m_txtHomeWorstLoss   = view.findViewById(R.id.txt_team2_worst_loss);
        m_txtAwayWorstLoss   = view.findViewById(R.id.txt_team1_worst_loss);
        m_txtHomeLargestMOV   = view.findViewById(R.id.txt_team2_largest_mov);
        m_txtAwayLargestMOV   = view.findViewById(R.id.txt_team1_largest_mov);
        m_txtHomeLargestMOD   = view.findViewById(R.id.txt_team2_largest_mod);
        m_txtAwayLargestMOD   = view.findViewById(R.id.txt_team1_largest_mod);

        m_txtHomePointPerGame = view.findViewById(R.id.txt_team2_ppg);
        m_txtAwayPointPerGame = view.findViewById(R.id.txt_team1_ppg);
        m_txtHomePointAgainst = view.findViewById(R.id.txt_team2_ppa);
        m_txtAwayPointAgainst = view.findViewById(R.id.txt_team1_ppa);
        m_txtHomeOpponentRecord   = view.findViewById(R.id.txt_team2_opponent_record);
        m_txtAwayOpponentRecord   = view.findViewById(R.id.txt_team1_opponent_record);
        m_txtHomeAvgOpponentRecord   = view.findViewById(R.id.txt_team2_avg_opponent_record);
        m_txtAwayAvgOpponentRecord   = view.findViewById(R.id.txt_team1_avg_opponent_record);
        m_txtHomeLongStreak   = view.findViewById(R.id.txt_team2_long_streak);
        m_txtAwayLongStreak   = view.findViewById(R.id.txt_team1_long_streak);
        m_txtHomeCurrentStreak  = view.findViewById(R.id.txt_team2_current_streak);
        m_txtAwayCurrentStreak = view.findViewById(R.id.txt_team1_current_streak);

        m_layoutSaved = view.findViewById(R.id.layout_saved);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that callbacks arriving after creation can reach resources and start activities.
        m_Context = context;
    }

    /**
     * Shows the spinner, issues one request for the current sport in lower case, and leaves
     * rendering to the observer; the observer code is duplicated in both branches, so a change to
     * one must be made in the other.
     */
    private void loadSimulationData(){
        m_progressView.setVisibility(View.VISIBLE);
        String loadSport = GlobalVariables.instance.gv_Sport;
        // A neutral site passes "neutral" as an extra argument; otherwise the three-argument
        // overload is called.
        if(m_bNeutralLocation){
            // The subscription is kept in the inherited m_subscription field. The request runs on
            // a new thread and results arrive on the main thread, which is required because
            // setSimulations updates views.
            m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class).getSimulation(loadSport.toLowerCase(), m_HomeName, m_AwayName, "neutral")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SimulationResult>() {
                        // On success this runs after onNext, so the spinner stays visible while
                        // the screen is being filled.
                        @Override
                        public void onCompleted() {
                            m_progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            m_progressView.setVisibility(View.GONE);
                            m_btnSave.setVisibility(View.GONE);

                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();

                            Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(SimulationResult simulationResult) {
                            // Expects at least two teams in the list, away first and home second;
                            // all five fields are set before setSimulations reads them.
                            m_TeamAway = simulationResult.getTeam().get(0);
                            m_TeamHome = simulationResult.getTeam().get(1);
                            m_outCome = simulationResult.getOutcome();
                            m_offensiveRange = simulationResult.getOffensiveRange();
                            m_defensiveRange = simulationResult.getDefensiveRange();

                            setSimulations();
                        }
                    });
        }else{
            // Same observer as the neutral branch; only the request arguments differ.
            m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class).getSimulation(loadSport.toLowerCase(), m_HomeName, m_AwayName)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SimulationResult>() {
                        @Override
                        public void onCompleted() {
                            m_progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            m_progressView.setVisibility(View.GONE);
                            m_btnSave.setVisibility(View.GONE);

                            Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();

                            Log.d(getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(SimulationResult simulationResult) {
                            m_TeamAway = simulationResult.getTeam().get(0);
                            m_TeamHome = simulationResult.getTeam().get(1);
                            m_outCome = simulationResult.getOutcome();
                            m_offensiveRange = simulationResult.getOffensiveRange();
                            m_defensiveRange = simulationResult.getDefensiveRange();

                            setSimulations();
                        }
                    });

        }
    }

    /**
     * Copies every value from m_TeamHome, m_TeamAway and m_outCome into the widgets. It must run
     * on the main thread and only after onNext has set all three.
     */
    private void setSimulations() {
        String title_simulations ="";
        // For example, an empty home abbreviation with division "D2" and an away abbreviation
        // "XYZ" produces the title "D2 vs XYZ".
        if(GlobalVariables.instance.gv_Sport.equals("CFB")){
            // Teams without an abbreviation fall back to their division name
            String home_abbrev = m_TeamHome.getAbbreviation();
            String away_abbrev = m_TeamAway.getAbbreviation();
            if(home_abbrev.isEmpty()){
                home_abbrev = m_TeamHome.getDivision();
            }
            if(away_abbrev.isEmpty()){
                away_abbrev = m_TeamAway.getDivision();
            }

            title_simulations = home_abbrev + " vs " + away_abbrev;
        }else{
            // Other sports use the abbreviations as they are, even when empty.
            title_simulations = m_TeamHome.getAbbreviation() + " vs " + m_TeamAway.getAbbreviation();
        }
        m_txtTitle.setText(title_simulations);

        // The results layout becomes visible only now, once data exists to show.
        m_layoutSimulations.setVisibility(View.VISIBLE);

        m_txtHomeTitle.setText(m_TeamHome.getName());
        m_txtHomeConference.setText(m_TeamHome.getConference());
        m_txtAwayTitle.setText(m_TeamAway.getName());
        m_txtAwayConference.setText(m_TeamAway.getConference());

        // Declared final so the posted runnables below can capture the two scores.
        final float homeScore = m_TeamHome.getScore();
        final float awayScore = m_TeamAway.getScore();

        int projectedWinnerColor = m_Context.getResources().getColor(R.color.kProjectedWinnerScoreColor);
        int projectedLoserColor = m_Context.getResources().getColor(R.color.kProjectedLoserScoreColor);
        // A tie falls to the else branch: with 21.0 against 21.0, the away score and away
        // probability get the winner color.
        if(homeScore > awayScore){
            m_txtHomeScore.setTextColor(projectedWinnerColor);
            m_txtHomeWinProbability.setTextColor(projectedWinnerColor);
            m_txtAwayScore.setTextColor(projectedLoserColor);
            m_txtAwayWinProbability.setTextColor(projectedLoserColor);
        }else{
            m_txtAwayScore.setTextColor(projectedWinnerColor);
            m_txtAwayWinProbability.setTextColor(projectedWinnerColor);
            m_txtHomeScore.setTextColor(projectedLoserColor);
            m_txtHomeWinProbability.setTextColor(projectedLoserColor);
        }

        // Animate the scores counting up from zero
        m_txtHomeScore.post(new Runnable() {
            @Override
            public void run() {
                m_txtHomeScore.postOnAnimation(new CountingHelper(0, homeScore, 300, m_txtHomeScore));
            }
        });

        m_txtAwayScore.post(new Runnable() {
            @Override
            public void run() {
                m_txtAwayScore.postOnAnimation(new CountingHelper(0, awayScore, 300, m_txtAwayScore));
            }
        });

        // The win probability is shown as its value followed by a percent sign.
        m_txtHomeWinProbability.setText(m_TeamHome.getWinProbability() + "%");
        m_txtAwayWinProbability.setText(m_TeamAway.getWinProbability() + "%");

        // At a neutral site both venue labels are blanked rather than hidden, so the layout keeps
        // their space.
        if(m_bNeutralLocation){
            m_txtHomeVenue.setText("");
            m_txtAwayVenue.setText("");
        }else{
            m_txtHomeVenue.setText(m_TeamHome.getVenue());
            m_txtAwayVenue.setText(m_TeamAway.getVenue());
        }

        // Both outcome values are formatted with Utils.float2string after a fixed label.
        m_txtPointSpread.setText("Points Spread: " + Utils.float2string(m_outCome.getPointSpread()));
        m_txtTotalPoints.setText("Total Points: " + Utils.float2string(m_outCome.getTotalPoints()));

        // Only soccer sports show a draw line, and it uses the home team's draw probability; every
        // other sport hides the view.
        if(Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport)){
            m_txtDrawProbability.setVisibility(View.VISIBLE);
            m_txtDrawProbability.setText("Draw Probability: " + m_TeamHome.getDrawProbability() + "%");
        }else{
            m_txtDrawProbability.setVisibility(View.GONE);
        }

        // For college football, two different divisions put "<division> RATINGS" under each team
        // and clear the shared heading, while one shared division restores the shared heading from
        // resources; other sports leave these three labels as the layout defines them.
        if(GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")){
            if(!m_TeamAway.getDivision().equalsIgnoreCase(m_TeamHome.getDivision())){
                m_txtHomeDivisionRating.setText(m_TeamHome.getDivision() + " RATINGS");
                m_txtAwayDivisionRating.setText(m_TeamAway.getDivision() + " RATINGS");
                m_txtRatings.setText("");
            }else{
                m_txtHomeDivisionRating.setText("");
                m_txtAwayDivisionRating.setText("");
                m_txtRatings.setText(m_Context.getResources().getString(R.string.ratings));
            }
        }

        // Concatenating with an empty string turns each numeric grade into text, since setText
        // with an int would be taken as a resource id.
        m_txtHomeNumGrade.setText(m_TeamHome.getOverallNumericGrade() + "");
        m_txtHomeNumOffGrade.setText(m_TeamHome.getOffensiveNumericGrade() + "");
        m_txtHomeNumDefGrade.setText(m_TeamHome.getDefensiveNumericGrade() + "");
        m_txtHomeNumPowerGrade.setText(m_TeamHome.getPowerNumericGrade() +"");
        m_txtHomeOverallLetterGrade.setText(m_TeamHome.getOverallLetterGrade());
        m_txtHomeOffLetterGrade.setText(m_TeamHome.getOffensiveLetterGrade());
        m_txtHomeDefLetterGrade.setText(m_TeamHome.getDefensiveLetterGrade());
        m_txtHomePowerLetterGrade.setText(m_TeamHome.getPowerLetterGrade());

        m_txtAwayNumGrade.setText(m_TeamAway.getOverallNumericGrade() + "");
        m_txtAwayNumOffGrade.setText(m_TeamAway.getOffensiveNumericGrade() + "");
        m_txtAwayNumDefGrade.setText(m_TeamAway.getDefensiveNumericGrade() +"");
        m_txtAwayNumPowerGrade.setText(m_TeamAway.getPowerNumericGrade() +"");
        m_txtAwayOverallLetterGrade.setText(m_TeamAway.getOverallLetterGrade());
        m_txtAwayOffLetterGrade.setText(m_TeamAway.getOffensiveLetterGrade());
        m_txtAwayDefLetterGrade.setText(m_TeamAway.getDefensiveLetterGrade());
        m_txtAwayPowerLetterGrade.setText(m_TeamAway.getPowerLetterGrade());

        // Overall and last-week ranks are shown the same way, as plain numbers.
        m_txtHomeRank.setText(m_TeamHome.getOverallRank() + "");
        m_txtHomePrevRank.setText(m_TeamHome.getRankLastWeek()+"");
        // A result of -1 means no rank-change image, and the ImageView then keeps whatever
        // drawable the layout gave it.
        int deltaResourceId = Utilities.getRankChangeImage(m_TeamHome.getRankChange());
        if(deltaResourceId != -1){
            m_ivHomeDelta.setImageResource(deltaResourceId);
        }
        m_txtHomeOffRank.setText(m_TeamHome.getOffensiveRank() + "");
        m_txtHomeDefRank.setText(m_TeamHome.getDefensiveRank() + "");
        m_txtHomePowerRank.setText(m_TeamHome.getPowerRank() + "");

        // The away rank block mirrors the home one and reuses deltaResourceId.
        m_txtAwayRank.setText(m_TeamAway.getOverallRank() +"");
        m_txtAwayPrevRank.setText(m_TeamAway.getRankLastWeek()+"");
        deltaResourceId = Utilities.getRankChangeImage(m_TeamAway.getRankChange());
        if(deltaResourceId != -1){
            m_ivAwayDelta.setImageResource(deltaResourceId);
        }
        m_txtAwayOffRank.setText(m_TeamAway.getOffensiveRank() + "");
        m_txtAwayDefRank.setText(m_TeamAway.getDefensiveRank() + "");
        m_txtAwayPowerRank.setText(m_TeamAway.getPowerRank() + "");

        // Every record line follows the pattern "<record> (<percentage>%)", with the percentage
        // formatted by Utils.float2string.
        m_txtHomeHeadToHead.setText(m_TeamHome.getHeadToHead() + " (" + Utils.float2string(m_TeamHome.getHeadToHeadWinPercentage()) + "%)");
        m_txtHomeRecord.setText(m_TeamHome.getOverallRecord() + " (" + Utils.float2string(m_TeamHome.getWinPercentage()) + "%)");
        // The shared heading uses the away team's top-echelon size only; a value of 25 gives
        // "Versus", a line break, then "Top 25".
        m_txtVersusTopEchelon.setText("Versus\nTop " + m_TeamAway.getTopEchelon());
        m_txtHomeVersusTopEchelon.setText(m_TeamHome.getTopEchelonRecord() + " (" + Utils.float2string(m_TeamHome.getTopEchelonWinPercentage()) + "%)");
        m_txtHomeVersusGT500Team.setText(m_TeamHome.getAbove500Record() + " (" + Utils.float2string(m_TeamHome.getAbove500WinPercentage()) + "%)");
        m_txtHomeVersusLT500Team.setText(m_TeamHome.getBelow500Record() + " (" + Utils.float2string(m_TeamHome.getBelow500WinPercentage()) + "%)");

        m_txtAwayHeadToHead.setText(m_TeamAway.getHeadToHead() + " (" + Utils.float2string(m_TeamAway.getHeadToHeadWinPercentage()) + "%)");
        m_txtAwayRecord.setText(m_TeamAway.getOverallRecord() + " (" + Utils.float2string(m_TeamAway.getWinPercentage()) + "%)");
        m_txtAwayVersusTopEchelon.setText(m_TeamAway.getTopEchelonRecord() + " (" + Utils.float2string(m_TeamAway.getTopEchelonWinPercentage()) + "%)");
        m_txtAwayVersusGT500Team.setText(m_TeamAway.getAbove500Record() + " (" + Utils.float2string(m_TeamAway.getAbove500WinPercentage()) + "%)");
        m_txtAwayVersusLT500Team.setText(m_TeamAway.getBelow500Record() + " (" + Utils.float2string(m_TeamAway.getBelow500WinPercentage()) + "%)");

        // An opponent rank of 0 means no such game and shows "None"; otherwise rank 3 gives "#3 "
        // followed by the opponent name.
        if(m_TeamHome.getBestWinOpponentRank() == 0){
            m_txtHomeBestWin.setText("None");
        }else{
            m_txtHomeBestWin.setText("#"+ m_TeamHome.getBestWinOpponentRank() + " " + m_TeamHome.getBestWinOpponent());
        }
        if(m_TeamHome.getWorstLossOpponentRank() == 0){
            m_txtHomeWorstLoss.setText("None");
        }else{
            m_txtHomeWorstLoss.setText("#"+m_TeamHome.getWorstLossOpponentRank() + " " + m_TeamHome.getWorstLossOpponent());
        }
        // A margin of 0 shows "N/A". Otherwise the text is "<margin> pts\n#<rank> <opponent>"; for
        // example, margin 21 against rank 5 gives "21 pts\n#5 " followed by the opponent name.
        if(m_TeamHome.getLargestMOV() == 0){
            m_txtHomeLargestMOV.setText("N/A");
        }else{
            m_txtHomeLargestMOV.setText(m_TeamHome.getLargestMOV() + " pts" + "\n" + "#" + m_TeamHome.getLargestMOVOpponentRank() + " " +m_TeamHome.getLargestMOVOpponent());
        }
        if(m_TeamHome.getLargestMOD() == 0){
            m_txtHomeLargestMOD.setText("N/A");
        }else{
            m_txtHomeLargestMOD.setText(m_TeamHome.getLargestMOD() + " pts" + "\n" + "#" + m_TeamHome.getLargestMODOpponentRank() + " " +m_TeamHome.getLargestMODOpponent());
        }

        // The away blocks repeat the home rules: rank 0 shows "None", margin 0 shows "N/A".
        if(m_TeamAway.getBestWinOpponentRank() == 0){
            m_txtAwayBestWin.setText("None");
        }else{
            m_txtAwayBestWin.setText("#"+m_TeamAway.getBestWinOpponentRank() + " " + m_TeamAway.getBestWinOpponent());
        }
        if(m_TeamAway.getWorstLossOpponentRank() == 0){
            m_txtAwayWorstLoss.setText("None");
        }else{
            m_txtAwayWorstLoss.setText("#"+m_TeamAway.getWorstLossOpponentRank() + " " + m_TeamAway.getWorstLossOpponent());
        }
        if(m_TeamAway.getLargestMOV() == 0){
            m_txtAwayLargestMOV.setText("N/A");
        }else{
            m_txtAwayLargestMOV.setText(m_TeamAway.getLargestMOV()+" pts" + "\n" + "#" + m_TeamAway.getLargestMOVOpponentRank() + " " +m_TeamAway.getLargestMOVOpponent());
        }
        if(m_TeamAway.getLargestMOD() == 0){
            m_txtAwayLargestMOD.setText("N/A");
        }else{
            m_txtAwayLargestMOD.setText(m_TeamAway.getLargestMOD() + " pts" + "\n" + "#" + m_TeamAway.getLargestMODOpponentRank() + " " +m_TeamAway.getLargestMODOpponent());
        }

        // Points for and against and the average opponent rank are floats formatted through
        // Utils.float2string, while the opponent record is shown as returned.
        m_txtHomePointPerGame.setText(Utils.float2string(m_TeamHome.getPointsPerGame()));
        m_txtHomePointAgainst.setText(Utils.float2string(m_TeamHome.getPointsAgainst()));
        m_txtHomeOpponentRecord.setText(m_TeamHome.getOpponentRecord());
        m_txtHomeAvgOpponentRecord.setText(Utils.float2string(m_TeamHome.getAverageOpponentRank()));
        // Each streak shows its type, a space, then its length.
        m_txtHomeLongStreak.setText(m_TeamHome.getLongStreakType() + " " + m_TeamHome.getLongStreak());
        m_txtHomeCurrentStreak.setText(m_TeamHome.getCurrentStreakType() + " " + m_TeamHome.getCurrentStreak());

        m_txtAwayPointPerGame.setText(Utils.float2string(m_TeamAway.getPointsPerGame()));
        m_txtAwayPointAgainst.setText(Utils.float2string(m_TeamAway.getPointsAgainst()));
        m_txtAwayOpponentRecord.setText(m_TeamAway.getOpponentRecord());
        m_txtAwayAvgOpponentRecord.setText(Utils.float2string(m_TeamAway.getAverageOpponentRank()));
        m_txtAwayLongStreak.setText(m_TeamAway.getLongStreakType() + " " + m_TeamAway.getLongStreak());
        m_txtAwayCurrentStreak.setText(m_TeamAway.getCurrentStreakType() + " " + m_TeamAway.getCurrentStreak());
    }

    /**
     * Replaces the current content of main_tab_content with m_prevFragment and commits without
     * adding to the back stack.
     */
    public void onBack(){
        getFragmentManager().beginTransaction().replace(R.id.main_tab_content, m_prevFragment).commit();
    }
    /**
     * Hands the loaded data to SliderActivity. Team and OutCome are passed with putExtra, so they
     * must be Serializable or Parcelable, and the two ranges travel as doubles.
     */
    public void onSlider(){
        // Nothing to adjust until the simulation has loaded.
        if (m_TeamHome == null) return;
        Intent intent = new Intent(m_Context, SliderActivity.class);
        intent.putExtra("home_team", m_TeamHome);
        intent.putExtra("away_team", m_TeamAway);
        intent.putExtra("outcome", m_outCome);
        intent.putExtra("offensiveRange", m_offensiveRange);
        intent.putExtra("defensiveRange", m_defensiveRange);
        startActivity(intent);
    }
    /**
     * Appends the current matchup as a JSON string to a string set in the private "Versus"
     * preferences, logs an analytics event, and briefly shows the saved overlay.
     */
    public void onSave(){
        // Nothing to save until the simulation has loaded.
        if (m_TeamHome == null) return;
        SharedPreferences sp = m_Context.getSharedPreferences("Versus", Context.MODE_PRIVATE);
        // A null result means nothing has been saved yet, and the copy then starts empty.
        Set<String> storedMatchups = sp.getStringSet("UserSimulation", null);
        // Work on a copy; the set returned by SharedPreferences must not be modified
        Set<String> matchups = storedMatchups == null ? new HashSet<String>() : new HashSet<>(storedMatchups);

        try{
            // The entry records both team names, the sport, a userSaved flag of true and the
            // neutral-site flag.
            JSONObject matchJSON = new JSONObject();
            matchJSON.put("awayTeam", m_TeamAway.getName());
            matchJSON.put("homeTeam", m_TeamHome.getName());
            matchJSON.put("sport", GlobalVariables.instance.gv_Sport);
            matchJSON.put("userSaved", true);
            matchJSON.put("neutralVenue", m_bNeutralLocation);

            // The date uses the pattern yyyy-MM-dd, so the same matchup saved on two different
            // days produces two distinct strings.
            Date todayDate = Calendar.getInstance().getTime();
            matchJSON.put("simulationDate", new SimpleDateFormat("yyyy-MM-dd").format(todayDate));

            // Saving the same matchup twice on one day builds an identical string and adds nothing
            // new to the set.
            if (!matchups.contains(matchJSON.toString())) {
                matchups.add(matchJSON.toString());
            }
        }catch(JSONException e){}

        // apply writes the preferences asynchronously, and the copied set replaces the stored one
        // under the same key.
        SharedPreferences.Editor editor = m_Context.getSharedPreferences("Versus", Context.MODE_PRIVATE).edit();
        editor.putStringSet("UserSimulation", matchups);
        editor.apply();

        Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        flurryParams.put("HomeTeam", m_TeamHome.getName());
        flurryParams.put("AwayTeam", m_TeamAway.getName());
        // Venue is "Neutral" for a neutral site and an empty string otherwise.
        flurryParams.put("Venue", m_bNeutralLocation ? "Neutral" : "");
        FlurryAgent.logEvent("SIMULATION_RESULTS_USER_SAVED_MATCHUP", flurryParams);

        // The overlay appears at once; the delayed runnable below removes it.
        m_layoutSaved.setVisibility(View.VISIBLE);

        // Hide the "saved" overlay again after two seconds
        Handler handler = new Handler();
        // The Handler is created on the calling thread, which is the main thread for a click, so
        // the runnable can touch views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Alpha is lowered to 0.9 just before the fade animation starts.
                m_layoutSaved.setAlpha(0.9f);
                Animation anim = AnimationUtils.loadAnimation(m_Context, R.anim.fade_remove_layout);
                m_layoutSaved.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The overlay is hidden and its alpha reset to 1.0, so the next save shows
                        // it at full opacity again.
                        m_layoutSaved.setVisibility(View.GONE);
                        m_layoutSaved.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 2000);
    }
    /**
     * Renders the whole results screen into one PNG, writes it to external storage, and offers it
     * through a share chooser.
     */
    public void onShare(){
        // Nothing to share until the simulation has loaded.
        if (m_TeamHome == null) return;
        // Without write permission, both storage permissions are requested with request code 1000
        // and the method returns; nothing here retries the share afterwards, so the user has to
        // tap share again.
        if(ContextCompat.checkSelfPermission(m_Context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){

            String[] permission = new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(getActivity(), permission, 1000);
            return;
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Stitch the title bar and the full scroll content into one image
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap bitmapTitle, bitmapBody, bitmapShare;
        bitmapTitle = Utils.getBitmapFromView(m_layoutSimTitle , m_layoutSimTitle.getHeight(), m_layoutSimTitle.getWidth());
        // The body is captured using its first child's full height and width, so content scrolled
        // out of view is included too.
        bitmapBody = Utils.getBitmapFromView(m_scrollView , m_scrollView.getChildAt(0).getHeight(), m_scrollView.getChildAt(0).getWidth());

        // Width comes from the title image and height is the sum of both; for example, a 1080 by
        // 150 title and a 4000 px body give a 1080 by 4150 bitmap.
        int width = bitmapTitle.getWidth();
        int height = bitmapTitle.getHeight();
        int height2 = bitmapBody.getHeight();
        bitmapShare = Bitmap.createBitmap(width, height+height2, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapShare);
        canvas.drawBitmap(bitmapTitle, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        // The body is drawn directly below the title, starting at y equal to the title height, and
        // is cut to the title's width.
        canvas.drawBitmap(bitmapBody, new Rect(0, 0, width, height2), new Rect(0, height, width, height + height2), paint);

        // A fixed file name at the root of external storage, so each share overwrites the previous
        // screenshot.
        String mPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "versus_screenshot.png";
        File localFile = new File(mPath);

        // Any old file is removed first so the new image is written fresh.
        if (localFile.exists())
            localFile.delete();
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            FileOutputStream fos = new FileOutputStream(localFile);
            bitmapShare.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            // A failed write is logged and nothing is shared.
            Log.d(getClass().getCanonicalName(), String.valueOf(e.getMessage()));
            return;
        } catch (IOException e) {
            Log.d(getClass().getCanonicalName(), String.valueOf(e.getMessage()));
            return;
        }

        // The intent carries a fixed promotional text plus the image as a stream, with an image
        // MIME type.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "#VersusSportsSimulator @sample_handle\n" + "https://play.google.com/store/apps/details?id=" + m_Context.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
        sendIntent.setType("image/*");
        // The read-grant flag lets the receiving app open the attached image.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Wrapping the intent in a chooser shows the app picker every time, with the given title.
        startActivity(Intent.createChooser(sendIntent, "Share Team Summary"));

        // The share event is logged once the chooser opens, whether or not the user completes a
        // share.
        Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("Sport", GlobalVariables.instance.gv_Sport);
        flurryParams.put("Team1", m_TeamHome.getName());
        flurryParams.put("Team2", m_TeamAway.getName());
        FlurryAgent.logEvent("SIMULATION_RESULTS_POTENTIAL_SHARE", flurryParams);
    }
}
