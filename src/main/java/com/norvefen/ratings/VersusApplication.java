/*
 * Sets up process-wide state when the application starts and answers whether the current user may
 * see a given sport. onCreate publishes the instance and a new GlobalVariables, logs out a user
 * still flagged as logged in, and builds the billing manager. It then fills a table from
 * sport-plus-period keys to product IDs taken from string resources and starts analytics.
 * checkSubscriptionStatus looks up a sport's monthly and yearly product IDs, and checkSubscription
 * maps each back to a sport key and reads its flag from the shared permissions dictionary, so both
 * depend on onCreate having run.
 */
package com.norvefen.ratings;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.norvefen.ratings.utils.Constants;
import com.norvefen.ratings.utils.GlobalVariables;
import com.norvefen.ratings.utils.GooglePlayBillingManager;
import com.norvefen.ratings.utils.Utilities;
import com.flurry.android.FlurryAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VersusApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate so other code can reach the application without a Context; null before
     * that.
     */
    public static VersusApplication instance;
    /**
     * Keys are a sport code plus "-M" or "-Y", e.g. "NBA-M"; values are product IDs from string
     * resources. Filled once in onCreate and read only by checkSubscriptionStatus.
     */
    private final Map<String, String> sportsSubscriptionMap = new HashMap<>();

    public Date wentIdleDateTime;
    public GooglePlayBillingManager googlePlayBillingManager = null;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        wentIdleDateTime = new Date();

        // Must exist before the login check below, which reads its flag, and before any
        // subscription check, which reads its permissions dictionary.
        GlobalVariables.instance = new GlobalVariables(getApplicationContext());

        // A user flagged as logged in is logged out at startup, before any screen runs.
        if (GlobalVariables.instance.gv_IsUserLoggedIn) {
            Utilities.processLogout();
        }

        googlePlayBillingManager = new GooglePlayBillingManager(getApplicationContext());

        sportsSubscriptionMap.put("CBB-M", getString(R.string.SKU_CBB_M));
        sportsSubscriptionMap.put("CBB-Y", getString(R.string.SKU_CBB_Y));
        sportsSubscriptionMap.put("CFB-M", getString(R.string.SKU_CFB_M));
        sportsSubscriptionMap.put("CFB-Y", getString(R.string.SKU_CFB_Y));
        sportsSubscriptionMap.put("MLB-M", getString(R.string.SKU_MLB_M));
        sportsSubscriptionMap.put("MLB-Y", getString(R.string.SKU_MLB_Y));
        sportsSubscriptionMap.put("NBA-M", getString(R.string.SKU_NBA_M));
        sportsSubscriptionMap.put("NBA-Y", getString(R.string.SKU_NBA_Y));
        sportsSubscriptionMap.put("NFL-M", getString(R.string.SKU_NFL_M));
        sportsSubscriptionMap.put("NFL-Y", getString(R.string.SKU_NFL_Y));
        sportsSubscriptionMap.put("NHL-M", getString(R.string.SKU_NHL_M));
        sportsSubscriptionMap.put("NHL-Y", getString(R.string.SKU_NHL_Y));
        sportsSubscriptionMap.put("WNBA-M", getString(R.string.SKU_WNBA_M));
        sportsSubscriptionMap.put("WNBA-Y", getString(R.string.SKU_WNBA_Y));

        //adding PLS & MLS to the dictionary
        sportsSubscriptionMap.put("PLS-M", getString(R.string.SKU_PLS_M));
        sportsSubscriptionMap.put("PLS-Y", getString(R.string.SKU_PLS_Y));
        sportsSubscriptionMap.put("MLS-M", getString(R.string.SKU_MLS_M));
        sportsSubscriptionMap.put("MLS-Y", getString(R.string.SKU_MLS_Y));

        // Analytics starts last; a session resumed within 10000 ms continues the previous one, and
        // uncaught exceptions are reported.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, Constants.FlurryAPIKey);
    }

    /**
     * True if either the monthly or the yearly product grants access, and the yearly one is
     * checked only when the monthly one does not. For "NFL", the keys "NFL-M" and then "NFL-Y" are
     * looked up.
     */
    public boolean checkSubscriptionStatus(String sport) {

        Log.d("checkSuports", "sport=>" + sport);

        String item_Mcode = sportsSubscriptionMap.get(sport + "-M");
        String item_Ycode = sportsSubscriptionMap.get(sport + "-Y");

        boolean bAvailed = checkSubscription(item_Mcode);
        if (!bAvailed) {
            bAvailed = checkSubscription(item_Ycode);
        }

        return bAvailed;
    }

    /**
     * Maps a product ID back to a sport key and reads that key in the permissions dictionary.
     * Access is granted only when the stored value equals "1", ignoring case; a missing key gives
     * false.
     */
    private boolean checkSubscription(String item_code) {

        boolean result = false;
        Log.d("checkSuports", "product id =>" + item_code);

        String final_sport = Utilities.extractSportFromProductID(item_code);
        Log.d("checkSuports", "final sport =>" + final_sport);

        if (GlobalVariables.instance.gv_permissionsDictionary.containsKey(final_sport)) {

            result = false;
            String value = GlobalVariables.instance.gv_permissionsDictionary.get(final_sport);
            Log.d("checkSuports", "final sport value=>" + GlobalVariables.instance.gv_permissionsDictionary.containsKey(final_sport));

            if (value.equalsIgnoreCase("1")) {
                result = true;
            }
        }

        return result;
    }
}
