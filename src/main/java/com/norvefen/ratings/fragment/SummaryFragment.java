/*
 * Shows one team's rating summary as a child of TeamSummaryFragment and flips to that parent's
 * game-result fragment when the user taps the scroll area. onAttach keeps the Context, then
 * onCreateView inflates the layout, binds the views, installs the tap listener and calls
 * fillSummary. fillSummary reads the selected team's header data and detailed summary from the
 * static TeamSummaryFragment.instance and writes every label, choosing divisional or overall ranks
 * from the global sport setting. The flip played on entering or leaving is chosen by setAnimation
 * before a transaction commits and read back by onCreateAnimation.
 */
package com.norvefen.ratings.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.model.TeamRankingData;
import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.labo.kaji.fragmentanimations.FlipAnimation;

import java.io.IOException;
import java.io.InputStream;

/**
 * The fragment takes no arguments, so all its data comes from TeamSummaryFragment.instance, which
 * must already hold the team when the view is created.
 */
public class SummaryFragment extends BaseFragment
{
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView; fillSummary uses it
	 * for color resources and for opening the logo asset.
	 */
	private Context m_Context;
	/**
	 * These fields are filled by ButterKnife.bind in onCreateView and then assigned again from the
	 * same inflated view by initAll.
	 */
	@Bind(R.id.txt_team_header) CustomTextView m_txtTeamHeader;
	@Bind(R.id.txt_team_nickname) CustomTextView m_txtTeamNicename;
	@Bind(R.id.txt_header_rank) CustomTextView m_txtHeaderRank;					// Rank number in header
	@Bind(R.id.txt_header_prev_rank) CustomTextView m_txtHeaderPrevRank;
	@Bind(R.id.txt_division) CustomTextView m_txtDivision;
	@Bind(R.id.iv_team_logo) ImageView m_ivTeamLogo;
	@Bind(R.id.scroll_view) public ScrollView m_scrollView;
	@Bind(R.id.txt_rank) CustomTextView m_txtRank;
	@Bind(R.id.txt_off_rank) CustomTextView m_txtOffRank;
	@Bind(R.id.txt_def_rank) CustomTextView m_txtDefRank;
	@Bind(R.id.txt_power_rank) CustomTextView m_txtPowerRank;
	@Bind(R.id.txt_sos_rank) CustomTextView m_txtSosRank;
	@Bind(R.id.txt_sosf_rank) CustomTextView m_txtSosfRank;
	@Bind(R.id.txt_num_grade) CustomTextView m_txtNumGrade;
	@Bind(R.id.txt_num_off_grade) CustomTextView m_txtNumOffGrade;
	@Bind(R.id.txt_num_def_grade) CustomTextView m_txtNumDefGrade;
	@Bind(R.id.txt_num_power_grade) CustomTextView m_txtNumPowerGrade;
	@Bind(R.id.txt_num_sos_grade) CustomTextView m_txtNumSosGrade;
	@Bind(R.id.txt_num_sosf_grade) CustomTextView m_txtNumSosfGrade;
	@Bind(R.id.txt_overall_letter_grade) CustomTextView m_txtOverallLetterGrade;
	@Bind(R.id.txt_off_letter_grade) CustomTextView m_txtOffLetterGrade;
	@Bind(R.id.txt_def_letter_grade) CustomTextView m_txtDefLetterGrade;
	@Bind(R.id.txt_power_letter_grade) CustomTextView m_txtPowerLetterGrade;
	@Bind(R.id.txt_sos_letter_grade) CustomTextView m_txtSosLetterGrade;
	@Bind(R.id.txt_sosf_letter_grade) CustomTextView m_txtSosfLetterGrade;
	@Bind(R.id.txt_season_statistics) CustomTextView m_txtSeasonStatistics;
	@Bind(R.id.txt_overall_record) CustomTextView m_txtOverallRecord;			// Includes win % in parentheses
	@Bind(R.id.txt_versus_top_echelon_dynamic) CustomTextView m_txtVersusTopEchelonDynamic;
	@Bind(R.id.txt_versus_top_echelon) CustomTextView m_txtVersusTopEchelon;	// Includes win % in parentheses
	@Bind(R.id.txt_above_500) CustomTextView m_txtAbove500;
	@Bind(R.id.txt_below_500) CustomTextView m_txtBelow500;
	@Bind(R.id.txt_last_echelon_dynamic) CustomTextView m_txtLastEchelonDynamic;
	@Bind(R.id.txt_last_echelon) CustomTextView m_txtLastEchelon;				// Includes win % in parentheses
	@Bind(R.id.txt_points_per_game) CustomTextView m_txtPointsGame;
	@Bind(R.id.txt_points_against) CustomTextView m_txtPointsAgainst;
	@Bind(R.id.txt_opponent_record) CustomTextView m_txtOpponentRecord;
	@Bind(R.id.txt_agv_opponent) CustomTextView m_txtAgvOpponent;
	@Bind(R.id.txt_best_win) CustomTextView m_txtBestWin;
	@Bind(R.id.txt_worst_loss) CustomTextView m_txtWorstLoss;
	@Bind(R.id.txt_largest_mov) CustomTextView m_txtLargestMov;
	@Bind(R.id.txt_largest_mod) CustomTextView m_txtLargestMod;
	@Bind(R.id.txt_long_streak) CustomTextView m_txtLongStreak;				// Includes date in parentheses
	@Bind(R.id.txt_current_streak) CustomTextView m_txtCurrentStreak;
	/**
	 * Background is tinted with the overall letter grade's color when Utilities maps that grade to
	 * one.
	 */
	@Bind(R.id.layout_colored_rank) FrameLayout m_layoutColoredRank;
	@Bind(R.id.txt_conference_division) CustomTextView m_txtConferenceDivision;
	@Bind(R.id.txt_numeric_grade) CustomTextView m_txtNumericGrade;
	@Bind(R.id.iv_ratingtrend) ImageView m_ivRatingTrend;
	@Bind(R.id.iv_prestige) ImageView m_ivPrestige;
	/**
	 * Visible only for CFB, where it holds the overall ranks next to the divisional ones; hidden
	 * for other sports.
	 */
	@Bind(R.id.layout_cfb_overall_ranking) LinearLayout m_layoutCfbOverallRanking;
	@Bind(R.id.txt_overall_rank) CustomTextView m_txtOverallRank;
	@Bind(R.id.txt_offensive_rank) CustomTextView m_txtOffensiveRank;
	@Bind(R.id.txt_defensive_rank) CustomTextView m_txtDefensiveRank;
	@Bind(R.id.txt_power_ranking) CustomTextView m_txtPowerRanking;
    @Bind(R.id.txt_schedule_rank) CustomTextView m_txtScheduleRank;
	@Bind(R.id.txt_future_schedule_rank) CustomTextView m_txtFutureScheduleRank;
	private int m_Animation = Constants.ANIMATION_NONE;	// left and right = flip animations
	/**
	 * Touch position at ACTION_DOWN; compared with p2 at ACTION_UP to tell a tap from a scroll.
	 */
	private PointF p1 = new PointF();
	private PointF p2 = new PointF();
	/**
	 * Root of the inflated layout; initAll looks every view up from it, so it must be assigned
	 * first.
	 */
	View view;
	/**
	 * Detailed season data from the parent's m_Team, captured when fillSummary runs.
	 */
	private Team m_teamSummary;

	public static SummaryFragment newInstance()
	{
		return new SummaryFragment();
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
    }
      
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_summary, container, false);
		ButterKnife.bind(this, view);
		// Runs after view is assigned, since every lookup in initAll goes through it.
		initAll();
		// A tap (touch released near where it started) switches to the game results
		view.findViewById(R.id.scroll_view).setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					p1.set(motionEvent.getX(), motionEvent.getY());
				}
				else if(motionEvent.getAction() == MotionEvent.ACTION_UP)
				{
					p2.set(motionEvent.getX(), motionEvent.getY());
					// Both axes must move less than 10 px: down at (100, 200) and up at (105, 208)
					// gives 5 and 8, a tap; up at (100, 215) gives 15 on y, so it counts as a
					// scroll and nothing happens.
					if(Math.abs(p1.x - p2.x) < 10 && Math.abs(p1.y - p2.y) < 10)
					{
						showGameResult();
					}
				}
				// Returning false leaves each event to the ScrollView, so scrolling still works
				// while taps are detected.
				return false;
			}
		});
		
		// Must follow initAll, because it writes to the fields that initAll fills.
		fillSummary();
		TeamSummaryFragment.instance.setBackgroundLayoutColor();
		
		return view;
	}
	
	private void initAll()
	{
		m_txtConferenceDivision = view.findViewById(R.id.txt_conference_division);
		m_layoutColoredRank = view.findViewById(R.id.layout_colored_rank);
		m_txtNumericGrade = view.findViewById(R.id.txt_numeric_grade);
		m_ivRatingTrend = view.findViewById(R.id.iv_ratingtrend);
		m_ivPrestige = view.findViewById(R.id.iv_prestige);
		m_txtTeamHeader = view.findViewById(R.id.txt_team_header);
		m_txtTeamNicename = view.findViewById(R.id.txt_team_nickname);
		m_txtHeaderRank = view.findViewById(R.id.txt_header_rank);
		m_txtHeaderPrevRank = view.findViewById(R.id.txt_header_prev_rank);
		m_ivTeamLogo = view.findViewById(R.id.iv_team_logo);
		m_scrollView = view.findViewById(R.id.scroll_view);
		m_txtDivision = view.findViewById(R.id.txt_division);
		m_txtRank = view.findViewById(R.id.txt_rank);
		m_txtOffRank = view.findViewById(R.id.txt_off_rank);
		m_txtDefRank = view.findViewById(R.id.txt_def_rank);
		m_txtPowerRank = view.findViewById(R.id.txt_power_rank);
		m_txtSosRank = view.findViewById(R.id.txt_sos_rank);
		m_txtSosfRank = view.findViewById(R.id.txt_sosf_rank);
		m_txtNumGrade = view.findViewById(R.id.txt_num_grade);
		m_txtNumOffGrade = view.findViewById(R.id.txt_num_off_grade);
		m_txtNumDefGrade = view.findViewById(R.id.txt_num_def_grade);
		m_txtNumPowerGrade = view.findViewById(R.id.txt_num_power_grade);
		m_txtNumSosGrade = view.findViewById(R.id.txt_num_sos_grade);
		m_txtNumSosfGrade = view.findViewById(R.id.txt_num_sosf_grade);
		m_txtOverallLetterGrade = view.findViewById(R.id.txt_overall_letter_grade);
		m_txtOffLetterGrade = view.findViewById(R.id.txt_off_letter_grade);
		m_txtDefLetterGrade = view.findViewById(R.id.txt_def_letter_grade);
		m_txtPowerLetterGrade = view.findViewById(R.id.txt_power_letter_grade);
		m_txtSosLetterGrade = view.findViewById(R.id.txt_sos_letter_grade);
		m_txtSosfLetterGrade = view.findViewById(R.id.txt_sosf_letter_grade);
		m_txtSeasonStatistics = view.findViewById(R.id.txt_season_statistics);
		m_txtOverallRecord = view.findViewById(R.id.txt_overall_record);
		m_txtVersusTopEchelonDynamic = view.findViewById(R.id.txt_versus_top_echelon_dynamic);
		m_txtVersusTopEchelon = view.findViewById(R.id.txt_versus_top_echelon);
		m_txtAbove500 = view.findViewById(R.id.txt_above_500);
		m_txtBelow500 = view.findViewById(R.id.txt_below_500);
		m_txtLastEchelonDynamic = view.findViewById(R.id.txt_last_echelon_dynamic);
		m_txtLastEchelon = view.findViewById(R.id.txt_last_echelon);
		m_txtPointsGame = view.findViewById(R.id.txt_points_per_game);
		m_txtPointsAgainst = view.findViewById(R.id.txt_points_against);
		m_txtOpponentRecord = view.findViewById(R.id.txt_opponent_record);
		m_txtAgvOpponent = view.findViewById(R.id.txt_agv_opponent);
		m_txtBestWin = view.findViewById(R.id.txt_best_win);
		m_txtWorstLoss = view.findViewById(R.id.txt_worst_loss);
		m_txtLargestMov = view.findViewById(R.id.txt_largest_mov);
		m_txtLargestMod = view.findViewById(R.id.txt_largest_mod);
		m_txtLongStreak = view.findViewById(R.id.txt_long_streak);
		m_txtCurrentStreak = view.findViewById(R.id.txt_current_streak);
		m_layoutCfbOverallRanking = view.findViewById(R.id.layout_cfb_overall_ranking);
		m_txtOverallRank = view.findViewById(R.id.txt_overall_rank);
		m_txtOffensiveRank = view.findViewById(R.id.txt_offensive_rank);
		m_txtDefensiveRank = view.findViewById(R.id.txt_defensive_rank);
		m_txtPowerRanking = view.findViewById(R.id.txt_power_ranking);
		m_txtScheduleRank = view.findViewById(R.id.txt_schedule_rank);
		m_txtFutureScheduleRank = view.findViewById(R.id.txt_future_schedule_rank);
	}

	public void onAttach(Context context)
	{
		super.onAttach(context);
		
		m_Context = context;
	}

	/**
	 * The fragment manager calls this for both entering and leaving; the same m_Animation value
	 * serves both, the enter flag picks the half of the flip, and 500 is the duration in
	 * milliseconds.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		// Any value other than left or right, including the default none, returns null so no
		// custom animation runs.
		if(m_Animation == Constants.ANIMATION_LEFT)
		{
			return FlipAnimation.create(FlipAnimation.LEFT, enter, 500);
		}
		else if(m_Animation == Constants.ANIMATION_RIGHT)
		{
			return FlipAnimation.create(FlipAnimation.RIGHT, enter, 500);
		}
		else
		{
			// No animation stated, just return null
			return null;
		}
	}

	/**
	 * Must be called before the transaction that moves this fragment is committed; the value stays
	 * until changed, so later transitions reuse the same flip.
	 */
	public void setAnimation(int a_Animation)
	{
		m_Animation = a_Animation;
	}

	private void showGameResult()
	{
    	FragmentManager fragmentManager = this.getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Both fragments get the right flip before the commit, because onCreateAnimation reads
		// m_Animation only when the replace runs. The outgoing and incoming halves then flip the
		// same way.
		this.setAnimation(Constants.ANIMATION_RIGHT);
		TeamSummaryFragment.instance.gameResultFragment.setAnimation(Constants.ANIMATION_RIGHT);
		// Replace removes the fragments currently in layout_summary_fragment and adds the parent's
		// single game-result fragment instance in their place.
		fragmentTransaction.replace(R.id.layout_summary_fragment, TeamSummaryFragment.instance.gameResultFragment);
		fragmentTransaction.commit();
		// commit is asynchronous, so the share button is hidden and the analytics event logged
		// before the replacement appears on screen.
		TeamSummaryFragment.instance.setShareButtonVisible(false);
		FlurryAgent.logEvent("TOGGLE_TEAM_SUMMARY");
	}

	/**
	 * Header fields (names, conference, previous rank, prestige, rank change, logo) come from
	 * teamPassedIn; grades, records and ranks below the header come from m_Team; both must be
	 * non-null on the parent.
	 */
	private void fillSummary()
	{
		TeamRankingData teamPassedIn = TeamSummaryFragment.instance.teamPassedIn;
		m_teamSummary = TeamSummaryFragment.instance.m_Team;
		m_txtConferenceDivision.setText(teamPassedIn.getConference());
		m_txtTeamHeader.setText(teamPassedIn.getAlternateName());
		m_txtTeamNicename.setText(teamPassedIn.getNickname());

		// The overall numeric grade appears twice, here in the header and again in the grade table
		// as m_txtNumGrade.
		m_txtNumericGrade.setText(String.valueOf(m_teamSummary.getOverallNumericGrade()));
		m_txtHeaderPrevRank.setText(String.valueOf(teamPassedIn.getRankLastWeek()));

		int iLetterGradeColor = Utilities.getLetterGradeColor(m_teamSummary.getOverallLetterGrade());
		// A result of -1 means no color is mapped for the grade, so the layout keeps its own
		// background.
		if(iLetterGradeColor != -1)
		{
			m_layoutColoredRank.setBackgroundColor(m_Context.getResources().getColor(iLetterGradeColor));
		}

		m_ivPrestige.setImageResource(Utilities.getPrestigeImageName(teamPassedIn.getPrestige()));

		int iRatingTrend = Utilities.getRatingTrendImage(teamPassedIn.getRankChange());
		// A result of -1 means no trend image is mapped, so the ImageView keeps whatever the
		// layout gave it.
		if(iRatingTrend != -1)
		{
			m_ivRatingTrend.setImageResource(iRatingTrend);
		}

		// The asset file name is built by Utilities from the lower-cased sport, the current CFB
		// division, and the team's lower-cased name and abbreviation.
		String strTeamLogoFileName = Utilities.getTeamLogoImageName2(
				GlobalVariables.instance.gv_Sport.toLowerCase(),
				GlobalVariables.instance.gv_CFBDivision,
				teamPassedIn.getName().toLowerCase(),
				teamPassedIn.getAbbreviation().toLowerCase());
		// try-with-resources closes the asset stream once the drawable is created, including when
		// decoding fails.
		try (InputStream ims = m_Context.getAssets().open(strTeamLogoFileName))
		{
			// If the stream does not decode, createFromStream returns null and
			// setImageDrawable(null) leaves the logo empty.
			Drawable d = Drawable.createFromStream(ims, null);
			m_ivTeamLogo.setImageDrawable(d);
		}
		catch (IOException e)
		{
			// Logo asset missing; leave the image unset
		}

		m_txtHeaderRank.setStyle(Typeface.BOLD);
		m_txtHeaderPrevRank.setStyle(Typeface.BOLD);
		// Compared case-insensitively: CFB shows divisional ranks in the main column and overall
		// ranks in the extra layout; other sports show overall ranks in the main column, label it
		// OVERALL and hide the extra layout.
		if(GlobalVariables.instance.gv_Sport.equalsIgnoreCase("CFB"))
		{
			// The header rank follows the same choice, divisional for CFB and overall otherwise.
			m_txtHeaderRank.setText(String.valueOf(teamPassedIn.getDivisionalRank()));
			m_txtRank.setText(String.valueOf(m_teamSummary.getDivisionalRank()));
			m_txtOffRank.setText(String.valueOf(m_teamSummary.getDivisionalOffensiveRank()));
			m_txtDefRank.setText(String.valueOf(m_teamSummary.getDivisionalDefensiveRank()));
			m_txtPowerRank.setText(String.valueOf(m_teamSummary.getDivisionalPowerRank()));
			m_txtSosRank.setText(String.valueOf(m_teamSummary.getDivisionalStrengthOfScheduleRank()));
			m_txtSosfRank.setText(String.valueOf(m_teamSummary.getDivisionalFutureStrengthOfScheduleRank()));
			// Division code is turned into its long display name by Utilities.
			m_txtDivision.setText(Utilities.convertCFBDivisionToLongName(m_teamSummary.getDivision()));
			m_txtOverallRank.setText(String.valueOf(m_teamSummary.getOverallRank()));
			m_txtOffensiveRank.setText(String.valueOf(m_teamSummary.getOffensiveRank()));
			m_txtDefensiveRank.setText(String.valueOf(m_teamSummary.getDefensiveRank()));
			m_txtPowerRanking.setText(String.valueOf(m_teamSummary.getPowerRank()));
			m_txtScheduleRank.setText(String.valueOf(m_teamSummary.getStrengthOfScheduleRank()));
			m_txtFutureScheduleRank.setText(String.valueOf(m_teamSummary.getFutureStrengthOfScheduleRank()));
			m_layoutCfbOverallRanking.setVisibility(View.VISIBLE);
		}
		else
		{
			m_txtHeaderRank.setText(String.valueOf(teamPassedIn.getOverallRank()));
			m_txtRank.setText(String.valueOf(m_teamSummary.getOverallRank()));
			m_txtOffRank.setText(String.valueOf(m_teamSummary.getOffensiveRank()));
			m_txtDefRank.setText(String.valueOf(m_teamSummary.getDefensiveRank()));
			m_txtPowerRank.setText(String.valueOf(m_teamSummary.getPowerRank()));
			m_txtSosRank.setText(String.valueOf(m_teamSummary.getStrengthOfScheduleRank()));
			m_txtSosfRank.setText(String.valueOf(m_teamSummary.getFutureStrengthOfScheduleRank()));
			m_txtDivision.setText("OVERALL");

			m_layoutCfbOverallRanking.setVisibility(View.GONE);
		}

		m_txtNumGrade.setText(String.valueOf(m_teamSummary.getOverallNumericGrade()));
		m_txtNumOffGrade.setText(String.valueOf(m_teamSummary.getOffensiveNumericGrade()));
		m_txtNumDefGrade.setText(String.valueOf(m_teamSummary.getDefensiveNumericGrade()));
		m_txtNumPowerGrade.setText(String.valueOf(m_teamSummary.getPowerNumericGrade()));
		m_txtNumSosGrade.setText(String.valueOf(m_teamSummary.getStrengthOfScheduleNumericGrade()));
		m_txtNumSosfGrade.setText(String.valueOf(m_teamSummary.getStrengthOfScheduleFutureNumericGrade()));
		m_txtOverallLetterGrade.setText(m_teamSummary.getOverallLetterGrade());
		m_txtOffLetterGrade.setText(m_teamSummary.getOffensiveLetterGrade());
		m_txtDefLetterGrade.setText(m_teamSummary.getDefensiveLetterGrade());
		m_txtPowerLetterGrade.setText(m_teamSummary.getPowerLetterGrade());
		m_txtSosLetterGrade.setText(m_teamSummary.getStrengthOfScheduleLetterGrade());
		m_txtSosfLetterGrade.setText(m_teamSummary.getStrengthOfScheduleFutureLetterGrade());

		m_txtSeasonStatistics.setText(m_teamSummary.getSeason() + " STATISTICS");
		float winPercentage;
		winPercentage = m_teamSummary.getWinPercentage();
		String tempStr = "";
		// A whole value drops its trailing ".0": 75.0 prints "75%", 66.7 prints "66.7%"; with a
		// record of 9-3 the label reads "9-3 (75%)". No rounding happens here, so a fraction
		// prints with whatever digits Float.toString gives.
		if(winPercentage - ((int)winPercentage) > 0)
		{
			tempStr = winPercentage + "%";
		}
		else
		{
			tempStr = ((int)winPercentage) + "%";
		}
		m_txtOverallRecord.setText(m_teamSummary.getOverallRecord() + " (" + tempStr + ")");

		// Label carries the echelon size, so a top echelon of 25 reads "Versus Top 25:".
		m_txtVersusTopEchelonDynamic.setText("Versus Top " + m_teamSummary.getTopEchelon() + ":");
		// The next four records reuse winPercentage and tempStr with the same whole-number check,
		// so each must be reassigned before its own test.
		winPercentage = m_teamSummary.getTopEchelonWinPercentage();
		tempStr = "";
		if(winPercentage - ((int)winPercentage) > 0)
		{
			tempStr = winPercentage + "%";
		}
		else
		{
			tempStr = ((int)winPercentage) + "%";
		}
		m_txtVersusTopEchelon.setText(m_teamSummary.getTopEchelonRecord() + " (" + tempStr + ")");

		winPercentage = m_teamSummary.getAbove500WinPercentage();
		tempStr = "";
		if(winPercentage - ((int)winPercentage) > 0)
		{
			tempStr = winPercentage + "%";
		}
		else
		{
			tempStr = ((int)winPercentage) + "%";
		}
		m_txtAbove500.setText(m_teamSummary.getAbove500Record() + " (" + tempStr + ")");

		winPercentage = m_teamSummary.getBelow500WinPercentage();
		tempStr = "";
		if(winPercentage - ((int)winPercentage) > 0)
		{
			tempStr = winPercentage + "%";
		}
		else
		{
			tempStr = ((int)winPercentage) + "%";
		}
		m_txtBelow500.setText(m_teamSummary.getBelow500Record() + " (" + tempStr + ")");

		// Label carries the game count, so 10 reads "Last 10 Games:".
		m_txtLastEchelonDynamic.setText("Last " + m_teamSummary.getLastEchelonGames() + " Games:");
		winPercentage = m_teamSummary.getLastEchelonWinPercentage();
		tempStr = "";
		if(winPercentage - ((int)winPercentage) > 0)
		{
			tempStr = winPercentage + "%";
		}
		else
		{
			tempStr = ((int)winPercentage) + "%";
		}
		m_txtLastEchelon.setText(m_teamSummary.getLastEchelonRecord() + " (" + tempStr + ")");

		// An opponent rank of 0 means there is no such game and shows "None"; otherwise rank 12
		// against a named team reads "#12 " followed by the name.
		if(m_teamSummary.getBestWinOpponentRank() == 0)
		{
			m_txtBestWin.setText("None");
		}
		else
		{
			m_txtBestWin.setText("#" + m_teamSummary.getBestWinOpponentRank() + " " + m_teamSummary.getBestWinOpponent());
		}

		if(m_teamSummary.getWorstLossOpponentRank() == 0)
		{
			m_txtWorstLoss.setText("None");
		}
		else
		{
			m_txtWorstLoss.setText("#" + m_teamSummary.getWorstLossOpponentRank() + " " + m_teamSummary.getWorstLossOpponent());
		}

		// A margin of 0 shows "N/A"; otherwise margin 21 against the rank-40 opponent reads "21
		// (#40 " plus the name and a closing parenthesis. The margin of defeat below follows the
		// same rule.
		if(m_teamSummary.getLargestMOV() == 0)
		{
			m_txtLargestMov.setText("N/A");
		}
		else
		{
			m_txtLargestMov.setText(m_teamSummary.getLargestMOV() + " (#" + m_teamSummary.getLargestMOVOpponentRank() + " " + m_teamSummary.getLargestMOVOpponent() + ")");
		}

		if(m_teamSummary.getLargestMOD() == 0)
		{
			m_txtLargestMod.setText("N/A");
		}
		else
		{
			m_txtLargestMod.setText(m_teamSummary.getLargestMOD() + " (#" + m_teamSummary.getLargestMODOpponentRank() + " " + m_teamSummary.getLargestMODOpponent() + ")");
		}

		m_txtPointsGame.setText(String.valueOf(m_teamSummary.getPointsPerGame()));
		m_txtPointsAgainst.setText(String.valueOf(m_teamSummary.getPointsAgainst()));
		m_txtOpponentRecord.setText(m_teamSummary.getOpponentRecord());
		m_txtAgvOpponent.setText(String.valueOf(m_teamSummary.getAverageOpponentRank()));
		// Joined as type, length, then the date in parentheses; the current streak on the next
		// line uses type and length only, with no date.
		m_txtLongStreak.setText(m_teamSummary.getLongStreakType() + " " + String.valueOf(m_teamSummary.getLongStreak()) + " (" + m_teamSummary.getLongStreakDate() + ")");
		m_txtCurrentStreak.setText(m_teamSummary.getCurrentStreakType() + " " + m_teamSummary.getCurrentStreak());
	}
}
