package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.Utilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

public class SessionTest extends AppTestCase {

    /** The sport of the last stop is the one the next start opens. */
    @Test
    public void nextStartOpensTheSportOfTheLastStop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        selectSideMenu(controller.get(), 14);
        controller.pause().stop();

        // A new process: the application builds its globals again.
        GlobalVariables.instance = new GlobalVariables(RuntimeEnvironment.getApplication());
        MainActivity next = startMain();
        waitUntil(() -> "MLB Rankings".contentEquals(((TextView) next.findViewById(R.id.txt_title)).getText()));
    }

    /** A resume after more than 15 idle minutes logs out and empties the cache; after 15 it does not. */
    @Test
    public void resumeAfterLongIdleLogsOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> !main.cacheMemory.AppRankingList.isEmpty());
        Utilities.processSuccessfulLogin();

        // Twenty minutes after the login the user leaves and comes straight back: no idle time.
        VersusApplication.instance.wentIdleDateTime = new Date(System.currentTimeMillis() - 20 * 60_000L);
        controller.pause().stop().restart().resume();
        assertTrue(GlobalVariables.instance.gv_IsUserLoggedIn);

        for (int minutes : new int[] {15, 16}) {
            controller.pause().stop();
            VersusApplication.instance.wentIdleDateTime = new Date(System.currentTimeMillis() - minutes * 60_000L);
            controller.restart().resume();
            assertEquals(minutes == 15, GlobalVariables.instance.gv_IsUserLoggedIn);
            assertEquals(minutes == 15, !main.cacheMemory.AppRankingList.isEmpty());
        }
        assertFalse(Utilities.hasPremiumAccessToSport("NFL"));
    }

    /** A saved sport wins over the one the date picks. */
    @Test
    public void defaultSportIsTheSavedOneElseByDate() {
        assertEquals(Utilities.computeDefaultSportByDate(), Utilities.getDefaultSport(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.getApplication().getSharedPreferences("Versus", 0).edit().putString("defaultSport", "NHL").commit();
        assertEquals("NHL", Utilities.getDefaultSport(RuntimeEnvironment.getApplication()));
    }

    /** Each store product maps to its sport, and a sport is paid when either of its products is. */
    @Test
    public void productsMapToTheirSports() {
        String[] sports = {"CBB", "CFB", "MLB", "NBA", "NFL", "NHL", "WNBA", "PLS", "MLS"};
        int[][] skus = {{R.string.SKU_CBB_M, R.string.SKU_CBB_Y}, {R.string.SKU_CFB_M, R.string.SKU_CFB_Y},
                {R.string.SKU_MLB_M, R.string.SKU_MLB_Y}, {R.string.SKU_NBA_M, R.string.SKU_NBA_Y},
                {R.string.SKU_NFL_M, R.string.SKU_NFL_Y}, {R.string.SKU_NHL_M, R.string.SKU_NHL_Y},
                {R.string.SKU_WNBA_M, R.string.SKU_WNBA_Y}, {R.string.SKU_PLS_M, R.string.SKU_PLS_Y},
                {R.string.SKU_MLS_M, R.string.SKU_MLS_Y}};
        for (int i = 0; i < sports.length; i++)
            for (int sku : skus[i])
                assertEquals(sports[i], Utilities.extractSportFromProductID(RuntimeEnvironment.getApplication().getString(sku)));

        assertFalse(VersusApplication.instance.checkSubscriptionStatus("WNBA"));
        GlobalVariables.instance.gv_permissionsDictionary.put("WNBA", "1");
        assertTrue(VersusApplication.instance.checkSubscriptionStatus("WNBA"));
        assertFalse(VersusApplication.instance.checkSubscriptionStatus("NBA"));
    }
}
