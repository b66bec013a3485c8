/*
 * Runs a simulation between the first two teams the picker offers and checks the result screen and
 * the slider screen opened from it. openResult starts on the simulator tab for a side menu row,
 * picks home and away, taps Run and waits for the results layout. The tests vary the permission
 * entry in GlobalVariables, hold or release requests, and move sliders. The slider checks
 * recompute the expected scores from the Team objects and the offensive range carried in the
 * slider intent, so they follow the app's formula rather than fixed numbers.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SliderActivity;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utils;
import com.rey.material.widget.Slider;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class SimulationResultTest extends AppTestCase {

    private MainActivity main;

    /** Simulates the first two teams the simulator offers for the sport at that side menu row. */
    private void openResult(int sportRow) {
        // Pick indexes 0 and 1 choose two different teams from the picker.
        main = startOn(R.id.navigation_simulator, sportRow);
        pick(main, R.id.button_home_team, 0);
        pick(main, R.id.button_away_team, 1);
        main.findViewById(R.id.button_run_simulator).performClick();
        // The results layout may not exist until the result arrives, so the wait checks for null
        // before isShown.
        waitUntil(() -> main.findViewById(R.id.layout_simulations) != null && main.findViewById(R.id.layout_simulations).isShown());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SliderActivity openSliders() {
        main.findViewById(R.id.button_slider).performClick();
        return opened(main, SliderActivity.class);
    }

    /** With premium access to the sport, Save stores the matchup. */
    @Test
    public void premiumSavesTheMatchup() throws Exception {
        // The value "1" under the sport key grants premium access to that sport for the rest of
        // the test.
        GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "1");
        openResult(10);
        String home = text(main, R.id.txt_team_home), away = text(main, R.id.txt_team_away);
        main.findViewById(R.id.button_save).performClick();
        assertTrue(main.findViewById(R.id.layout_saved).isShown());

        // Save must add exactly one entry, stored as JSON text in the same preference set the
        // saved-matchups screen reads.
        Set<String> saved = main.getSharedPreferences("Versus", 0).getStringSet("UserSimulation", null);
        assertEquals(1, saved.size());
        JSONObject matchup = new JSONObject(saved.iterator().next());
        assertEquals(home, matchup.getString("homeTeam"));
        assertEquals(away, matchup.getString("awayTeam"));
        assertEquals("NFL", matchup.getString("sport"));
        assertFalse(matchup.getBoolean("neutralVenue"));
        // The stored date must equal today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), matchup.getString("simulationDate"));
    }

    /** Before the simulation answers, Save, Share and the sliders do nothing; then the result shows. */
    @Test
    public void buttonsWaitForTheResult() {
        GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "1");
        main = startOn(R.id.navigation_simulator, 10);
        pick(main, R.id.button_home_team, 0);
        pick(main, R.id.button_away_team, 1);
        // Requests are held so that no result has arrived when the buttons are pressed, and idling
        // the main looper runs queued work first, so the no-op check does not rest on timing.
        holdRequests();
        main.findViewById(R.id.button_run_simulator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Storage is granted so that Share cannot fail for lack of it, and its doing nothing must
        // come from the missing result.
        grantStorage();
        for (int button : new int[] {R.id.button_save, R.id.button_share, R.id.button_slider})
            main.findViewById(button).performClick();
        // No activity may have started, and the preference set must still be absent rather than
        // empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(main.getSharedPreferences("Versus", 0).getStringSet("UserSimulation", null));

        // Releasing the held requests lets the response arrive and the results layout appear.
        releaseRequests();
        waitUntil(() -> main.findViewById(R.id.layout_simulations).isShown());
    }

    /** Without premium access the result offers no Save. */
    @Test
    public void unpaidResultHasNoSave() {
        openResult(10);
        // With no permission entry for the sport, the Save button must not be shown.
        assertFalse(main.findViewById(R.id.button_save).isShown());
    }

    /** The result's Share writes the image and opens the chooser. */
    @Test
    public void sharesTheResultImage() {
        openResult(10);
        assertSharesImage(main, main.findViewById(R.id.button_share));
    }

    /** The sliders start from the result; an offense move changes score, spread, total and the leader's color; Reset restores. */
    @Test
    public void offenseSliderRecomputesAndResetRestores() {
        openResult(10);
        // team2 views hold the home side and team1 views the away side, here and on the slider
        // screen.
        String homeScore = text(main, R.id.txt_team2score), awayScore = text(main, R.id.txt_team1score);
        SliderActivity sliders = openSliders();
        Team home = (Team) sliders.getIntent().getSerializableExtra("home_team");
        Team away = (Team) sliders.getIntent().getSerializableExtra("away_team");
        // offensiveRange divided by 39 is the score change per grade point, as the expected values
        // below use.
        double range = sliders.getIntent().getDoubleExtra("offensiveRange", 0);
        assertEquals(homeScore, text(sliders, R.id.txt_team2score));
        assertEquals(awayScore, text(sliders, R.id.txt_team1score));
        assertEquals(String.valueOf(away.getOffensiveNumericGrade()), text(sliders, R.id.txt_team1_offensive_numeric_grade));
        String spread = text(sliders, R.id.txt_point_spread), total = text(sliders, R.id.txt_total_points);

        ((Slider) sliders.findViewById(R.id.seek_team1_offensive)).setValue(away.getOffensiveNumericGrade() - 10, false);
        // The expected away score after its grade drops by 10 is the offensive rating minus 10
        // steps of range/39, minus the home defense, rounded; a rating of 30, range 39 and home
        // defense 5 give 30 - 10 - 5 = 15.
        int moved = Math.round(away.getOffensiveRating() - 10 * (float) range / 39 - home.getDefensiveRating());
        // The home score is unchanged, so the spread is the absolute difference and the total the
        // sum; 24 and 15 give a spread of 9 and a total of 39.
        int other = Math.round(home.getScore());
        assertEquals(String.valueOf(moved), text(sliders, R.id.txt_team1score));
        assertEquals("Points Spread: " + Math.abs(other - moved), text(sliders, R.id.txt_point_spread));
        assertEquals("Total Points: " + (other + moved), text(sliders, R.id.txt_total_points));

        // The leader's offense at the bottom and the other's at the top turn the lead, and the
        // winner's color goes with the shown scores.
        boolean homeLed = home.getScore() > away.getScore();
        // leader is the score view of the side that did not lead before, and the two slider moves
        // below make it the winner; trailer is the side that led.
        int leader = homeLed ? R.id.txt_team1score : R.id.txt_team2score, trailer = homeLed ? R.id.txt_team2score : R.id.txt_team1score;
        ((Slider) sliders.findViewById(homeLed ? R.id.seek_team2_offensive : R.id.seek_team1_offensive)).setValue(0, false);
        ((Slider) sliders.findViewById(homeLed ? R.id.seek_team1_offensive : R.id.seek_team2_offensive)).setValue(100, false);
        // After the swap the new leader's score must be the larger one, shown in the winner color
        // while the other side uses the loser color.
        assertTrue(Float.parseFloat(text(sliders, leader)) > Float.parseFloat(text(sliders, trailer)));
        assertEquals(sliders.getColor(R.color.kProjectedWinnerScoreColor), ((TextView) sliders.findViewById(leader)).getCurrentTextColor());
        assertEquals(sliders.getColor(R.color.kProjectedLoserScoreColor), ((TextView) sliders.findViewById(trailer)).getCurrentTextColor());

        // Reset must restore the result's scores, spread and total, so the former trailer wins
        // again and the leader view returns to the loser color.
        sliders.findViewById(R.id.button_reset).performClick();
        assertEquals(sliders.getColor(R.color.kProjectedLoserScoreColor), ((TextView) sliders.findViewById(leader)).getCurrentTextColor());
        assertEquals(awayScore, text(sliders, R.id.txt_team1score));
        assertEquals(spread, text(sliders, R.id.txt_point_spread));
        assertEquals(total, text(sliders, R.id.txt_total_points));
        sliders.findViewById(R.id.button_done).performClick();
        // Done must finish the slider screen.
        assertTrue(sliders.isFinishing());
    }

    /** Football scores below 6 snap to 0, 3 or 6, and the letter follows the slider's grade. */
    @Test
    public void footballScoresSnapAndGradesFollowTheSlider() {
        // Row 3 opens a football sport, and the team1 slider moved here belongs to the away side.
        openResult(3);
        SliderActivity sliders = openSliders();
        Team home = (Team) sliders.getIntent().getSerializableExtra("home_team");
        Team away = (Team) sliders.getIntent().getSerializableExtra("away_team");
        float step = (float) sliders.getIntent().getDoubleExtra("offensiveRange", 0) / 39;
        Slider offense = sliders.findViewById(R.id.seek_team1_offensive);
        // atZero is the away score at grade 0: the current rating minus the current grade's steps,
        // minus the home defense.
        float atZero = away.getOffensiveRating() - away.getOffensiveNumericGrade() * step - home.getDefensiveRating();
        // Each band holds a lower bound, an upper bound and the score it must show: raw scores
        // from -100 to 2 show 0, from 2.3 to 4.2 show 3, and from 4.6 to 5.9 show 6.
        float[][] bands = {{-100f, 2f, 0}, {2.3f, 4.2f, 3}, {4.6f, 5.9f, 6}};
        int checked = 0;
        for (float[] band : bands) {
            // This is the smallest non-negative grade whose raw score reaches the band's lower
            // bound; atZero -3 with step 1.5 gives ceil((2.3 + 3) / 1.5) = 4 and a raw score of 3,
            // and a band whose first reachable score passes its upper bound is skipped.
            int grade = Math.max(0, (int) Math.ceil((band[0] - atZero) / step));
            float score = atZero + grade * step;
            if (score < band[0] || score > band[1])
                continue;
            offense.setValue(grade, false);
            assertEquals(Utils.float2string(band[2]), text(sliders, R.id.txt_team1score));
            checked++;
        }
        // At least two of the three bands must be reached with this step, so the check cannot pass
        // through skipping alone.
        assertTrue(checked >= 2);
        // These grades sit at letter edges: 97 gives A+, 90 gives A-, 89 gives B+, 60 gives D- and
        // 59 gives F.
        int[] grades = {97, 90, 89, 60, 59};
        String[] letters = {"A+", "A-", "B+", "D-", "F"};
        for (int i = 0; i < grades.length; i++) {
            offense.setValue(grades[i], false);
            assertEquals(letters[i], text(sliders, R.id.txt_team1_offensive_letter));
        }
    }
}
