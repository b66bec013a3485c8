/*
 * Opens a team summary from the rankings list of the fourth side-menu entry. The tests check the
 * summary's texts against the clicked row and the fragment's team, the flip to the game results
 * and back, Back, and Share with its storage permission. The tests keep the activity in the main
 * field. They read summary views through TeamSummaryFragment.instance, so a summary must be open
 * before text is used. One test holds the server's answers so that Share and Back are pressed
 * while the summary is still loading.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.fragment.TeamSummaryFragment;
import com.norvefen.ratings.model.Team;
import com.norvefen.ratings.model.TeamRankingData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


public class TeamSummaryTest extends AppTestCase {

    /**
     * Set at the start of each test. The waits and lookups below read views from it.
     */
    private MainActivity main;

    /** Opens the summary of the first FBS team. */
    private TeamRankingData openSummary() {
        main = startMain();
        selectSideMenu(main, 3);
        ListView list = main.findViewById(R.id.lst_rankings);
        rows(list);
        // Item 0 is the row clicked next, so its name and ranks are the values the summary must
        // show.
        TeamRankingData row = (TeamRankingData) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        // The grade view exists only once the summary is in place, so the null check must come
        // before isShown.
        waitUntil(() -> main.findViewById(R.id.txt_num_grade) != null && main.findViewById(R.id.txt_num_grade).isShown());
        return row;
    }

    private String text(int id) {
        // This throws NullPointerException if no summary fragment or fragment view exists yet.
        return ((TextView) TeamSummaryFragment.instance.getView().findViewById(id)).getText().toString();
    }

    /** Ranks, grades, records and streaks; a tap flips to the games and back; Back closes. */
    @Test
    public void summaryFlipsToGamesAndCloses() throws Exception {
        TeamRankingData row = openSummary();
        // Grades and the streak are compared with the fragment's team. The name and ranks are
        // compared with the clicked row.
        Team team = TeamSummaryFragment.instance.m_Team;
        assertEquals(row.getName(), text(R.id.txt_title));
        assertEquals(String.valueOf(row.getDivisionalRank()), text(R.id.txt_rank));
        assertEquals(String.valueOf(row.getOverallRank()), text(R.id.txt_overall_rank));
        assertTrue(main.findViewById(R.id.layout_cfb_overall_ranking).isShown());
        assertEquals(String.valueOf(team.getOverallNumericGrade()), text(R.id.txt_num_grade));
        assertEquals(team.getOffensiveLetterGrade(), text(R.id.txt_off_letter_grade));
        // Only the start of the text is checked: the CFB record of this team followed by " (".
        assertTrue(text(R.id.txt_overall_record).startsWith(record("CFB", row.getName()) + " ("));
        assertEquals(team.getCurrentStreakType() + " " + team.getCurrentStreak(), text(R.id.txt_current_streak));

        // Tapping the summary flips to the games list. The wait runs until that list exists and is
        // shown.
        tap(main.findViewById(R.id.scroll_view));
        waitUntil(() -> main.findViewById(R.id.lst_game_result) != null && main.findViewById(R.id.lst_game_result).isShown());
        ListView games = main.findViewById(R.id.lst_game_result);
        rows(games);
        int colored = 0;
        for (int i = 0; i < games.getChildCount(); i++) {
            TextView result = games.getChildAt(i).findViewById(R.id.txt_result);
            String outcome = result.getText().toString();
            // Only results starting with W or L must carry the win or loss colour. At least one
            // such row is required, so a list with no played games fails the test.
            if (outcome.startsWith("W") || outcome.startsWith("L")) {
                int color = main.getResources().getColor(outcome.startsWith("W") ? R.color.kWinResultColor : R.color.kLossResultColor);
                assertEquals(color, result.getCurrentTextColor());
                colored++;
            }
        }
        assertTrue(colored > 0);

        // Tapping the games list flips back to the summary's scroll view.
        tap(games);
        waitUntil(() -> main.findViewById(R.id.scroll_view) != null && main.findViewById(R.id.scroll_view).isShown());

        main.findViewById(R.id.button_back).performClick();
        // Back removes the summary layout, so the lookup turns null once it is gone.
        waitUntil(() -> main.findViewById(R.id.layout_summary_fragment) == null);
        assertTrue(main.findViewById(R.id.lst_rankings).isShown());
    }

    /** Before the summary answers, Share does nothing, and Back closes it with no late answer. */
    @Test
    public void shareWaitsForTheSummaryAndBackDropsTheRequest() {
        main = startMain();
        selectSideMenu(main, 3);
        ListView list = main.findViewById(R.id.lst_rankings);
        rows(list);
        // Answers are held from here on, so the summary is opened but has no data while Share and
        // Back are pressed.
        holdRequests();
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Storage is granted first. Otherwise Share would start a permission request, as in the
        // last test, and a null next activity would prove nothing.
        grantStorage();
        main.findViewById(R.id.button_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.button_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The held answer is released only after Back. It then arrives for a closed summary, and
        // neither the summary layout nor a toast may come back.
        releaseRequests();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.layout_summary_fragment));
        assertTrue(main.findViewById(R.id.lst_rankings).isShown());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Share asks for storage first; once granted it writes the image and opens the chooser. */
    @Test
    public void shareAsksPermissionThenSharesTheImage() {
        openSummary();
        main.findViewById(R.id.button_share).performClick();
        // Without the permission, Share asks for WRITE_EXTERNAL_STORAGE. Robolectric records this
        // both as the last permission request and as a started REQUEST_PERMISSIONS activity.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        assertSharesImage(main, main.findViewById(R.id.button_share));
    }
}
