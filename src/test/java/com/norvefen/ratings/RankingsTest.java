/*
 * Checks the rankings tab against the data files. The first test checks the FBS order, the
 * leader's record and the Updated banner, then the NBA leader. The second test appends a game to
 * games.csv and expects the shown record to change after a reload. It restores the file in a
 * finally block, since dataDir is static and later tests read the same files.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.model.TeamRankingData;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RankingsTest extends AppTestCase {

    /** FBS teams in rank order with the records the server computed, then NBA after the side menu. */
    @Test
    public void ranksFbsTeamsThenNbaTeams() throws Exception {
        MainActivity activity = startMain();
        selectSideMenu(activity, 3);
        ListView list = activity.findViewById(R.id.lst_rankings);
        TextView title = activity.findViewById(R.id.txt_title);
        // Side menu row 3 is read as FBS, and its records are looked up under sport CFB in the CSV
        // files.
        assertEquals("FBS Rankings", title.getText().toString());

        List<List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++)
            assertEquals(String.valueOf(i + 1), rows.get(i).get(0));
        String leader = ((TeamRankingData) list.getAdapter().getItem(0)).getName();
        assertTrue(rows.get(0).contains(record("CFB", leader)));

        // Finds the latest played CFB date: yyyy-MM-dd strings compare in date order, and the
        // empty start value sorts before any date.
        String lastPlayed = "";
        for (String[] g : data("games.csv"))
            if (g[0].equals("CFB") && !g[4].isEmpty() && g[1].compareTo(lastPlayed) > 0)
                lastPlayed = g[1];
        // The banner shows that date as day name, month and day, so 2026-10-24 becomes "Updated
        // Saturday, October 24".
        String expected = "Updated " + new SimpleDateFormat("EEEE, MMMM d", Locale.US)
                .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(lastPlayed));
        assertEquals(expected, ((TextView) activity.findViewById(R.id.txt_last_updated)).getText().toString());

        selectSideMenu(activity, 11);
        waitUntil(() -> "NBA Rankings".contentEquals(((TextView) activity.findViewById(R.id.txt_title)).getText()));
        ListView nba = activity.findViewById(R.id.lst_rankings);
        List<List<String>> nbaRows = rows(nba);
        String nbaLeader = ((TeamRankingData) nba.getAdapter().getItem(0)).getName();
        // The NBA leader must be a team listed in teams.csv, where column 3 holds the team name.
        assertTrue(data("teams.csv").stream().anyMatch(t -> t[0].equals("NBA") && t[3].equals(nbaLeader)));
        assertTrue(nbaRows.get(0).contains(record("NBA", nbaLeader)));
    }

    /** The record on screen follows games.csv: a new win shows after a reload. */
    @Test
    public void recordFollowsTheGamesFile() throws Exception {
        MainActivity activity = startMain();
        selectSideMenu(activity, 11);
        waitUntil(() -> "NBA Rankings".contentEquals(((TextView) activity.findViewById(R.id.txt_title)).getText()));
        ListView list = activity.findViewById(R.id.lst_rankings);
        rows(list);
        String team = ((TeamRankingData) list.getAdapter().getItem(0)).getName();
        String before = record("NBA", team);
        assertTrue(rows(list).get(0).contains(before));

        Path games = dataDir.resolve("games.csv");
        byte[] original = Files.readAllBytes(games);
        try {
            String other = data("teams.csv").stream().filter(t -> t[0].equals("NBA") && !t[3].equals(team)).findFirst().get()[3];
            // The new row makes team the second side with 140 against 90, so record counts it as a
            // win and turns 5-2 into 6-2.
            Files.write(games, ("NBA,2026-11-30," + other + "," + team + ",90,140\n").getBytes(), StandardOpenOption.APPEND);
            String after = record("NBA", team);
            // Picking the same menu row again reloads the list, and the wait repeats until some
            // row shows the new record.
            selectSideMenu(activity, 11);
            waitUntil(() -> {
                ListView l = activity.findViewById(R.id.lst_rankings);
                return l.getAdapter() != null && l.getChildCount() > 0
                        && texts(l).contains(after);
            });
        } finally {
            // Puts the original bytes back even when the test fails, so later tests see the file
            // unchanged.
            Files.write(games, original);
        }
    }
}
