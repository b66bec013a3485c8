/*
 * Android screen that reads a sport, two team names and a neutral-site flag from its launching
 * Intent, requests a matchup simulation through Retrofit and RxJava, and fills two side-by-side
 * columns of views with the result. onCreate inflates the layout, binds the views, reads the
 * extras and then calls loadSimulationData. That method picks one of two getSimulation overloads
 * by the neutral flag, and both observers store the two teams and the outcome into fields before
 * calling setSimulations, which reads only those fields. The subscription field is shared with
 * onDestroy, which cancels any request still running.
 */
package com.norvefen.ratings.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvefen.ratings.R;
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
import com.rey.material.widget.ProgressView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchupResultActivity extends BaseActivity
{
    /**
     * Bound by ButterKnife.bind in onCreate and null before it runs. The left_* ids carry the home
     * team's figures, the right_* ids the away team's, and the txt_* ids near the end carry lines
     * about the whole matchup.
     */
    @Bind(R.id.propellor)
    ProgressView          m_progressView;
    @Bind(R.id.left_title)
    CustomTextView        m_txtHomeTitle;
    @Bind(R.id.left_association)
    CustomTextView        m_txtHomeConference;
    @Bind(R.id.left_win_probability)
    CustomTextView        m_txtHomeWinProbability;
    @Bind(R.id.left_score)
    CustomTextView        m_txtHomeScore;
    @Bind(R.id.left_division_ratings)
    CustomTextView        m_txtHomeDivisionRating;
    @Bind(R.id.left_venue)
    CustomTextView        m_txtHomeVenue;
    @Bind(R.id.left_gpa_score)
    CustomTextView        m_txtHomeNumGrade;
    @Bind(R.id.left_overall_off_score)
    CustomTextView        m_txtHomeNumOffGrade;
    @Bind(R.id.left_overall_def_score)
    CustomTextView        m_txtHomeNumDefGrade;
    @Bind(R.id.left_strength_power_score)
    CustomTextView        m_txtHomeNumPowerGrade;
    @Bind(R.id.left_overall_grade)
    CustomTextView        m_txtHomeOverallLetterGrade;
    @Bind(R.id.left_overall_off_grade)
    CustomTextView        m_txtHomeOffLetterGrade;
    @Bind(R.id.left_overall_def_grade)
    CustomTextView        m_txtHomeDefLetterGrade;
    @Bind(R.id.left_strength_power_grade)
    CustomTextView        m_txtHomePowerLetterGrade;
    @Bind(R.id.left_ranking)
    CustomTextView        m_txtHomeRank;
    @Bind(R.id.left_last_rank)
    CustomTextView        m_txtHomePrevRank;
    @Bind(R.id.left_rank_delta_button)
    ImageView             m_ivHomeDelta;
    @Bind(R.id.left_off_rank)
    CustomTextView        m_txtHomeOffRank;
    @Bind(R.id.left_def_rank)
    CustomTextView        m_txtHomeDefRank;
    @Bind(R.id.left_power_rank)
    CustomTextView        m_txtHomePowerRank;
    @Bind(R.id.left_head2head)
    CustomTextView        m_txtHomeHeadToHead;
    @Bind(R.id.left_overall_record)
    CustomTextView        m_txtHomeRecord;
    /**
     * A single header shared by both columns; setSimulations builds its text from the away team's
     * top echelon value, not from either column's own data.
     */
    @Bind(R.id.versus_top_echelon_label)
    CustomTextView        m_txtVersusTopEchelon;
    @Bind(R.id.left_vs_top_echelon)
    CustomTextView        m_txtHomeVersusTopEchelon;
    @Bind(R.id.left_vs_gt_500_teams)
    CustomTextView        m_txtHomeVersusGT500Team;
    @Bind(R.id.left_vs_lt_500_teams)
    CustomTextView        m_txtHomeVersusLT500Team;
    @Bind(R.id.left_best_win)
    CustomTextView        m_txtHomeBestWin;
    @Bind(R.id.left_worst_loss)
    CustomTextView        m_txtHomeWorstLoss;
    @Bind(R.id.left_largest_mov)
    CustomTextView        m_txtHomeLargestMOV;
    @Bind(R.id.left_largest_mod)
    CustomTextView        m_txtHomeLargestMOD;
    @Bind(R.id.left_pts_per_game)
    CustomTextView        m_txtHomePointPerGame;
    /**
     * Despite the id suffix, setSimulations fills this view from getPointsAgainst.
     */
    @Bind(R.id.left_pts_per_game_off)
    CustomTextView        m_txtHomePointAgainst;
    @Bind(R.id.left_opp_record)
    CustomTextView        m_txtHomeOpponentRecord;
    /**
     * Filled from getAverageOpponentRank, not from a record string.
     */
    @Bind(R.id.left_avg_opp_record)
    CustomTextView        m_txtHomeAvgOpponentRecord;
    @Bind(R.id.left_longest_streak)
    CustomTextView        m_txtHomeLongStreak;
    @Bind(R.id.left_current_streak)
    CustomTextView        m_txtHomeCurrentStreak;
    @Bind(R.id.right_title)
    CustomTextView        m_txtAwayTitle;
    @Bind(R.id.right_association)
    CustomTextView        m_txtAwayConference;
    @Bind(R.id.right_win_probability)
    CustomTextView        m_txtAwayWinProbability;
    @Bind(R.id.right_score)
    CustomTextView        m_txtAwayScore;
    @Bind(R.id.right_division_ratings)
    CustomTextView        m_txtAwayDivisionRating;
    @Bind(R.id.right_venue)
    CustomTextView        m_txtAwayVenue;
    @Bind(R.id.right_gpa_score)
    CustomTextView        m_txtAwayNumGrade;
    @Bind(R.id.right_overall_off_score)
    CustomTextView        m_txtAwayNumOffGrade;
    @Bind(R.id.right_overall_def_score)
    CustomTextView        m_txtAwayNumDefGrade;
    @Bind(R.id.right_strength_power_score)
    CustomTextView        m_txtAwayNumPowerGrade;
    @Bind(R.id.right_overall_grade)
    CustomTextView        m_txtAwayOverallLetterGrade;
    @Bind(R.id.right_overall_off_grade)
    CustomTextView        m_txtAwayOffLetterGrade;
    @Bind(R.id.right_overall_def_grade)
    CustomTextView        m_txtAwayDefLetterGrade;
    @Bind(R.id.right_strength_power_grade)
    CustomTextView        m_txtAwayPowerLetterGrade;
    @Bind(R.id.right_ranking)
    CustomTextView        m_txtAwayRank;
    @Bind(R.id.right_last_rank)
    CustomTextView        m_txtAwayPrevRank;
    @Bind(R.id.right_rank_delta_button)
    ImageView             m_ivAwayDelta;
    @Bind(R.id.right_off_rank)
    CustomTextView        m_txtAwayOffRank;
    @Bind(R.id.right_def_rank)
    CustomTextView        m_txtAwayDefRank;
    @Bind(R.id.right_power_rank)
    CustomTextView        m_txtAwayPowerRank;
    @Bind(R.id.right_head2head)
    CustomTextView        m_txtAwayHeadToHead;
    @Bind(R.id.right_overall_record)
    CustomTextView        m_txtAwayRecord;
    @Bind(R.id.right_vs_top_echelon)
    CustomTextView        m_txtAwayVersusTopEchelon;
    @Bind(R.id.right_vs_gt_500_teams)
    CustomTextView        m_txtAwayVersusGT500Team;
    @Bind(R.id.right_vs_lt_500_teams)
    CustomTextView        m_txtAwayVersusLT500Team;
    @Bind(R.id.right_best_win)
    CustomTextView        m_txtAwayBestWin;
    @Bind(R.id.right_worst_loss)
    CustomTextView        m_txtAwayWorstLoss;
    @Bind(R.id.right_largest_mov)
    CustomTextView        m_txtAwayLargestMOV;
    @Bind(R.id.right_largest_mod)
    CustomTextView        m_txtAwayLargestMOD;
    @Bind(R.id.right_pts_per_game)
    CustomTextView        m_txtAwayPointPerGame;
    @Bind(R.id.right_pts_per_game_off)
    CustomTextView        m_txtAwayPointAgainst;
    @Bind(R.id.right_opp_record)
    CustomTextView        m_txtAwayOpponentRecord;
    @Bind(R.id.right_avg_opp_record)
    CustomTextView        m_txtAwayAvgOpponentRecord;
    @Bind(R.id.right_longest_streak)
    CustomTextView        m_txtAwayLongStreak;
    @Bind(R.id.right_current_streak)
    CustomTextView        m_txtAwayCurrentStreak;
    @Bind(R.id.txt_scoreDifferential)
    CustomTextView        m_txtPointSpread;
    @Bind(R.id.txt_totalPoints)
    CustomTextView        m_txtTotalPoints;
    @Bind(R.id.txt_ratings)
    CustomTextView        m_txtRatings;
    @Bind(R.id.txt_drawProbability)
    CustomTextView        m_txtDrawProbability;

    /**
     * Holds the activity so the anonymous Observer and Runnable classes can reach resources and
     * build toasts; inside those classes, this refers to the anonymous object rather than the
     * activity.
     */
    private Context       m_Context;

    /**
     * Replaced in onCreate by Intent extras. getStringExtra yields null for a missing key, and
     * m_Sport must be present because loadSimulationData calls toLowerCase on it.
     */
    private String        m_HomeName    = "";
    private String        m_AwayName    = "";
    private boolean       m_bNeutralLocation = false;
    private String        m_Sport       = "";

    /**
     * Assigned only in onNext. setSimulations dereferences all three, so it may run only after a
     * result has arrived.
     */
    private Team          m_TeamHome    = null;
    private Team          m_TeamAway    = null;
    private OutCome       m_outCome     = null;

    /**
     * Copied from the simulation result in onNext, alongside the teams.
     */
    private double        m_offensiveRange = 0;
    private double        m_defensiveRange = 0;

    /**
     * Handle to the request started by loadSimulationData, kept so onDestroy can unsubscribe it;
     * it stays null if no request was made.
     */
    private Subscription  m_subscription = null;

    /**
     * The order matters here: the layout must be inflated before ButterKnife.bind can find the
     * ids, and the extras must be read before loadSimulationData, which passes them to the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_matchup_result);

        // Stored before any request starts, because the observers read m_Context in their
        // callbacks.
        m_Context = this;

        ButterKnife.bind(this);

        Intent intent = getIntent();

        m_HomeName = intent.getStringExtra("home");
        m_AwayName = intent.getStringExtra("away");
        // A missing extra counts as false, so the three-argument, non-neutral request is used.
        m_bNeutralLocation = intent.getBooleanExtra("neutral_location", false);
        m_Sport = intent.getStringExtra("sport");

        // Both conference labels are set bold before any data arrives.
        m_txtHomeConference.setStyle(Typeface.BOLD);
        m_txtAwayConference.setStyle(Typeface.BOLD);

        // The request is started last, once every view and field it touches is ready.
        loadSimulationData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A request still running must not reach this screen once it is gone.
        if (m_subscription != null)
            m_subscription.unsubscribe();
    }

    /**
     * Closes the screen; any running request is then cancelled by onDestroy.
     */
    public void onClose()
    {
        finish();
    }

    /**
     * Shows the spinner and starts one simulation request. The spinner is hidden again by
     * onCompleted or onError, and RxJava ends a stream with one or the other, so it does not stay
     * visible once the stream ends.
     */
    private void loadSimulationData()
    {
        m_progressView.setVisibility(View.VISIBLE);

        // A neutral site adds "neutral" as a fourth argument; apart from that argument, the two
        // branches are identical.
        if (m_bNeutralLocation) {
            // subscribeOn moves the network call off the main thread, and observeOn brings every
            // callback back to the main thread, which the callbacks need because they touch views.
            m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                    .getSimulation(m_Sport.toLowerCase(), m_HomeName, m_AwayName, "neutral")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SimulationResult>()
                    {
                        @Override
                        public void onCompleted()
                        {
                            m_progressView.setVisibility(View.GONE);
                        }


                        @Override
                        public void onError(Throwable t)
                        {
                            m_progressView.setVisibility(View.GONE);
                            // Uses the activity context held in m_Context, because this inside the
                            // Observer is not a Context.
                            Toast.makeText(m_Context,
                                m_Context.getResources().getString(R.string.error_string),
                                Toast.LENGTH_SHORT)
                                 .show();

                            // String.valueOf turns a null message into the text "null" instead of
                            // passing null to the logger.
                            Log.d(this.getClass().getCanonicalName(), String.valueOf(t.getLocalizedMessage()));
                        }


                        @Override
                        public void onNext(SimulationResult result)
                        {
                            // The team list is read in the order away then home: index 0 fills the
                            // right column and index 1 the left. Swapping these would put each
                            // team in the other column.
                            m_TeamAway = result.getTeam().get(0);
                            m_TeamHome = result.getTeam().get(1);
                            m_outCome = result.getOutcome();
                            m_offensiveRange = result.getOffensiveRange();
                            m_defensiveRange = result.getDefensiveRange();
                            // Called only after all five fields are assigned, because
                            // setSimulations reads them directly.
                            setSimulations();
                        }
                    });
        }
        else {
            // Non-neutral request. It uses the same scheduling and callbacks as the neutral
            // branch, but calls the three-argument overload.
            m_subscription = RetrofitBuilder.createRetrofitService(VersusAPI.class)
                           .getSimulation(m_Sport.toLowerCase(), m_HomeName, m_AwayName)
                           .subscribeOn(Schedulers.newThread())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new Observer<SimulationResult>()
                           {
                               @Override
                               public void onCompleted()
                               {
                                   m_progressView.setVisibility(View.GONE);
                               }


                               @Override
                               public void onError(Throwable t)
                               {
                                   m_progressView.setVisibility(View.GONE);
                                   Toast.makeText(m_Context,
                                                  m_Context.getResources().getString(R.string.error_string),
                                                  Toast.LENGTH_SHORT)
                                        .show();

                                   Log.d(this.getClass().getCanonicalName(), String.valueOf(t.getLocalizedMessage()));
                               }


                               @Override
                               public void onNext(SimulationResult result)
                               {
                                   m_TeamAway = result.getTeam().get(0);
                                   m_TeamHome = result.getTeam().get(1);
                                   m_outCome = result.getOutcome();
                                   m_offensiveRange = result.getOffensiveRange();
                                   m_defensiveRange = result.getDefensiveRange();
                                   setSimulations();
                               }
                           });
        }
    }

    /**
     * Copies the stored teams and outcome into every bound view on the main thread: first the
     * titles, score colours and count-up animations, then the matchup lines, venue and division
     * labels, and finally each column's grades, ranks, records, notable games, points and streaks.
     * All three model fields must already be set.
     */
    private void setSimulations()
    {
        /*
         * Titles and conferences
         */
        m_txtHomeTitle.setText(m_TeamHome.getName());
        m_txtHomeConference.setText(m_TeamHome.getConference());
        m_txtAwayTitle.setText(m_TeamAway.getName());
        m_txtAwayConference.setText(m_TeamAway.getConference());

        // Read once into final locals so the anonymous Runnables below can capture them.
        final float homeScore = m_TeamHome.getScore();
        final float awayScore = m_TeamAway.getScore();

        //
        // Set Color for Winner and Loser
        if (homeScore > awayScore) {
            m_txtHomeScore.setTextColor(m_Context.getResources().getColor(R.color.kProjectedWinnerScoreColor));
            m_txtHomeWinProbability.setTextColor(m_Context.getResources().getColor(R.color.kProjectedWinnerScoreColor));
            m_txtAwayScore.setTextColor(m_Context.getResources().getColor(R.color.kProjectedLoserScoreColor));
            m_txtAwayWinProbability.setTextColor(m_Context.getResources().getColor(R.color.kProjectedLoserScoreColor));
        }
        else {
            m_txtAwayScore.setTextColor(m_Context.getResources().getColor(R.color.kProjectedWinnerScoreColor));
            m_txtAwayWinProbability.setTextColor(m_Context.getResources().getColor(R.color.kProjectedWinnerScoreColor));
            m_txtHomeScore.setTextColor(m_Context.getResources().getColor(R.color.kProjectedLoserScoreColor));
            m_txtHomeWinProbability.setTextColor(m_Context.getResources().getColor(R.color.kProjectedLoserScoreColor));
        }

        //
        // Set Score information (animated count up)
        m_txtHomeScore.post(new Runnable()
        {
            public void run()
            {
                m_txtHomeScore.postOnAnimation(new CountingHelper(0.0F, homeScore, 300, m_txtHomeScore));
            }
        });

        m_txtAwayScore.post(new Runnable()
        {
            public void run()
            {
                m_txtAwayScore.postOnAnimation(new CountingHelper(0.0F, awayScore, 300, m_txtAwayScore));
            }
        });

        //
        // Points Spread
        m_txtPointSpread.setText("Points Spread: " + Utils.float2string(m_outCome.getPointSpread()));

        //
        // Points Total
        m_txtTotalPoints.setText("Total Points: " + Utils.float2string(m_outCome.getTotalPoints()));

        //
        // Show Draw Probability for Soccer only
        if (Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport)) {
            m_txtDrawProbability.setVisibility(View.VISIBLE);
            m_txtDrawProbability.setText("Draw Probability: " + m_TeamHome.getDrawProbability() + "%");
        }
        else {
            m_txtDrawProbability.setVisibility(View.GONE);
        }

        //
        // Venue
        //
        m_txtHomeVenue.setText(m_TeamHome.getVenue());
        m_txtAwayVenue.setText(m_TeamAway.getVenue());

        //
        // Set Win Prob
        m_txtHomeWinProbability.setText(m_TeamHome.getWinProbability() + "%");
        m_txtAwayWinProbability.setText(m_TeamAway.getWinProbability() + "%");

        //
        // Venue
        if (m_bNeutralLocation) {
            m_txtHomeVenue.setText("");
            m_txtAwayVenue.setText("");
        }
        else {
            m_txtHomeVenue.setText(m_TeamHome.getVenue());
            m_txtAwayVenue.setText(m_TeamAway.getVenue());
        }

        //
        // Set Division ratings if Sport is CFB
        if (GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB")) {
            if (!m_TeamAway.getDivision()
                           .equalsIgnoreCase(m_TeamHome.getDivision())) {
                m_txtHomeDivisionRating.setText(m_TeamHome.getDivision() + " RATINGS");
                m_txtAwayDivisionRating.setText(m_TeamAway.getDivision() + " RATINGS");
                m_txtRatings.setText("");
            }
            else {
                m_txtHomeDivisionRating.setText("");
                m_txtAwayDivisionRating.setText("");
                m_txtRatings.setText(m_Context.getResources().getString(R.string.ratings));
            }
        }

        /*
         *  Home Column Data
         */
        //
        // Numerical GPA/Score
        m_txtHomeNumGrade.setText("" + m_TeamHome.getOverallNumericGrade());
        m_txtHomeNumOffGrade.setText("" + m_TeamHome.getOffensiveNumericGrade());
        m_txtHomeNumDefGrade.setText("" + m_TeamHome.getDefensiveNumericGrade());
        m_txtHomeNumPowerGrade.setText("" + m_TeamHome.getPowerNumericGrade());

        //
        // Letter Grade GPA/Score
        m_txtHomeOverallLetterGrade.setText(m_TeamHome.getOverallLetterGrade());
        m_txtHomeOffLetterGrade.setText(m_TeamHome.getOffensiveLetterGrade());
        m_txtHomeDefLetterGrade.setText(m_TeamHome.getDefensiveLetterGrade());
        m_txtHomePowerLetterGrade.setText(m_TeamHome.getPowerLetterGrade());

        /*
         *  Away Column Data
         */
        m_txtAwayNumGrade.setText("" + m_TeamAway.getOverallNumericGrade());
        m_txtAwayNumOffGrade.setText("" + m_TeamAway.getOffensiveNumericGrade());
        m_txtAwayNumDefGrade.setText("" + m_TeamAway.getDefensiveNumericGrade());
        m_txtAwayNumPowerGrade.setText("" + m_TeamAway.getPowerNumericGrade());

        //
        // Letter Grade GPA/Score
        m_txtAwayOverallLetterGrade.setText(m_TeamAway.getOverallLetterGrade());
        m_txtAwayOffLetterGrade.setText(m_TeamAway.getOffensiveLetterGrade());
        m_txtAwayDefLetterGrade.setText(m_TeamAway.getDefensiveLetterGrade());
        m_txtAwayPowerLetterGrade.setText(m_TeamAway.getPowerLetterGrade());

        /*
         * Home Ranking
         */
        m_txtHomeRank.setText("" + m_TeamHome.getOverallRank());
        m_txtHomePrevRank.setText("" + m_TeamHome.getRankLastWeek());

        // getRankChangeImage returns a drawable id, or -1 when there is no image. On -1 the delta
        // ImageView is left as it is, so it keeps its layout image.
        int nImage = Utilities.getRankChangeImage(m_TeamHome.getRankChange());
        if (nImage != -1) {
            m_ivHomeDelta.setImageResource(nImage);
        }

        m_txtHomeOffRank.setText("" + m_TeamHome.getOffensiveRank());
        m_txtHomeDefRank.setText("" + m_TeamHome.getDefensiveRank());
        m_txtHomePowerRank.setText("" + m_TeamHome.getPowerRank());

        /*
         * Away Ranking
         */
        m_txtAwayRank.setText("" + m_TeamAway.getOverallRank());
        m_txtAwayPrevRank.setText("" + m_TeamAway.getRankLastWeek());

        // Reuses nImage for the away side with the same -1 rule.
        nImage = Utilities.getRankChangeImage(m_TeamAway.getRankChange());
        if (nImage != -1) {
            m_ivAwayDelta.setImageResource(nImage);
        }

        m_txtAwayOffRank.setText("" + m_TeamAway.getOffensiveRank());
        m_txtAwayDefRank.setText("" + m_TeamAway.getDefensiveRank());
        m_txtAwayPowerRank.setText("" + m_TeamAway.getPowerRank());

        /*
         * Home Record and W/L
         */
        m_txtHomeHeadToHead.setText(m_TeamHome.getHeadToHead() + " (" +
                                    Utils.float2string(m_TeamHome.getHeadToHeadWinPercentage()) + "%)");
        m_txtHomeRecord.setText(m_TeamHome.getOverallRecord() + " (" +
                                Utils.float2string(m_TeamHome.getWinPercentage()) + "%)");

        // "\n" splits the header into two lines. For example, if getTopEchelon returns 25, the
        // view shows "Versus" and then "Top 25".
        m_txtVersusTopEchelon.setText("Versus\n" + "Top " + m_TeamAway.getTopEchelon());

        // Three splits of the home record: against the top echelon, against teams above .500, and
        // against teams below .500. All use the same record-and-percent format.
        m_txtHomeVersusTopEchelon.setText(m_TeamHome.getTopEchelonRecord() + " (" +
                                          Utils.float2string(m_TeamHome.getTopEchelonWinPercentage()) + "%)");
        m_txtHomeVersusGT500Team.setText(m_TeamHome.getAbove500Record() + " (" +
                                         Utils.float2string(m_TeamHome.getAbove500WinPercentage()) + "%)");
        m_txtHomeVersusLT500Team.setText(m_TeamHome.getBelow500Record() + " (" +
                                         Utils.float2string(m_TeamHome.getBelow500WinPercentage()) + "%)");

        /*
         * Away Record
         */
        m_txtAwayHeadToHead.setText(m_TeamAway.getHeadToHead() + " (" +
                                    Utils.float2string(m_TeamAway.getHeadToHeadWinPercentage()) + "%)");
        m_txtAwayRecord.setText(m_TeamAway.getOverallRecord() + " (" +
                                Utils.float2string(m_TeamAway.getWinPercentage()) + "%)");

        m_txtAwayVersusTopEchelon.setText(m_TeamAway.getTopEchelonRecord() + " (" +
                                          Utils.float2string(m_TeamAway.getTopEchelonWinPercentage()) + "%)");
        m_txtAwayVersusGT500Team.setText(m_TeamAway.getAbove500Record() + " (" +
                                         Utils.float2string(m_TeamAway.getAbove500WinPercentage()) + "%)");
        m_txtAwayVersusLT500Team.setText(m_TeamAway.getBelow500Record() + " (" +
                                         Utils.float2string(m_TeamAway.getBelow500WinPercentage()) + "%)");

        //
        // Left Column

        // Best Win
        if (m_TeamHome.getBestWinOpponentRank() == 0) {
            m_txtHomeBestWin.setText("None");
        }
        else {
            m_txtHomeBestWin.setText("#" + m_TeamHome.getBestWinOpponentRank() + " " +
                                     m_TeamHome.getBestWinOpponent());
        }

        // Worst Loss
        if (m_TeamHome.getWorstLossOpponentRank() == 0) {
            m_txtHomeWorstLoss.setText("None");
        }
        else {
            m_txtHomeWorstLoss.setText("#" + m_TeamHome.getWorstLossOpponentRank() + " " +
                                       m_TeamHome.getWorstLossOpponent());
        }

        // MOV
        if (m_TeamHome.getLargestMOV() == 0) {
            m_txtHomeLargestMOV.setText("N/A");
        }
        else {
            m_txtHomeLargestMOV.setText(m_TeamHome.getLargestMOV() + " pts" +
                                        "\n" +
                                        "#" + m_TeamHome.getLargestMOVOpponentRank() + " " +
                                        m_TeamHome.getLargestMOVOpponent());
        }

        // MOD
        if (m_TeamHome.getLargestMOD() == 0) {
            m_txtHomeLargestMOD.setText("N/A");
        }
        else {
            m_txtHomeLargestMOD.setText(m_TeamHome.getLargestMOD() + " pts" +
                                        "\n" +
                                        "#" + m_TeamHome.getLargestMODOpponentRank() + " " +
                                        m_TeamHome.getLargestMODOpponent());
        }

        // Best Win
        if (m_TeamAway.getBestWinOpponentRank() == 0) {
            m_txtAwayBestWin.setText("None");
        }
        else {
            m_txtAwayBestWin.setText("#" + m_TeamAway.getBestWinOpponentRank() + " " +
                                     m_TeamAway.getBestWinOpponent());
        }

        // Worst Loss
        if (m_TeamAway.getWorstLossOpponentRank() == 0) {
            m_txtAwayWorstLoss.setText("None");
        }
        else {
            m_txtAwayWorstLoss.setText("#" + m_TeamAway.getWorstLossOpponentRank() + " " +
                                       m_TeamAway.getWorstLossOpponent());
        }

        // MOV
        if (m_TeamAway.getLargestMOV() == 0) {
            m_txtAwayLargestMOV.setText("N/A");
        }
        else {
            m_txtAwayLargestMOV.setText(m_TeamAway.getLargestMOV() + " pts" +
                                        "\n" +
                                        "#" + m_TeamAway.getLargestMOVOpponentRank() + " " +
                                        m_TeamAway.getLargestMOVOpponent());
        }

        // MOD
        if (m_TeamAway.getLargestMOD() == 0) {
            m_txtAwayLargestMOD.setText("N/A");
        }
        else {
            m_txtAwayLargestMOD.setText(m_TeamAway.getLargestMOD() + " pts" +
                                        "\n" +
                                        "#" + m_TeamAway.getLargestMODOpponentRank() + " " +
                                        m_TeamAway.getLargestMODOpponent());
        }

        //
        // Points
        m_txtHomePointPerGame.setText(Utils.float2string(m_TeamHome.getPointsPerGame()));

        m_txtHomePointAgainst.setText(Utils.float2string(m_TeamHome.getPointsAgainst()));

        // The opponent record is shown exactly as the getter returns it.
        m_txtHomeOpponentRecord.setText(m_TeamHome.getOpponentRecord());

        m_txtHomeAvgOpponentRecord.setText(Utils.float2string(m_TeamHome.getAverageOpponentRank()));

        // A streak shows as "<type> <length>". For example, a type of "W" with a length of 4 shows
        // as "W 4".
        m_txtHomeLongStreak.setText(m_TeamHome.getLongStreakType() + " " + m_TeamHome.getLongStreak());

        m_txtHomeCurrentStreak.setText(m_TeamHome.getCurrentStreakType() + " " + m_TeamHome.getCurrentStreak());

        /*
         * Right column
         */
        //
        // Points
        m_txtAwayPointPerGame.setText(Utils.float2string(m_TeamAway.getPointsPerGame()));

        m_txtAwayPointAgainst.setText(Utils.float2string(m_TeamAway.getPointsAgainst()));

        m_txtAwayOpponentRecord.setText(m_TeamAway.getOpponentRecord());

        m_txtAwayAvgOpponentRecord.setText(Utils.float2string(m_TeamAway.getAverageOpponentRank()));

        m_txtAwayLongStreak.setText(m_TeamAway.getLongStreakType() + " " + m_TeamAway.getLongStreak());

        m_txtAwayCurrentStreak.setText(m_TeamAway.getCurrentStreakType() + " " + m_TeamAway.getCurrentStreak());
    }
}
