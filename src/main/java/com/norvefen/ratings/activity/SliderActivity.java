/*
 * A what-if screen for one matchup: it reads a home team, an away team, an outcome and two rating
 * ranges from the launching Intent, shows the original projection, and lets four sliders move each
 * team's offensive and defensive grade. Throughout, team2 fields belong to the home team and team1
 * fields to the away team. loadSimulationData copies the original grades and ratings, and
 * resetAllValues copies them into the current ratings and the views. Each slider change recomputes
 * only the score its rating feeds, reads the other score back from its text view, rewrites spread
 * and total, then recolors through updateScoreColors.
 */
package com.norvefen.ratings.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norvefen.ratings.R;
import com.norvefen.ratings.model.OutCome;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.utils.Utils;
import com.norvefen.ratings.view.CustomTextView;
import com.rey.material.widget.Slider;

public class SliderActivity extends BaseActivity implements Slider.OnPositionChangeListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initAll must run before loadSimulationData, because loading writes into the views that
		// initAll looks up.
		setContentView(R.layout.activity_slider);
		initAll();
		loadSimulationData();
		
		// Listeners are attached only after loadSimulationData, so the setValue calls in the first
		// resetAllValues cannot reach onPositionChanged.
		m_seekTeam2Off.setOnPositionChangeListener(this);
		m_seekTeam2Def.setOnPositionChangeListener(this);
		m_seekTeam1Off.setOnPositionChangeListener(this);
		m_seekTeam1Def.setOnPositionChangeListener(this);
		
		m_txtConferenceHome.setStyle(Typeface.BOLD);		
		m_txtConferenceAway.setStyle(Typeface.BOLD);

		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReset();               
			}
		});
		
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDone();                
			}
		});
	}

	// controls.
	private Button resetBtn, doneBtn;
	/**
	 * Slider values are integer numeric grades; getLetterGrade turns them into letter text.
	 */
	Slider m_seekTeam2Off;
	Slider m_seekTeam2Def;
	Slider m_seekTeam1Off;
	Slider m_seekTeam1Def;

	CustomTextView m_txtTeamHome;
	CustomTextView m_txtConferenceHome;
	CustomTextView m_txtTeamAway;
	CustomTextView m_txtConferenceAway;
	CustomTextView m_txtTeam2Score;
	CustomTextView m_txtHomeWinProbability;
	CustomTextView m_txtAwayWinProbability;
	CustomTextView m_txtDrawProbability;
	CustomTextView m_txtTeam2Venue;
	
	CustomTextView m_txtPointSpread;
	CustomTextView m_txtTotalPoints;
	
	CustomTextView m_txtTeam1Score;
	CustomTextView m_txtTeam1Venue;
		
	CustomTextView m_txtTeam2;
	CustomTextView m_txtTeam2OffLetter;
	CustomTextView m_txtTeam2OffNumGrade;
	CustomTextView m_txtTeam2DefLetter;
	CustomTextView m_txtTeam2DefNumGrade;
	
	CustomTextView m_txtTeam1;		
	CustomTextView m_txtTeam1OffLetter;
	CustomTextView m_txtTeam1OffNumGrade;
	CustomTextView m_txtTeam1DefLetter;
	CustomTextView m_txtTeam1DefNumGrade;	
	
	// data
	private Team m_homeTeam = null;
	private Team m_awayTeam = null;
	private OutCome m_outCome = null;
	
	/**
	 * Rating change per grade point is range/39, so with the default 0 the sliders change the
	 * shown grades but leave ratings at their originals.
	 */
	private double m_offensiveRange = 0;
	private double m_defensiveRange = 0;
	
	// original.
	private int team1OriginalOffensiveNumericGrade;
	private int team1OriginalDefensiveNumericGrade;
	private int team2OriginalOffensiveNumericGrade;
	private int team2OriginalDefensiveNumericGrade;
	
	private float team1OriginalOffensiveRating;
	private float team1OriginalDefensiveRating;
	private float team2OriginalOffensiveRating;
	private float team2OriginalDefensiveRating;
	
	// current.
	private float team1CurrentOffensiveRating;
	private float team1CurrentDefensiveRating;
	private float team2CurrentOffensiveRating;
	private float team2CurrentDefensiveRating;
	
	/**
	 * Added to the team's score in every slider recomputation.
	 */
	private float team1HomeFieldAdvantage;
	private float team2HomeFieldAdvantage;
	
	private void initAll()
	{
		m_txtTeamHome = findViewById(R.id.txt_team_home);
		m_txtConferenceHome = findViewById(R.id.txt_conference_home);
		m_txtTeamAway = findViewById(R.id.txt_team_away);
		m_txtConferenceAway = findViewById(R.id.txt_conference_away);
		m_txtTeam2Score = findViewById(R.id.txt_team2score);
		m_txtHomeWinProbability = findViewById(R.id.txt_team2win);
		m_txtAwayWinProbability = findViewById(R.id.txt_team1win);
		m_txtDrawProbability = findViewById(R.id.txt_draw_probability);
		m_txtTeam2Venue = findViewById(R.id.txt_team2venue);
		
		m_txtPointSpread = findViewById(R.id.txt_point_spread);
		m_txtTotalPoints = findViewById(R.id.txt_total_points);
		
		m_txtTeam1Score = findViewById(R.id.txt_team1score);
		m_txtTeam1Venue = findViewById(R.id.txt_team1venue);		
			
		m_txtTeam2 = findViewById(R.id.txt_team2);
		m_txtTeam2OffLetter = findViewById(R.id.txt_team2_offensive_letter);
		m_seekTeam2Off = findViewById(R.id.seek_team2_offensive);
		m_txtTeam2OffNumGrade = findViewById(R.id.txt_team2_offensive_numeric_grade);
		
		m_txtTeam1 = findViewById(R.id.txt_team1);		
		m_txtTeam1OffLetter = findViewById(R.id.txt_team1_offensive_letter);
		m_seekTeam1Off = findViewById(R.id.seek_team1_offensive);
		m_txtTeam1OffNumGrade = findViewById(R.id.txt_team1_offensive_numeric_grade);	
		
		m_txtTeam2DefLetter = findViewById(R.id.txt_team2_defensive_letter);
		m_seekTeam2Def = findViewById(R.id.seek_team2_defensive);
		m_txtTeam2DefNumGrade = findViewById(R.id.txt_team2_defensive_numeric_grade);
		
		m_txtTeam1DefLetter = findViewById(R.id.txt_team1_defensive_letter);
		m_seekTeam1Def = findViewById(R.id.seek_team1_defensive);
		m_txtTeam1DefNumGrade = findViewById(R.id.txt_team1_defensive_numeric_grade);	
		
		resetBtn = findViewById(R.id.button_reset);
		doneBtn = findViewById(R.id.button_done);
	}
	
	/** Load the data for simulation. **/
	private void loadSimulationData()
	{
		// Extra keys must match what the launching activity puts; a missing team extra casts to
		// null and the first getter call on it throws NullPointerException, while missing ranges
		// fall back to 0.
		Intent callingIntent = getIntent(); 
		
		// home team.
		m_homeTeam = (Team)callingIntent.getSerializableExtra("home_team");
		
		// away team.
		m_awayTeam = (Team)callingIntent.getSerializableExtra("away_team");
		
		// outcome.
		m_outCome = (OutCome)callingIntent.getSerializableExtra("outcome");
		
		// range.
		m_offensiveRange = callingIntent.getDoubleExtra("offensiveRange", 0);
		m_defensiveRange = callingIntent.getDoubleExtra("defensiveRange", 0);
				
		// setup home field advantage for simulation.
		team1HomeFieldAdvantage = m_awayTeam.getHomeFieldAdvantage();
		team2HomeFieldAdvantage = m_homeTeam.getHomeFieldAdvantage();
		
		// setup the original and current rating for simulations.
		team1OriginalOffensiveNumericGrade = m_awayTeam.getOffensiveNumericGrade();
		team1OriginalDefensiveNumericGrade = m_awayTeam.getDefensiveNumericGrade();
		team2OriginalOffensiveNumericGrade = m_homeTeam.getOffensiveNumericGrade();
		team2OriginalDefensiveNumericGrade = m_homeTeam.getDefensiveNumericGrade();
		
		team1OriginalOffensiveRating = m_awayTeam.getOffensiveRating();		
		team1OriginalDefensiveRating = m_awayTeam.getDefensiveRating();
		team2OriginalOffensiveRating = m_homeTeam.getOffensiveRating();
		team2OriginalDefensiveRating = m_homeTeam.getDefensiveRating();
		
		// update ui -- name, conference and venue of two teams.
		m_txtTeamHome.setText(m_homeTeam.getName());			
		m_txtConferenceHome.setText(m_homeTeam.getConference());
		m_txtTeamAway.setText(m_awayTeam.getName());
		m_txtConferenceAway.setText(m_awayTeam.getConference());
		m_txtTeam2Venue.setText(m_homeTeam.getVenue());
		m_txtTeam1Venue.setText(m_awayTeam.getVenue());
		m_txtTeam2.setText(m_homeTeam.getName());
		m_txtTeam1.setText(m_awayTeam.getName());
		
		// show original result.
		resetAllValues();
		
		// update text colors of scores.
		updateScoreColors();
	}
	
	/**
	 * Restores the simulation to the incoming projection: scores and win probabilities come
	 * straight from the Team objects and spread and total from the OutCome, not from the rating
	 * formula the sliders use.
	 */
	private void resetAllValues()
	{
		// set current rating for simulation.
		team1CurrentOffensiveRating = team1OriginalOffensiveRating;
		team1CurrentDefensiveRating = team1OriginalDefensiveRating;
		team2CurrentOffensiveRating = team2OriginalOffensiveRating;
		team2CurrentDefensiveRating = team2OriginalDefensiveRating;
		
		// set progresses of 4 seekbars.
		m_seekTeam2Off.setValue(team2OriginalOffensiveNumericGrade, true);
		m_seekTeam2Def.setValue(team2OriginalDefensiveNumericGrade, true);
		m_seekTeam1Off.setValue(team1OriginalOffensiveNumericGrade, true);
		m_seekTeam1Def.setValue(team1OriginalDefensiveNumericGrade, true);
		
		// set numerice text.
		m_txtTeam2OffNumGrade.setText(team2OriginalOffensiveNumericGrade+"");
		m_txtTeam2DefNumGrade.setText(team2OriginalDefensiveNumericGrade+"");
		m_txtTeam1OffNumGrade.setText(team1OriginalOffensiveNumericGrade+"");
		m_txtTeam1DefNumGrade.setText(team1OriginalDefensiveNumericGrade+"");
		
		// set letter grade text.
		m_txtTeam2OffLetter.setText(getLetterGrade(m_seekTeam2Off.getValue()));
		// Letter grades are read back from the sliders just set, so they match the numeric grade
		// labels.
		m_txtTeam2DefLetter.setText(getLetterGrade(m_seekTeam2Def.getValue()));
		m_txtTeam1OffLetter.setText(getLetterGrade(m_seekTeam1Off.getValue()));
		m_txtTeam1DefLetter.setText(getLetterGrade(m_seekTeam1Def.getValue()));
		
		// set simulation score text.
		m_txtTeam2Score.setText(Utils.float2string(m_homeTeam.getScore()));
		m_txtTeam1Score.setText(Utils.float2string(m_awayTeam.getScore()));
		m_txtHomeWinProbability.setText(m_homeTeam.getWinProbability() + "%");
		m_txtAwayWinProbability.setText(m_awayTeam.getWinProbability() + "%");
		
		// point spread and total.
		float pointSpread = m_outCome.getPointSpread();
		float totalPoints = m_outCome.getTotalPoints();
		m_txtPointSpread.setText("Points Spread: " + Utils.float2string(pointSpread));
		m_txtTotalPoints.setText("Total Points: " + Utils.float2string(totalPoints));
		
		// draw probability.
		if(Utilities.sportIsSoccer(GlobalVariables.instance.gv_Sport))
		{
			// Draw probability appears only for soccer and is never recomputed by the sliders.
			m_txtDrawProbability.setVisibility(View.VISIBLE);
			m_txtDrawProbability.setText("Draw Probability: " + m_homeTeam.getDrawProbability() + "%");
		}
		else
		{
			m_txtDrawProbability.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads both scores back from their text views, so both must hold text Float.valueOf can
	 * parse; the win probability labels take the same color as their team's score.
	 */
	private void updateScoreColors()
	{
		int projectedWinnerScoreColor = getResources().getColor(R.color.kProjectedWinnerScoreColor);
		int projectedLoserScoreColor = getResources().getColor(R.color.kProjectedLoserScoreColor);
		
		// Colors follow the shown scores, which the sliders change, comparing home to away. An
		// exact tie gives both sides the loser color.
		float homeScore = Float.valueOf(m_txtTeam2Score.getText().toString());
		float awayScore = Float.valueOf(m_txtTeam1Score.getText().toString());
		if(homeScore > awayScore)
		{
			m_txtTeam2Score.setTextColor(projectedWinnerScoreColor);
			m_txtTeam1Score.setTextColor(projectedLoserScoreColor);
			
			m_txtHomeWinProbability.setTextColor(projectedWinnerScoreColor);
			m_txtAwayWinProbability.setTextColor(projectedLoserScoreColor);
		}
		else if(homeScore < awayScore)
		{
			m_txtTeam1Score.setTextColor(projectedWinnerScoreColor);
			m_txtTeam2Score.setTextColor(projectedLoserScoreColor);
			
			m_txtAwayWinProbability.setTextColor(projectedWinnerScoreColor);
			m_txtHomeWinProbability.setTextColor(projectedLoserScoreColor);
		}
		else
		{
			m_txtTeam1Score.setTextColor(projectedLoserScoreColor);
			m_txtTeam2Score.setTextColor(projectedLoserScoreColor);
			
			m_txtAwayWinProbability.setTextColor(projectedLoserScoreColor);
			m_txtHomeWinProbability.setTextColor(projectedLoserScoreColor);
		}
	}

	/**
	 * Turns a raw score into a whole number; the sport code is compared case-insensitively, and a
	 * null code throws at equalsIgnoreCase.
	 */
	private int roundScore(float fScore, String szSport)
	{
		int nScore = 0;
		
		if (szSport.equalsIgnoreCase("CFB") || szSport.equalsIgnoreCase("NFL") ) // football: low scores snap to 0, 3 or 6
		{
			// Worked cases for football: 2.0 gives 0, 3.9 gives 3, 4.5 gives 6, 5.99 gives 6, 6.5
			// gives 7 through Math.round; for other sports 2.5 gives 3.
			if (fScore <= 2.0f)
				nScore = 0;
			else if ((fScore > 2.0f) && (fScore < 4.5))
				nScore = 3;
			else if ((fScore >= 4.5) && (fScore < 6.0f))
				nScore = 6;
			else
				nScore = Math.round(fScore);
		}
		else
			nScore = Math.round(fScore);
		
		return nScore;
	}
	
	public void onReset()
	{
		// resetAllValues rewrites score text without touching colors, so recoloring must follow
		// it.
		resetAllValues();
		updateScoreColors();
	}
	
	public void onDone()
	{
		// Closes without calling setResult.
		finish();
	}
	
	/**
	 * Moves the away team's offense, which feeds the away score. Rating = original + (grade −
	 * original grade) × range/39, rounded to two decimals: original 30.0 at grade 80, range 7.8,
	 * slider to 85 gives 30 + 5 × 0.2 = 31.0. Score = 31.0 − home defense 24.5 + away home-field 0
	 * = 6.5, which football rounding makes 7.
	 */
	private void team1OffensiveSliderValueChanged(int value)
	{
		// update UI for current numeric grade.
		m_txtTeam1OffNumGrade.setText(value+"");	
		
		// Update the letter grade field on the UI
    	m_txtTeam1OffLetter.setText(getLetterGrade(m_seekTeam1Off.getValue()));
		
		// get current offensive rating, rounded to two decimals.
		team1CurrentOffensiveRating = Math.round((float)(team1OriginalOffensiveRating + (value - team1OriginalOffensiveNumericGrade)*(m_offensiveRange/39))*100)/100.0f;
		
		// calculate score and score spread.
		float team1Score = team1CurrentOffensiveRating - team2CurrentDefensiveRating + team1HomeFieldAdvantage;
		// Spread and total are rebuilt from the shown scores, replacing the OutCome values shown
		// at reset.
		int scoreSpread = 0;
		int totalPoints = 0;
		
		int rscore = roundScore(team1Score, GlobalVariables.instance.gv_Sport);
		
		// Tested on the raw score, not rscore, so any non-positive raw score shows as 0 whatever
		// the rounding gave.
		if ( team1Score <= 0.0 )
		{
			m_txtTeam1Score.setText("0");
			
			// With this side at 0, spread and total both equal the other score, truncated toward
			// zero by intValue.
			scoreSpread = Float.valueOf(m_txtTeam2Score.getText().toString()).intValue();
			totalPoints = Float.valueOf(m_txtTeam2Score.getText().toString()).intValue();
		}
		else
		{
			m_txtTeam1Score.setText( "" + rscore);
			
			// Spread is unsigned: home showing 21 and away 7 gives |21 − 7| = 14 and total 28; a
			// fractional home text such as 21.5 gives 14.5 − truncated to 14.
			scoreSpread = (int)Math.abs(Float.valueOf(m_txtTeam2Score.getText().toString()) - rscore);
			totalPoints = (int)(Float.valueOf(m_txtTeam2Score.getText().toString()) + rscore);
		}
		
		// update point spread and total points.
		m_txtPointSpread.setText("Points Spread: " + scoreSpread);
		m_txtTotalPoints.setText("Total Points: " + totalPoints);
		
		// update text colors of scores.
		updateScoreColors();
	}
	
	/**
	 * Moves the away team's defense, which is subtracted from the home team's offense, so only the
	 * home score changes; the formula uses the defensive range.
	 */
	private void team1DefensiveSliderValueChanged(int value)
	{		
		// update UI for current numeric grade.
		m_txtTeam1DefNumGrade.setText(value+"");		
		
		// Update the letter grade field on the UI
	    m_txtTeam1DefLetter.setText(getLetterGrade(m_seekTeam1Def.getValue()));
		
		// get current defensive rating, rounded to two decimals.
		team1CurrentDefensiveRating = Math.round((float)(team1OriginalDefensiveRating + (value - team1OriginalDefensiveNumericGrade)*(m_defensiveRange/39))*100)/100.0f;
	     
		// calculate score and score spread.
		float team2Score = team2CurrentOffensiveRating - team1CurrentDefensiveRating + team2HomeFieldAdvantage;
		int scoreSpread = 0;
		int totalPoints = 0;
		
		int rscore = roundScore(team2Score, GlobalVariables.instance.gv_Sport);
		
		// Same zero floor as the other handlers: the home score shows 0, and spread and total
		// become the away score.
		if (team2Score <= 0.0)
		{
			m_txtTeam2Score.setText("0");
			
			scoreSpread = Float.valueOf(m_txtTeam1Score.getText().toString()).intValue();
			totalPoints = Float.valueOf(m_txtTeam1Score.getText().toString()).intValue();
		}
		else
		{
			m_txtTeam2Score.setText("" + rscore);
			
			// The away score text is whatever an earlier reset or slider move left there.
			scoreSpread = (int)Math.abs(Float.valueOf(m_txtTeam1Score.getText().toString()) - rscore);
			totalPoints = (int)(Float.valueOf(m_txtTeam1Score.getText().toString()) + rscore);
		}
		
		// update point spread and total points.
		m_txtPointSpread.setText("Points Spread: " + scoreSpread);
		m_txtTotalPoints.setText("Total Points: " + totalPoints);
		
		// update text colors of scores.
		updateScoreColors();
	}
	
	/**
	 * Moves the home team's offense, which feeds only the home score; it recomputes the same way
	 * as team1DefensiveSliderValueChanged, using the offensive range instead.
	 */
	private void team2OffensiveSliderValueChanged(int value)
	{
		// update UI for current numeric grade.
		m_txtTeam2OffNumGrade.setText(value+"");
		
		// Update the letter grade field on the UI
    	m_txtTeam2OffLetter.setText(getLetterGrade(m_seekTeam2Off.getValue()));
		
		// get current offensive rating, rounded to two decimals.
		team2CurrentOffensiveRating = Math.round((float)(team2OriginalOffensiveRating + (value - team2OriginalOffensiveNumericGrade)*(m_offensiveRange/39))*100)/100.0f;
		
		// calculate score and score spread.
		float team2Score = team2CurrentOffensiveRating - team1CurrentDefensiveRating + team2HomeFieldAdvantage;
		int scoreSpread = 0;
		int totalPoints = 0;
		
		int rscore = roundScore(team2Score, GlobalVariables.instance.gv_Sport);
		
		// A non-positive raw home score shows as 0, leaving spread and total equal to the away
		// score.
		if (team2Score <= 0.0)
		{
			m_txtTeam2Score.setText("0");
			
			scoreSpread = Float.valueOf(m_txtTeam1Score.getText().toString()).intValue();
			totalPoints = Float.valueOf(m_txtTeam1Score.getText().toString()).intValue();
		}
		else
		{
			m_txtTeam2Score.setText("" + rscore);
			
			scoreSpread = (int)Math.abs(Float.valueOf(m_txtTeam1Score.getText().toString()) - rscore);
			totalPoints = (int)(Float.valueOf(m_txtTeam1Score.getText().toString()) + rscore);
		}
		
		// update point spread and total points.
		m_txtPointSpread.setText("Points Spread: " + scoreSpread);
		m_txtTotalPoints.setText("Total Points: " + totalPoints);
		
		// update text colors of scores.
		updateScoreColors();
	}
	
	/**
	 * Moves the home team's defense, which is subtracted from the away offense, so only the away
	 * score changes.
	 */
	private void team2DefensiveSliderValueChanged(int value)
	{		
		// update UI for current numeric grade.
		m_txtTeam2DefNumGrade.setText(value+"");
		
		// Update the letter grade field on the UI
    	m_txtTeam2DefLetter.setText(getLetterGrade(m_seekTeam2Def.getValue()));
		
		// get current defensive rating, rounded to two decimals.
		team2CurrentDefensiveRating = Math.round((float)(team2OriginalDefensiveRating + (value - team2OriginalDefensiveNumericGrade)*(m_defensiveRange/39))*100)/100.0f;
	     
		// calculate score and score spread.
		float team1Score = team1CurrentOffensiveRating - team2CurrentDefensiveRating + team1HomeFieldAdvantage;
		int scoreSpread = 0;
		int totalPoints = 0;
		
		int rscore = roundScore(team1Score, GlobalVariables.instance.gv_Sport);
		
		// A non-positive raw away score shows as 0, leaving spread and total equal to the home
		// score.
		if (team1Score <= 0.0)
		{
			m_txtTeam1Score.setText("0");
			
			scoreSpread = Float.valueOf(m_txtTeam2Score.getText().toString()).intValue();
			totalPoints = Float.valueOf(m_txtTeam2Score.getText().toString()).intValue();
		}
		else
		{
			m_txtTeam1Score.setText("" + rscore);
			
			scoreSpread = (int)Math.abs(Float.valueOf(m_txtTeam2Score.getText().toString()) - rscore);
			totalPoints = (int)(Float.valueOf(m_txtTeam2Score.getText().toString()) + rscore);
		}
		
		// update point spread and total points.
		m_txtPointSpread.setText("Points Spread: " + scoreSpread);
		m_txtTotalPoints.setText("Total Points: " + totalPoints);
		
		// update text colors of scores.
		updateScoreColors();
	}

	/**
	 * Each ten-point band splits at +7 and +4: 89 gives B+, 85 gives B, 80 gives B-; 97 and above
	 * gives A+, and anything below 60, negatives included, gives F.
	 */
	private String getLetterGrade(int value)
	{
	     String letterGrade = "";
	     
	     if (value >= 97)
	          letterGrade = "A+";
	     else if (value >= 94)
	          letterGrade = "A";
	     else if (value >= 90)
	          letterGrade = "A-";
	     else if (value >= 87)
	          letterGrade = "B+";
	     else if (value >= 84)
	          letterGrade = "B";
	     else if (value >= 80)
	          letterGrade = "B-";
	     else if (value >= 77)
	          letterGrade = "C+";
	     else if (value >= 74)
	          letterGrade = "C";
	     else if (value >= 70)
	          letterGrade = "C-";
	     else if (value >= 67)
	          letterGrade = "D+";
	     else if (value >= 64)
	          letterGrade = "D";
	     else if (value >= 60)
	          letterGrade = "D-";
	     else
	          letterGrade = "F";
	     
	     return letterGrade;
	}

	/**
	 * fromUser is ignored, so every change the library reports is handled; the final else catches
	 * m_seekTeam1Def and any other slider given this listener.
	 */
	@Override
	public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
		if(view == m_seekTeam2Off)
		{
			team2OffensiveSliderValueChanged(newValue);
		}
		else if(view == m_seekTeam2Def)
		{
			team2DefensiveSliderValueChanged(newValue);
		}
		else if(view == m_seekTeam1Off)
		{
			team1OffensiveSliderValueChanged(newValue);
		}
		else
		{
			team1DefensiveSliderValueChanged(newValue);
		}		
	}
}
