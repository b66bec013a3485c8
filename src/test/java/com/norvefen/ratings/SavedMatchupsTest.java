/*
 * Fills the saved-matchups preference set with JSON strings, opens the saved-matchups screen from
 * side menu row 19 and checks the list it builds from them. matchup() builds each entry, and
 * openSaved writes the set with commit() before the menu row is selected. firstTexts reads each
 * laid-out row as either a sport header or a matchup description. The tests cover grouping and
 * sport order, swipe-to-delete with its write-back to the preferences, and a tap that opens the
 * result screen or shows a renew dialog depending on the sport's permission entry.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.MatchupResultActivity;
import com.norvefen.ratings.activity.SavedMatchupActivity;
import com.norvefen.ratings.swipereveallayout.SwipeRevealLayout;
import com.norvefen.ratings.utils.GlobalVariables;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SavedMatchupsTest extends AppTestCase {

    private MainActivity main;

    /** A saved matchup as SimulationResultFragment.onSave stores it. */
    private static String matchup(String sport, String home, String away) throws Exception {
        // These keys match those read back in SimulationResultTest's save check, and the screen
        // describes each entry as away team "at" home team.
        JSONObject json = new JSONObject();
        json.put("awayTeam", away);
        json.put("homeTeam", home);
        json.put("sport", sport);
        json.put("userSaved", true);
        json.put("neutralVenue", false);
        json.put("simulationDate", "2026-12-01");
        return json.toString();
    }

    private SavedMatchupActivity openSaved(String... saved) {
        main = startMain();
        // The file "Versus" in mode 0 holds the matchups under "UserSimulation" as a string set,
        // so duplicates collapse and insertion order is not kept.
        main.getSharedPreferences("Versus", 0).edit().putStringSet("UserSimulation", new HashSet<>(Arrays.asList(saved))).commit();
        selectSideMenu(main, 19);
        return opened(main, SavedMatchupActivity.class);
    }

    /** Each shown row's header or matchup description. */
    private static List<String> firstTexts(ListView list) {
        // Only laid-out children are read through getChildCount, after rows has been called on the
        // list.
        rows(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.txt_header);
            TextView description = list.getChildAt(i).findViewById(R.id.txt_simulation_description);
            // A row with txt_header is a header, and any other row is read through
            // txt_simulation_description; two matchups of one sport and one of another give five
            // entries: header, two descriptions, header, one description.
            out.add((header != null ? header : description).getText().toString());
        }
        return out;
    }

    /** One header per sport; swipe-delete drops the row, and the header with its last row, from screen and preferences. */
    @Test
    public void groupsBySportAndSwipeDeletes() throws Exception {
        String nba = matchup("NBA", "Icefield", "Bellmare");
        SavedMatchupActivity saved = openSaved(matchup("NFL", "Saltmarsh", "Wexford"),
                matchup("NFL", "Gallowgate", "Harbor City"), nba);
        ListView list = saved.findViewById(R.id.lst_matchups);
        List<String> shown = firstTexts(list);
        // Three matchups in two sports give two headers plus three rows, so the second sport's
        // header sits at index 3 and its only row at index 4.
        assertEquals(5, shown.size());
        assertEquals("NFL", shown.get(0));
        assertEquals("NBA", shown.get(3));
        assertEquals("Bellmare at Icefield", shown.get(4));

        View row = list.getChildAt(4).findViewById(R.id.swipe_layout);
        // The drag starts near the row's right edge with 10 as the other argument, and the
        // SwipeRevealLayout must be open before delete is clicked.
        drag(row, row.getWidth() - 10, 10);
        assertTrue(((SwipeRevealLayout) row).isOpened());
        list.getChildAt(4).findViewById(R.id.layout_delete).performClick();
        // Deleting a sport's last row also removes its header, so the list drops from five rows to
        // three, and waitUntil covers a removal that finishes after the click.
        waitUntil(() -> list.getChildCount() == 3);
        assertFalse(firstTexts(list).contains("NBA"));
        // The preferences must lose exactly the deleted JSON string and keep the two other
        // entries.
        Set<String> stored = saved.getSharedPreferences("Versus", 0).getStringSet("UserSimulation", null);
        assertEquals(2, stored.size());
        assertFalse(stored.contains(nba));
    }

    /** A tap opens the server's simulation when the sport is paid, else the renew dialog. */
    @Test
    public void tapOpensTheMatchupOnlyWhenPaid() throws Exception {
        SavedMatchupActivity saved = openSaved(matchup("NFL", "Saltmarsh", "Wexford"));
        ListView list = saved.findViewById(R.id.lst_matchups);
        rows(list);
        // Child 0 is the sport header, so child 1 is the only matchup row, and its front layout
        // takes the tap.
        list.getChildAt(1).findViewById(R.id.layout_front).performClick();
        // No permission entry exists for the sport yet, so the tap must show the renew dialog
        // naming that sport.
        AlertDialog renew = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        assertEquals("You need to renew your NFL subscription in order to retrieve this matchup.",
                ((TextView) renew.findViewById(android.R.id.message)).getText().toString());
        renew.dismiss();

        // Setting the sport's permission value to "1" lets the same tap open the result screen
        // instead.
        GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "1");
        list.getChildAt(1).findViewById(R.id.layout_front).performClick();
        MatchupResultActivity result = opened(saved, MatchupResultActivity.class);
        // Titles and scores can arrive after the screen opens, so each is polled before it is
        // checked; the home team is on the left and the away team on the right.
        waitUntil(() -> ((TextView) result.findViewById(R.id.left_title)).getText().length() > 0);
        assertEquals("Saltmarsh", ((TextView) result.findViewById(R.id.left_title)).getText().toString());
        assertEquals("Wexford", ((TextView) result.findViewById(R.id.right_title)).getText().toString());
        waitUntil(() -> ((TextView) result.findViewById(R.id.right_score)).getText().length() > 0);
        assertTrue(((TextView) result.findViewById(R.id.txt_totalPoints)).getText().toString().startsWith("Total Points: "));
    }

    /** Headers follow the fixed sport order whatever the saved order; unreadable entries are left out. */
    @Test
    public void headersFollowTheSportOrder() throws Exception {
        // The entries are given in a different order from the expected headers, and the last one
        // is a JSON object with only a sport key, so neither it nor a header for its sport may
        // appear.
        SavedMatchupActivity saved = openSaved(matchup("MLS", "A", "B"), matchup("CFB", "C", "D"),
                matchup("WNBA", "E", "F"), "{\"sport\":\"NHL\"}");
        List<String> shown = firstTexts(saved.findViewById(R.id.lst_matchups));
        assertEquals(Arrays.asList("CFB", "D at C", "WNBA", "F at E", "MLS", "B at A"), shown);
    }
}
