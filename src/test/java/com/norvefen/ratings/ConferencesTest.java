/*
 * Checks the conference and division rankings against the server's data files. The CBB list is
 * checked for row order, names, ratings, and records summed from teams.csv and games.csv. The NFL
 * division list is then checked after the sport is switched in the side menu.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.model.Conference;

import org.junit.Test;

import java.util.List;

public class ConferencesTest extends AppTestCase {

    /** CBB conferences, then NFL divisions, ranked with the records of their teams' games. */
    @Test
    public void ranksCbbConferencesAndNflDivisions() throws Exception {
        // Side menu row 9 on the conferences tab should lead to the CBB title; waitUntil polls
        // because the title changes only after the load.
        MainActivity activity = startOn(R.id.navigation_conferences, 9);
        waitUntil(() -> "CBB Conferences".contentEquals(((TextView) activity.findViewById(R.id.txt_title)).getText()));
        ListView list = activity.findViewById(R.id.lst_conference);
        List<List<String>> rows = rows(list);
        assertEquals(3, list.getAdapter().getCount());
        // Each shown row's first text is its 1-based rank, and the expected record comes from
        // groupRecord over the CSV files rather than from the adapter item.
        for (int i = 0; i < rows.size(); i++) {
            Conference conference = (Conference) list.getAdapter().getItem(i);
            assertEquals(String.valueOf(i + 1), rows.get(i).get(0));
            assertTrue(rows.get(i).contains(conference.getConference()));
            // Column 2 of teams.csv is matched against the conference name.
            assertTrue(rows.get(i).contains("Record: " + groupRecord("CBB", 2, conference.getConference())));
            assertTrue(rows.get(i).contains("Rating: " + conference.getRating()));
        }

        selectSideMenu(activity, 10);
        waitUntil(() -> "NFL Divisional Rankings".contentEquals(((TextView) activity.findViewById(R.id.txt_title)).getText()));
        ListView divisions = activity.findViewById(R.id.lst_conference);
        rows = rows(divisions);
        Conference first = (Conference) divisions.getAdapter().getItem(0);
        assertEquals("1", rows.get(0).get(0));
        // A division row shows the conference and the division joined by one space.
        assertTrue(rows.get(0).contains(first.getConference() + " " + first.getDivision()));
        assertEquals(4, divisions.getAdapter().getCount());
    }

    /** Summed records of the teams whose teams.csv column holds value. */
    private static String groupRecord(String sport, int column, String value) throws Exception {
        // Sums each matching team's record from games.csv, with column 3 giving the team name;
        // teams at 3-1 and 2-2 give 5-3. A game between two teams of the same group counts once
        // for each side, adding one win and one loss.
        int wins = 0, losses = 0;
        for (String[] team : data("teams.csv")) {
            if (team[0].equals(sport) && team[column].equals(value)) {
                String[] record = record(sport, team[3]).split("-");
                wins += Integer.parseInt(record[0]);
                losses += Integer.parseInt(record[1]);
            }
        }
        return wins + "-" + losses;
    }
}
