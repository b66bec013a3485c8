/*
 * Drives the rankings tab opened from side menu row 11 and checks how its sort bar, conference
 * filter and search change the items the rankings list adapter holds. Before each test,
 * openNbaRankings starts the main activity, waits for the rankings title and keeps the list view.
 * shown() reads the adapter's items, while sortBy and filterBy open a choice screen, click one of
 * its rows and pass that screen to returnResult with the main activity. Most checks are on adapter
 * contents and labels, and two tests tap a row and then wait for the team summary fragment's
 * static instance to hold the tapped team.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.ratings.activity.ChooseFilterActivity;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SortSelectionActivity;
import com.norvefen.ratings.fragment.TeamSummaryFragment;
import com.norvefen.ratings.model.TeamRankingData;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** The sort bar, the filter and the search of the rankings tab, on the NBA rankings. */
public class RankingsToolsTest extends AppTestCase {

    private MainActivity main;
    /**
     * The view is found once after the tab opens, but shown() looks the id up again on each call,
     * so adapter reads follow whichever view holds that id at that moment.
     */
    private ListView list;

    @Before
    public void openNbaRankings() {
        main = startMain();
        selectSideMenu(main, 11);
        // Row 11 must switch the title to the rankings title, and waitUntil polls until it
        // matches, so the list is looked up only after the tab has switched.
        waitUntil(() -> "NBA Rankings".contentEquals(title()));
        list = main.findViewById(R.id.lst_rankings);
        // The rows result is discarded, and the call is made on the list before any test reads
        // from it.
        rows(list);
    }

    private CharSequence title() {
        return ((TextView) main.findViewById(R.id.txt_title)).getText();
    }

    /**
     * Reads every item from the adapter rather than the laid-out children, so rows scrolled off
     * screen still count; each item is cast to TeamRankingData.
     */
    private List<TeamRankingData> shown() {
        ListView current = main.findViewById(R.id.lst_rankings);
        List<TeamRankingData> teams = new ArrayList<>();
        for (int i = 0; i < current.getAdapter().getCount(); i++)
            teams.add((TeamRankingData) current.getAdapter().getItem(i));
        return teams;
    }

    private SortSelectionActivity openSort() {
        main.findViewById(R.id.layout_sort_option).performClick();
        // opened() is expected to return the SortSelectionActivity that the click on the sort
        // option bar started.
        return opened(main, SortSelectionActivity.class);
    }

    private void sortBy(int option) {
        SortSelectionActivity sort = openSort();
        // option is a zero-based row of the sort list, and performItemClick fires the list's
        // item-click handling for that position.
        shadowOf((ListView) sort.findViewById(R.id.lst_sort_items)).performItemClick(option);
        returnResult(main, sort);
    }

    /**
     * Checks that the shown teams carry ranks 1, 2, 3 and so on in order under the given key; with
     * eight teams the key must yield exactly 1 to 8, so a tie or a gap fails. An empty list passes
     * the loop but fails at teams.get(0).
     */
    private void assertSortedBy(ToIntFunction<TeamRankingData> rank) {
        List<TeamRankingData> teams = shown();
        for (int i = 0; i < teams.size(); i++)
            assertEquals(i + 1, rank.applyAsInt(teams.get(i)));
        rows(list);
        // The first laid-out row's first text must be the first team's rank as a string, so the
        // rank column on screen follows the chosen key as well.
        assertEquals(String.valueOf(rank.applyAsInt(teams.get(0))), texts(list.getChildAt(0)).get(0));
    }

    /**
     * Follows the same flow as sortBy, but through the filter button and the filter list, where
     * option 0 is the first filter row.
     */
    private void filterBy(int option) {
        main.findViewById(R.id.button_filter).performClick();
        ChooseFilterActivity filter = opened(main, ChooseFilterActivity.class);
        shadowOf((ListView) filter.findViewById(R.id.lst_filter_items)).performItemClick(option);
        returnResult(main, filter);
    }

    private String sortLabel() {
        return ((TextView) main.findViewById(R.id.txt_sort_param)).getText().toString();
    }

    /** Each sort key orders by its own rank and relabels the bar; closing without a choice changes nothing. */
    @Test
    public void sortBarResortsAndRelabels() {
        // keys and labels are parallel lists indexed by sort option, so option 3 pairs
        // getDefensiveRank with the label "Defense".
        List<ToIntFunction<TeamRankingData>> keys = List.of(TeamRankingData::getOverallRank,
                TeamRankingData::getPowerRank, TeamRankingData::getOffensiveRank,
                TeamRankingData::getDefensiveRank, TeamRankingData::getStrengthOfScheduleRank,
                TeamRankingData::getFutureStrengthOfScheduleRank);
        List<String> labels = List.of("Overall Performance", "Power", "Offense", "Defense",
                "Strength of Schedule (Current)", "Strength of Schedule (Future)");
        // The default comes back after another key has reordered the list, and a key other than
        // the default comes last, so that closing without a choice is seen to keep it.
        for (int option : List.of(1, 0, 2, 3, 4, 5)) {
            // Each pass checks the label first and then the order, and the last pass leaves option
            // 5 selected.
            sortBy(option);
            assertEquals(labels.get(option), sortLabel());
            assertSortedBy(keys.get(option));
        }
        // This snapshot of the order under option 5 is compared again after the sort screen has
        // been closed without a choice.
        List<TeamRankingData> before = shown();

        SortSelectionActivity sort = openSort();
        // Closing without picking is still followed by returnResult, and the label and the order
        // must then match what they were before.
        sort.findViewById(R.id.button_close).performClick();
        returnResult(main, sort);
        assertEquals(labels.get(5), sortLabel());
        assertEquals(before, shown());
    }

    /** "All teams" then the sorted conferences; a conference filters and titles; "All teams" restores both. */
    @Test
    public void filterByConferenceAndBack() {
        main.findViewById(R.id.button_filter).performClick();
        ChooseFilterActivity filter = opened(main, ChooseFilterActivity.class);
        ListView choices = filter.findViewById(R.id.lst_filter_items);
        // The filter list's rows must read exactly these three entries in this order, taking each
        // row's first text from rows().
        assertEquals(List.of("All teams", "Eastern", "Western"), rows(choices).stream().map(r -> r.get(0)).collect(Collectors.toList()));
        // Row 2 is the third entry, the second conference.
        shadowOf(choices).performItemClick(2);
        returnResult(main, filter);

        assertEquals("Western", title().toString());
        List<TeamRankingData> western = shown();
        // The counts assume the loaded rankings hold four teams of this conference out of eight
        // teams in total.
        assertEquals(4, western.size());
        for (TeamRankingData team : western)
            assertEquals("Western", team.getConference());

        // Row 0 is the all-teams entry, and it must bring back all eight teams and the rankings
        // title.
        filterBy(0);
        assertEquals(8, shown().size());
        assertEquals("NBA Rankings", title().toString());
    }

    /** The search narrows by name in any letter case; no match empties the list; Cancel restores. */
    @Test
    public void searchNarrowsAndCancelRestores() {
        main.findViewById(R.id.button_search).performClick();
        EditText search = main.findViewById(R.id.txt_search);
        // Mixed-case input shows that matching ignores letter case, and setText alone updates the
        // list with no submit step; this substring matches a single team name.
        search.setText("fERN");
        List<TeamRankingData> found = shown();
        assertEquals(1, found.size());
        assertEquals("Fernhaven", found.get(0).getName());

        // Text matching no name must leave the adapter with zero items, not fall back to the full
        // list.
        search.setText("zzz");
        assertEquals(0, shown().size());

        // Cancel must restore all eight teams, and the sort option bar must be shown again.
        main.findViewById(R.id.button_cancel).performClick();
        assertEquals(8, shown().size());
        assertTrue(main.findViewById(R.id.layout_sort_option).isShown());
    }

    /** A search made while a conference filter is on opens the team that it found. */
    @Test
    public void tapOnASearchWithinAFilterOpensTheFoundTeam() {
        // The list is filtered to the second conference first, so the search below runs on a
        // filtered list.
        filterBy(2);
        // The last team of the filtered list becomes the search text; shown() is called twice,
        // once for the size and once for the item.
        String last = shown().get(shown().size() - 1).getName();
        main.findViewById(R.id.button_search).performClick();
        ((EditText) main.findViewById(R.id.txt_search)).setText(last);
        // Position 0 of the search result is tapped, so the summary must show the searched team
        // and not whatever stood at position 0 of the filtered list.
        shadowOf((ListView) main.findViewById(R.id.lst_rankings)).performItemClick(0);
        // The fragment's static instance and its m_Team may be set only after the tap, so both are
        // polled before teamPassedIn is read.
        waitUntil(() -> TeamSummaryFragment.instance != null
                && TeamSummaryFragment.instance.m_Team != null);
        assertEquals(last, TeamSummaryFragment.instance.teamPassedIn.getName());
    }

    /** After a search is cancelled and the list re-sorted, a tapped row opens that row's team. */
    @Test
    public void tapAfterCancelledSearchAndSortOpensTheShownTeam() {
        // A one-letter search followed by cancel and then a re-sort by option 3 checks that a tap
        // maps to the adapter order after all these state changes.
        main.findViewById(R.id.button_search).performClick();
        ((EditText) main.findViewById(R.id.txt_search)).setText("a");
        main.findViewById(R.id.button_cancel).performClick();
        sortBy(3);
        // The expected team is read from the adapter after sorting and before the tap.
        TeamRankingData first = shown().get(0);
        shadowOf((ListView) main.findViewById(R.id.lst_rankings)).performItemClick(0);
        waitUntil(() -> TeamSummaryFragment.instance != null
                && TeamSummaryFragment.instance.m_Team != null);
        assertEquals(first.getName(), TeamSummaryFragment.instance.teamPassedIn.getName());
    }
}
