/*
 * Exercises the predictions tab against games.csv, where a row with an empty score at index 4 is
 * an unplayed game. The tests check the day strip's length and first label, a single day's game,
 * the row that unfolds on click and swipes open to reach the simulation, the one-game-a-day limit
 * with the subscribe dialog, and the soccer draw probability. Expected dates come from the data
 * file, so the tests follow edits to it.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SubscriptionsActivity;
import com.norvefen.ratings.model.Prediction;
import com.norvefen.ratings.swipereveallayout.SwipeRevealLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class PredictionsTest extends AppTestCase {

    /**
     * Set by openPredictions, which each test calls first.
     */
    private MainActivity main;

    private MainActivity openPredictions(int sportRow) {
        main = startOn(R.id.navigation_predictions, sportRow);
        // Waits for the predictions layout to exist and be shown, since the tab fills in only
        // after the sport is picked.
        waitUntil(() -> main.findViewById(R.id.layout_predictions) != null && main.findViewById(R.id.layout_predictions).isShown());
        return main;
    }

    /** The unplayed dates of a sport in games.csv. */
    private static TreeSet<String> predictionDates(String sport) throws Exception {
        // A TreeSet keeps yyyy-MM-dd strings in calendar order and drops repeated days, so first
        // and last are the ends of the range.
        TreeSet<String> dates = new TreeSet<>();
        for (String[] g : data("games.csv"))
            if (g[0].equals(sport) && g[4].isEmpty())
                dates.add(g[1]);
        return dates;
    }

    private static long daysBetween(String first, String last) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Whole days from first to last: 2026-11-01 to 2026-11-03 gives 2.
        return TimeUnit.MILLISECONDS.toDays(format.parse(last).getTime() - format.parse(first).getTime());
    }

    /** The date strip, a day's game, the unfolded row, and its "more" view opening the simulation. */
    @Test
    public void dateStripListsTheDaysGameAndOpensItsSimulation() throws Exception {
        openPredictions(10);
        TreeSet<String> dates = predictionDates("NFL");
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.day_picker)).getChildAt(0);
        // The strip holds one view per calendar day from the first to the last unplayed date, with
        // gaps included, so dates two days apart give three children.
        assertEquals(daysBetween(dates.first(), dates.last()) + 1, strip.getChildCount());
        String firstLabel = new SimpleDateFormat("MMM dd", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dates.first()));
        assertTrue(texts(strip.getChildAt(0)).contains(firstLabel));

        // Taps the last day's view, whose index is the day count between the ends; that day is
        // expected to hold exactly one game.
        strip.getChildAt((int) daysBetween(dates.first(), dates.last())).performClick();
        ListView list = main.findViewById(R.id.lst_predictions);
        waitUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        Prediction game = (Prediction) list.getAdapter().getItem(0);
        assertEquals(dates.last(), game.getGameDate());
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of(game.getTeam1(), game.getTeam2(),
                game.getTeam1PredictedScore() + "", game.getTeam2WinProbability() + "%")));

        shadowOf(list).performItemClick(0);
        // A click on the row unfolds its details view; waitUntil covers the relayout.
        waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.layout_details).isShown());
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of(
                game.getPredictedPointSpread() + "", game.getPredictedPointTotal() + "")));

        View row = list.getChildAt(0).findViewById(R.id.swipe_layout);
        // Drags right to left, from near the right edge to x 10, which must leave the swipe layout
        // open so that layout_more can be clicked.
        drag(row, row.getWidth() - 10, 10);
        assertTrue(((SwipeRevealLayout) row).isOpened());
        list.getChildAt(0).findViewById(R.id.layout_more).performClick();
        waitUntil(() -> main.findViewById(R.id.layout_simulations) != null && main.findViewById(R.id.layout_simulations).isShown());
        // The simulation screen puts the home team in txt_team_home, so the expected name depends
        // on team1's venue.
        String home = "Home".equals(game.getTeam1Venue()) ? game.getTeam1() : game.getTeam2();
        assertEquals(home, ((TextView) main.findViewById(R.id.txt_team_home)).getText().toString());
    }

    /** Unpaid: one game a day, and the subscribe dialog's Buy now opens the store. */
    @Test
    public void unpaidGetsOneGameADayAndTheStoreOffer() throws Exception {
        openPredictions(10);
        // An unpaid user gets a dialog as soon as the tab opens.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TreeSet<String> shownDates = new TreeSet<>();
        ListView list = main.findViewById(R.id.lst_predictions);
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.day_picker)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // No day may show more than one game, and the set of shown dates must equal the set of
            // unplayed dates, so every day that has games still shows one.
            assertTrue(list.getAdapter().getCount() <= 1);
            if (list.getAdapter().getCount() == 1)
                shownDates.add(((Prediction) list.getAdapter().getItem(0)).getGameDate());
        }
        assertEquals(predictionDates("NFL"), shownDates);

        // The positive button must start SubscriptionsActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        opened(main, SubscriptionsActivity.class);
    }

    /** Soccer rows show the draw probability. */
    @Test
    public void soccerShowsTheDrawProbability() {
        // Side menu row 16 is expected to be a soccer sport, whose rows show layout_draw with the
        // draw probability as a percentage.
        openPredictions(16);
        ListView list = main.findViewById(R.id.lst_predictions);
        rows(list);
        Prediction game = (Prediction) list.getAdapter().getItem(0);
        View draw = list.getChildAt(0).findViewById(R.id.layout_draw);
        assertTrue(draw.isShown());
        assertEquals(game.getDrawProbability() + "%", ((TextView) list.getChildAt(0).findViewById(R.id.txt_probability_draw)).getText().toString());
    }
}
