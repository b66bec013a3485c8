/*
 * Exercises the simulator tab from the team picks to the result and back. The first test picks a
 * home team through the picker's letter side bar and checks that Run stays disabled until two
 * different teams are chosen. It then sets a neutral site, swaps the teams and checks the result's
 * teams, win percentages, spread, total and records. The second test runs with no permission entry
 * and checks the offer dialog and the shorter team list.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.PickTeamActivity;
import com.norvefen.ratings.model.TeamEntity;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utils;

import org.junit.Test;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;

public class SimulatorTest extends AppTestCase {

    private MainActivity main;

    private void openSimulator(int sportRow) {
        main = startOn(R.id.navigation_simulator, sportRow);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Picks, the letter bar, the Run gate, neutral site and swap, the result, and Back. */
    @Test
    public void simulatesTwoPickedTeamsAtANeutralSite() throws Exception {
        // A permission entry for the sport at row 3 lets the full team list load.
        GlobalVariables.instance.gv_permissionsDictionary.put("CFB", "1");
        openSimulator(3);
        View run = main.findViewById(R.id.button_run_simulator);
        assertFalse(run.isEnabled());

        PickTeamActivity picker = openPicker(main, R.id.button_home_team);
        ListView teams = picker.findViewById(R.id.lst_teams);
        rows(teams);
        // This loop finds the first team in adapter order whose name starts with K, and it assumes
        // such a team exists.
        int kFirst = 0;
        while (!((TeamEntity) teams.getAdapter().getItem(kFirst)).getTeamName().startsWith("K"))
            kFirst++;
        ZzLetterSideBar bar = picker.findViewById(R.id.sidebar);
        // The touch lands in the middle of the 11th of 27 equal slots; for a bar height of 540
        // this gives 540 * 10.5 / 27 = 210.
        float y = bar.getHeight() * ("ABCDEFGHIJK".length() - 0.5f) / 27f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // Pressing the bar must show the overlay with the letter under the touch point.
        assertEquals("K", ((TextView) picker.findViewById(R.id.txt_letter)).getText().toString());
        final int first = kFirst;
        // The list must scroll so that the first K team is the first visible row, and the final
        // copy is there because the lambda captures it.
        waitUntil(() -> teams.getFirstVisiblePosition() == first);
        // Lifting at the same point ends the touch on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        String home = ((TeamEntity) teams.getAdapter().getItem(kFirst)).getTeamName();
        shadowOf(teams).performItemClick(kFirst);
        returnResult(main, picker);
        assertEquals(home, text(R.id.button_home_team));
        // Only the home team is set, so Run stays disabled.
        assertFalse(run.isEnabled());

        // Choosing the home team's index again as away keeps Run disabled, while a different team
        // at index 0 enables it.
        pick(main, R.id.button_away_team, kFirst);
        assertFalse(run.isEnabled());
        pick(main, R.id.button_away_team, 0);
        String away = text(R.id.button_away_team);
        assertTrue(run.isEnabled());

        // The neutral switch relabels the home side with the generic team 1 label.
        tap(main.findViewById(R.id.switch_use_neutral_location));
        assertEquals(main.getString(R.string.team_1), text(R.id.txt_home_team_label));
        // Swap exchanges the picks, so the result's home team is the one first picked as away.
        main.findViewById(R.id.button_switch).performClick();
        assertEquals(away, text(R.id.button_home_team));
        assertEquals(home, text(R.id.button_away_team));

        run.performClick();
        waitUntil(() -> main.findViewById(R.id.layout_simulations) != null && main.findViewById(R.id.layout_simulations).isShown());
        assertEquals(away, text(R.id.txt_team_home));
        assertEquals(home, text(R.id.txt_team_away));
        // At a neutral site both venue labels must be empty.
        assertEquals("", text(R.id.txt_team2venue));
        assertEquals("", text(R.id.txt_team1venue));
        int homeWin = Integer.parseInt(text(R.id.txt_team2win).replace("%", ""));
        int awayWin = Integer.parseInt(text(R.id.txt_team1win).replace("%", ""));
        // The two win percentages are integers that must sum to 100.
        assertEquals(100, homeWin + awayWin);
        // Spread and total are polled until they equal the absolute difference and the sum of the
        // shown scores, formatted with Utils.float2string.
        waitUntil(() -> text(R.id.txt_point_spread).equals("Points Spread: " + Utils.float2string(
                Math.abs(Float.parseFloat(text(R.id.txt_team2score)) - Float.parseFloat(text(R.id.txt_team1score)))))
                && text(R.id.txt_total_points).equals("Total Points: " + Utils.float2string(
                Float.parseFloat(text(R.id.txt_team2score)) + Float.parseFloat(text(R.id.txt_team1score)))));
        // Each record text must begin with the value record() gives for that team, followed by a
        // space and an opening parenthesis.
        assertTrue(text(R.id.txt_team2_record).startsWith(record("CFB", away) + " ("));
        assertTrue(text(R.id.txt_team1_record).startsWith(record("CFB", home) + " ("));

        main.findViewById(R.id.button_back).performClick();
        // Back must return to the simulator form with Run shown.
        waitUntil(() -> main.findViewById(R.id.button_run_simulator) != null && main.findViewById(R.id.button_run_simulator).isShown());
    }

    /** Unpaid: the server offers a few teams, and the subscribe dialog shows. */
    @Test
    public void unpaidGetsFewTeamsAndTheOffer() {
        openSimulator(10);
        // With no permission entry, opening the simulator shows a dialog straight away.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        PickTeamActivity picker = openPicker(main, R.id.button_home_team);
        // The picker must then list exactly five teams.
        assertEquals(5, ((ListView) picker.findViewById(R.id.lst_teams)).getAdapter().getCount());
    }
}
