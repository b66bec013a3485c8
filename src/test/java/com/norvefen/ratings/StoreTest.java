/*
 * Checks the store screen reached from the second side-menu entry: its title and empty list, the
 * More info and Manage buttons, and that a purchase broadcast gives the list a new adapter.
 */
package com.norvefen.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norvefen.ratings.activity.MainActivity;
import com.norvefen.ratings.activity.SubscriptionInfoActivity;
import com.norvefen.ratings.activity.SubscriptionsActivity;

import org.junit.Test;

public class StoreTest extends AppTestCase {

    /** No products without Google Play; More info; Manage; a purchase broadcast rebuilds the list. */
    @Test
    public void storeListsNothingAndLinksOut() {
        MainActivity main = startMain();
        selectSideMenu(main, 1);
        SubscriptionsActivity store = opened(main, SubscriptionsActivity.class);
        assertEquals("Store", store.getTitle().toString());
        ListView list = store.findViewById(R.id.lst_subscriptions);
        assertEquals(0, list.getAdapter().getCount());

        store.findViewById(R.id.button_more_info).performClick();
        assertEquals("Subscription Info", opened(store, SubscriptionInfoActivity.class).getTitle().toString());

        store.findViewById(R.id.button_manage_subscriptions).performClick();
        // The Manage button opens the Play subscriptions page with a view intent, not a screen of
        // the app, so the test checks the intent Robolectric recorded.
        Intent manage = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());

        // The row count is 0 before and after the broadcast, so only a different adapter instance
        // shows that the list was rebuilt.
        ListAdapter before = list.getAdapter();
        store.sendBroadcast(new Intent("REFRESH_SUBSCRIPTIONS").putExtra("subscription", "purchased"));
        // The broadcast is delivered through the main looper, so the looper must run before the
        // adapter is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, list.getAdapter());
        assertEquals(0, list.getAdapter().getCount());
    }
}
