/*
 * Walks the side menu by row number and checks where each row leads. Sport rows reload the
 * rankings tab with the sport's title and one of two bottom bars, the rate row starts a view
 * intent for the store, and the page rows start the page screen with a title and a "url" extra.
 * Each test reuses one main activity across many selections, so each step waits for, or peeks at,
 * the outcome of its own selection.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvefen.ratings.activity.HtmlPageActivity;
import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.utils.Utilities;

import org.junit.Test;

public class SideMenuTest extends AppTestCase {

    /** Every sport and CFB division reloads the tab with its title; WNBA, MLS and PLS use the three-tab bar. */
    @Test
    public void everySportReloadsTheTab() {
        MainActivity main = startMain();
        // Each pair is a menu row and the prefix expected before " Rankings"; row 3, for example,
        // must give "FBS Rankings".
        Object[][] sports = {{3, "FBS"}, {4, "FCS"}, {5, "D2"}, {6, "D3"}, {7, "NAIA"}, {9, "CBB"}, {10, "NFL"},
                {11, "NBA"}, {12, "WNBA"}, {13, "NHL"}, {14, "MLB"}, {15, "MLS"}, {16, "EPL"}};
        for (Object[] sport : sports) {
            selectSideMenu(main, (Integer) sport[0]);
            String title = sport[1] + " Rankings";
            // The wait needs both the title and at least one laid-out row, so the bar checks run
            // after the new sport has loaded.
            waitUntil(() -> title.contentEquals(((TextView) main.findViewById(R.id.txt_title)).getText())
                    && !rows(main.findViewById(R.id.lst_rankings)).isEmpty());
            // The prefixes WNBA, MLS and EPL show navigation2 and hide navigation, and every other
            // sport does the reverse.
            boolean threeTabs = sport[1].equals("WNBA") || sport[1].equals("MLS") || sport[1].equals("EPL");
            assertEquals(threeTabs ? View.GONE : View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());
            assertEquals(threeTabs ? View.VISIBLE : View.GONE, main.findViewById(R.id.navigation2).getVisibility());
        }
    }

    /** Rate app sends the store link; the help and social rows open the page screen with title and URL. */
    @Test
    public void linksOpenTheStoreAndThePages() {
        MainActivity main = startMain();
        selectSideMenu(main, 20);
        // Row 20 must start an ACTION_VIEW intent whose data is a market URI holding the
        // application id.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.norvefen.ratings", rate.getDataString());

        // The help page title includes the app version read at run time, so the expected title
        // follows whichever version is installed.
        String[][] pages = {
                {"Versus v" + Utilities.getAppVersion(main), "https://www.app-site.example/html/HelpAndroid.html"},
                {"Versus FAQs", "https://www.app-site.example/html/FAQAndroid.html"},
                {"Facebook", "https://www.facebook.com/example.page"},
                {"Instagram", "https://www.instagram.com/example.page"},
                {"Twitter", "https://twitter.com/example_page"},
                {"Versus Terms Of Use", "https://www.app-site.example/html/TermsAndroid.html"},
                {"Versus Privacy", "https://www.app-site.example/html/PrivacyAndroid.html"}};
        // Page rows run on from 21, so row 21 + i opens pages[i]; peekNextStartedActivity reads
        // the intent without consuming it, which leaves it for opened() to start the page screen
        // whose title is checked.
        for (int i = 0; i < pages.length; i++) {
            selectSideMenu(main, 21 + i);
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(pages[i][1], intent.getStringExtra("url"));
            HtmlPageActivity page = opened(main, HtmlPageActivity.class);
            assertEquals(pages[i][0], page.getTitle().toString());
        }
    }
}
