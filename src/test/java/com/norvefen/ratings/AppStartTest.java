/*
 * Checks how the app starts under Robolectric: the application class, the launcher intent that the
 * manifest yields, and the state of MainActivity once its first tab shows content.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvefen.ratings.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestCase {

    /** The host starts the application, then the manifest's launcher activity. */
    @Test
    public void launcherOpensRankingsWithSideMenuAndBottomBar() {
        assertEquals(VersusApplication.class, RuntimeEnvironment.getApplication().getClass());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Builds the activity from the launch intent itself, as the host would, then waitUntil
        // runs the main looper until the tab content holds some text, which shows that the first
        // request has answered.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitUntil(() -> !texts(activity.findViewById(R.id.main_tab_content)).isEmpty());

        ListView menu = activity.findViewById(R.id.lst_menu);
        // The side menu adapter should hold 28 rows and the bottom bar four items, with rankings
        // already selected.
        assertEquals(28, menu.getAdapter().getCount());
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(4, bar.getMenu().size());
        assertEquals(R.id.navigation_rankings, bar.getSelectedItemId());
    }
}
