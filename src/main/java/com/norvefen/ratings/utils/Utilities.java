/*
 * Static helpers shared across the app: choosing a sport from a stored preference or the calendar,
 * formatting strings and numbers for display, converting dates, picking resource ids for grades,
 * stars and arrows, and tracking login state. Several methods read or replace the shared
 * gv_permissionsDictionary. Its values are "1" for access and "0" for none, keyed by sport codes
 * such as "NFL". processLogout restores the backup that processSuccessfulLogin takes, so it relies
 * on a login having run first. Preferences are kept in the private "Versus" file.
 */
package com.norvefen.ratings.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Utilities {

    /**
     * Returns the versionName of this app's package, or "" when the package lookup fails.
     */
    public static String getAppVersion(Context ctx) {

        String version = "";

        try {
            PackageInfo pInfo =  ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }


    /**
     * A saved "defaultSport" preference wins; an absent or empty value falls back to
     * computeDefaultSportByDate.
     */
    public static String getDefaultSport(Context ctx) {
        String defaultSport = "";

        SharedPreferences prefs = ctx.getSharedPreferences("Versus", Context.MODE_PRIVATE);
        defaultSport = prefs.getString("defaultSport", "");

        if (defaultSport == null || defaultSport.isEmpty()) {
            defaultSport = computeDefaultSportByDate() ;
        }
        return defaultSport;
    }

    /**
     * Picks a sport code from the current month and day of month in the default time zone. Month 1
     * gives CFB before day 15 and NFL from day 15; month 2 gives NFL, then CBB, at the same split.
     * Months 3-4 give CBB, 5-6 NBA and 7 MLB. Month 8 gives MLB for days 1-6 and CFB from day 7,
     * and months 9-12 fall to the default CFB.
     */
    public static String computeDefaultSportByDate() {
        String defSport = "" ;

        Date currentTime = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        // The month and day are read by formatting to two-digit text and parsing it back, so "08"
        // parses to 8.
        int nMonth = Integer.valueOf(formatter.format(currentTime));

        formatter = new SimpleDateFormat("dd");
        int nDay = Integer.valueOf(formatter.format(currentTime));

        switch(nMonth) {

            case 1:
                if (nDay < 15)
                    defSport = "CFB";
                else
                    defSport = "NFL";

                break;

            case 2:
                if (nDay < 15)
                    defSport = "NFL";
                else
                    defSport = "CBB";

                break;

            case 5:
            case 6:
                defSport = "NBA";
                break;

            case 7:
                defSport = "MLB";
                break;

            case 8:
                if (nDay < 7)
                    defSport = "MLB";
                else
                    defSport = "CFB";

                break;

            case 3:
            case 4:
                defSport = "CBB";
                break;

            default:
                defSport = "CFB";

                break;



        }


        return defSport;
    }

    /**
     * Maps a grade's first letter, in any case, to a color resource id: "b+" gives
     * kLetterGradeBColor. Null, empty, or a first letter other than A-D returns -1, which callers
     * must treat as no color.
     */
    public static int getLetterGradeColor(String grade) {
        if (grade==null || grade.isEmpty())
            return -1 ;

        String firstLetter = grade.substring(0, 1);

        if (firstLetter.equalsIgnoreCase("A"))
            return R.color.kLetterGradeAColor ;

        if (firstLetter.equalsIgnoreCase("B"))
            return R.color.kLetterGradeBColor ;

        if (firstLetter.equalsIgnoreCase("C"))
            return R.color.kLetterGradeCColor ;

        if (firstLetter.equalsIgnoreCase("D"))
            return R.color.kLetterGradeDColor ;

        return -1 ;
    }

    /**
     * Chooses a news feed address for six sport codes, ignoring case. Any other code, including
     * WNBA, PLS and MLS, gets the fallback feed.
     */
    public static String getNewsURL(String sport) {
        String feed = "" ;

        if (sport.equalsIgnoreCase("NFL"))
            feed = "http://sports.yahoo.com/nfl/rss.xml" ;
        else
        if (sport.equalsIgnoreCase("NBA"))
            feed = "http://sports.yahoo.com/nba/rss.xml" ;
        else
        if (sport.equalsIgnoreCase("CFB"))
            feed = "http://rivals.yahoo.com/ncaa/football/rss.xml" ;
        else
        if (sport.equalsIgnoreCase("MLB"))
            feed = "http://sports.yahoo.com/mlb/rss.xml" ;
        else
        if (sport.equalsIgnoreCase("NHL"))
            feed = "http://sports.yahoo.com/nhl/rss.xml" ;
        else
        if (sport.equalsIgnoreCase("CBB"))
            feed = "http://rivals.yahoo.com/ncaa/basketball/rss.xml" ;
        else
            feed = "http://sports.yahoo.com/top/rss.xml" ;

        return feed ;
    }

    /**
     * Builds the relative path "sport/team.png", keeping both parts exactly as passed.
     */
    public static String getTeamLogoImageName(String sport, String team) {
        String imageName = sport + "/" + team + ".png" ;

        return imageName ;
    }

    /**
     * Builds a logo path with special cases for cfb. fbs and fcs teams get their own image, d2, d3
     * and naia use one image per conference, and any other cfb division uses one image per
     * division. For example ("cfb", "D3", "Xyz", "T") gives "cfb/d3/xyz.png". Other sports
     * lowercase only the team, so ("NBA", "", "", "Team") gives "NBA/team.png"; the sport's case
     * is never changed.
     */
    public static String getTeamLogoImageName2(String sport, String division, String conference, String team) {
        String imageName = "" ;

        if (sport.equalsIgnoreCase("cfb")) {
            if (division.equalsIgnoreCase("fbs") || division.equalsIgnoreCase("fcs")) {
                imageName = sport + "/" + team + ".png" ;
            }
            else {
                if (division.equalsIgnoreCase("d2") || division.equalsIgnoreCase("d3") || (division.equalsIgnoreCase("naia"))) {
                    imageName = sport + "/" + division.toLowerCase() + "/" + conference.toLowerCase() + ".png" ;
                }
                else {
                    imageName = sport + "/" + division.toLowerCase() + ".png" ;
                }
            }
        }
        else {
            imageName = sport + "/" + team.toLowerCase() + ".png" ;
        }

        return imageName ;
    }

    /**
     * Turns null or "" into "0"; any other string, whitespace included, is returned unchanged.
     */
    public static String convertNullToZero(String str)
    {
        if (str == null || str.equalsIgnoreCase("")) {
            str = "0";
        }
        return str ;
    }

    /**
     * Parses an integer string and drops its sign, so "-12" gives "12". Commas, decimals or null
     * make Integer.valueOf throw.
     */
    public static String convertToAbsoluteValue(String val) {
        return String.format("%d", Math.abs(Integer.valueOf(val)));
    }

    /**
     * Abbreviates a dollar amount after stripping commas and parsing the text as a float. Amounts
     * above 999999.99 show millions to two decimals, so "2,500,000" gives "$2.50M". Smaller
     * amounts are rounded to whole thousands, so "48,600" gives "$49K".
     */
    public static String convertToAbbreviatedCurrency(String val) {
        double value = Float.valueOf(val.replace(",",""));
        String outVal = "" ;
        if (value > 999999.99) {
            float retval = (float) (value/1000000) ;
            outVal = String.format("$%.2fM", retval) ;
        }
        else {
            float retval = Math.round(value/1000) ;
            outVal = String.format("$%.0fK", retval) ;
        }

        return outVal;
    }

    /**
     * Returns numerator over denominator as a whole-number percentage after removing commas, so
     * ("45", "60") gives "75%". A zero denominator returns "0%" without dividing.
     */
    public static String computePercent(String val1, String val2) {
        val1 = val1.replace(",", "") ;
        val2 = val2.replace(",", "") ;

        float numerator = Float.valueOf(val1);
        float denominator = Float.valueOf(val2);

        String result ;
        if (denominator != 0) {
             float percent = numerator / denominator ;
             percent = percent * 100 ;
             result = String.format("%.0f%%", percent) ;
        }
        else
            result = "0%" ;

        return result ;
    }

    /**
     * Reads strDate as yyyy-MM-dd and rewrites it in strFormat; unparseable input returns "".
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
     */
    public static String convertDateFormat(String strDate, String strFormat) {

        SimpleDateFormat origFormat = new SimpleDateFormat("yyyy-MM-dd");

        String retDate = "" ;

        try {
            Date d = origFormat.parse(strDate);
            SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
            retDate = formatter.format(d);
        }
        catch (ParseException ex) {
        }

        return retDate ;
    }

    /**
     * Same as the two-argument form, but the caller supplies the input pattern; a parse failure
     * again yields "".
     */
    public static String convertDateFormat(String strDate, String strOriginalFormat, String strTargetFormat) {

        SimpleDateFormat origFormat = new SimpleDateFormat(strOriginalFormat);

        String retDate = "" ;

        try {
            Date d = origFormat.parse(strDate);
            SimpleDateFormat formatter = new SimpleDateFormat(strTargetFormat);
            retDate = formatter.format(d);
        }
        catch (ParseException ex) {
        }

        return retDate ;
    }

    public static String convertDateToFormat(Date d, String strFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
        return formatter.format(d);
    }

    /**
     * Whole minutes from dt2 to dt1, positive when dt1 is later. Integer division truncates toward
     * zero, so 150 seconds gives 2 and -150 seconds gives -2.
     */
    public static long minutesBetweenDate(Date dt1, Date dt2) {
        long minutesDiff = (dt1.getTime() - dt2.getTime()) / 1000 / 60 ;

        return minutesDiff ;
    }

    /**
     * Uses the same letter-to-color mapping as getLetterGradeColor but has no null or empty check,
     * so the grade must have at least one character.
     */
    public static int getLetterGradeImage(String grade) {

        String firstLetter = grade.substring(0, 1);

        if (firstLetter.equalsIgnoreCase("A"))
            return R.color.kLetterGradeAColor ;

        if (firstLetter.equalsIgnoreCase("B"))
            return R.color.kLetterGradeBColor ;

        if (firstLetter.equalsIgnoreCase("C"))
            return R.color.kLetterGradeCColor ;

        if (firstLetter.equalsIgnoreCase("D"))
            return R.color.kLetterGradeDColor ;

        return -1 ;
    }


    /**
     * Only D2 and D3, in any case, are renamed, to "DIV II" and "DIV III"; every other division is
     * returned as given.
     */
    public static String convertCFBDivisionToLongName(String division) {

        String result = division ;
        if (division.equalsIgnoreCase("D2"))
            result = "DIV II" ;
        else
        if (division.equalsIgnoreCase("D3"))
            result = "DIV III" ;

        return result ;
    }

    /**
     * Takes the first three characters, upper-cased, as the sport code, and widens "wnb" to "WNBA"
     * to match the permission-map key. Ids shorter than three characters make substring throw.
     */
    public static String extractSportFromProductID(String productID) {

        String sport = productID.substring(0, 3).toUpperCase();

        if (sport.equalsIgnoreCase("wnb"))
            sport = "wnba";

        return sport.toUpperCase();
    }

    /**
     * True only when the shared map holds "1" for this exact key. The key is case-sensitive and
     * must already be present, as it is after queryPurchasesAsync or login sets all nine codes.
     */
    public static boolean hasPremiumAccessToSport(String sport) {

        String accessPermission = GlobalVariables.instance.gv_permissionsDictionary.get(sport) ;
        return accessPermission.equalsIgnoreCase("1") ;
    }

    /**
     * True only for "pls" or "mls", in any case.
     */
    public static boolean sportIsSoccer(String sport) {
        return (sport.equalsIgnoreCase("pls") || sport.equalsIgnoreCase("mls"));
    }

    /**
     * Any non-empty stored value counts as viewed; setOnboardingScreensValue writes "1".
     */
    public static boolean userHasViewedOnboardingScreens(Context ctx) {
        boolean hasViewed = false ;

        SharedPreferences prefs = ctx.getSharedPreferences("Versus", Context.MODE_PRIVATE);
        String onboardingScreensViewed = prefs.getString("onboardingScreensViewed", "") ;
        if (onboardingScreensViewed != null && !onboardingScreensViewed.isEmpty())
            hasViewed = true ;

        return hasViewed ;
    }

    public static void setOnboardingScreensValue(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Versus", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("onboardingScreensViewed", "1");
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply() ;
    }

    /**
     * Grants every sport to a logged-in user after saving the current map, and records the login
     * and idle timestamps.
     */
    public static void processSuccessfulLogin() {

        GlobalVariables.instance.gv_IsUserLoggedIn = true ;
        GlobalVariables.instance.gv_UserLoginDateTime = new Date();
        VersusApplication.instance.wentIdleDateTime = new Date();

        // The backup must be copied before the grants below. If it were taken afterwards it would
        // hold all "1" values, and logout could not restore the purchase-based access.
        GlobalVariables.instance.gv_permissionsDictionaryBackup = new HashMap<>() ;

        GlobalVariables.instance.gv_permissionsDictionaryBackup.putAll(GlobalVariables.instance.gv_permissionsDictionary);

        // Set logged in user to have full access to app
        GlobalVariables.instance.gv_permissionsDictionary.put("CFB", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("CBB", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NBA", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NHL", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("MLB", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("WNBA", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("PLS", "1") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("MLS", "1");
    }

    /**
     * Reverts to the permissions saved at login. The zeroing puts change the map object that is
     * then replaced, so the field ends as a fresh copy of the backup. It needs
     * processSuccessfulLogin to have created that backup.
     */
    public static void processLogout() {

        GlobalVariables.instance.gv_permissionsDictionary.put("CFB", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("CBB", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NFL", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NBA", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("NHL", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("MLB", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("WNBA", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("PLS", "0") ;
        GlobalVariables.instance.gv_permissionsDictionary.put("MLS", "0");

        GlobalVariables.instance.gv_permissionsDictionary = new HashMap<>() ;

        GlobalVariables.instance.gv_permissionsDictionary.putAll(GlobalVariables.instance.gv_permissionsDictionaryBackup) ;

        GlobalVariables.instance.gv_IsUserLoggedIn = false ;
    }

    /**
     * Up icon for a positive value and down icon for a negative one; zero, and NaN, which fails
     * both tests, return -1.
     */
    public static int getArrow(float val) {
        int iResult = -1 ;

        if (val > 0)
            iResult = R.drawable.icon_up ;
        else
        if (val < 0)
            iResult = R.drawable.icon_down ;

        return iResult ;
    }

    /**
     * Star icon for prestige 1 to 5; any other value returns -1.
     */
    public static int getPrestigeImageName(int prestige) {

        if (prestige == 5) {
            return R.drawable.icon_5star ;
        }
        else
        if (prestige == 4) {
            return R.drawable.icon_4star ;
        }
        else
        if (prestige == 3) {
            return R.drawable.icon_3star ;
        }
        else
        if (prestige == 2) {
            return R.drawable.icon_2star ;
        }
        else
        if (prestige == 1) {
            return R.drawable.icon_1star ;
        }
        return -1 ;
    }

    /**
     * Chevron chosen by the sign of the rank change; zero returns -1.
     */
    public static int getRankChangeImage(int rank) {

        if (rank > 0)
            return R.drawable.icon_up_chevron ;
        else
        if (rank < 0)
            return R.drawable.icon_down_chevron ;

        return -1 ;
    }

    /**
     * Rating arrow chosen by the sign; zero returns -1.
     */
    public static int getRatingTrendImage(int rank) {

        if (rank > 0)
            return R.drawable.icon_arrow_up_rating ;
        else
        if (rank < 0)
            return R.drawable.icon_arrow_down_rating ;

        return -1 ;
    }

}
