/*
 * Collects app-wide fixed values: the app ID and analytics key, web and social page URLs, the
 * inactivity window before rechecking subscriptions, an action string, and integer codes for side
 * menu rows, tabs, request types and animation directions.
 */
package com.norvefen.ratings.utils;

public class Constants {

    public static final String AppID = "YOUR_APP_ID";
    public static final String FlurryAPIKey = "YOUR_FLURRY_API_KEY";

    /**
     * The help, terms, privacy and FAQ URLs are built from this domain, so changing it moves all
     * four pages.
     */
    public static final String kDomainURL = "https://www.ratings.example";
    public static final String kHelpURL = kDomainURL + "/html/HelpAndroid.html";
    public static final String kTermsURL = kDomainURL + "/html/TermsAndroid.html";
    public static final String kPrivacyURL = kDomainURL + "/html/PrivacyAndroid.html";
    public static final String kFAQURL = kDomainURL + "/html/FAQAndroid.html";
    public static final String kFacebookURL = "https://www.facebook.com/example";
    public static final String kTwitterURL = "https://twitter.com/example";
    public static final String kInstagramURL = "https://www.instagram.com/example";

    // Number of minutes to allow to pass before we check the subscriptions' validity.
    public static final int kMinutesAllowedInactiveWithoutCheckingSubscriptionValidity = 15;

    // Action used to request a refresh of the subscriptions
    public static final String FILTER_REFRESH_SUBSCRIPTION = "REFRESH_SUBSCRIPTIONS";

    /**
     * Not final, unlike the other constants, so any code can reassign this label at runtime.
     */
    public static String kRemoveFiltersText = "All teams";


    /**
     * Menu codes are not contiguous: 0 to 2, 8 and 17 are unused and NONE is -1, so they cannot
     * serve as direct array indices; each code must stay unique.
     */
    public static final int SIDE_MENU_NONE = -1;
    public static final int SIDE_MENU_FBS = 3;
    public static final int SIDE_MENU_FCS = 4;
    public static final int SIDE_MENU_D2 = 5;
    public static final int SIDE_MENU_D3 = 6;
    public static final int SIDE_MENU_NAIA = 7;
    public static final int SIDE_MENU_CBB = 9;
    public static final int SIDE_MENU_NFL = 10;
    public static final int SIDE_MENU_NBA = 11;
    public static final int SIDE_MENU_WNBA = 12;
    public static final int SIDE_MENU_NHL = 13;
    public static final int SIDE_MENU_MLB = 14;
    public static final int SIDE_MENU_MLS = 15;
    public static final int SIDE_MENU_PLS = 16;
    public static final int SIDE_MENU_LOGIN = 18;
    public static final int SIDE_MENU_SAVED_MATCHUPS = 19;
    public static final int SIDE_MENU_RATE_VERSUS = 20;

    public static final int SIDE_MENU_HELP = 21;
    public static final int SIDE_MENU_FAQ = 22;
    public static final int SIDE_MENU_FACEBOOK = 23;
    public static final int SIDE_MENU_INSTGRAM = 24;
    public static final int SIDE_MENU_TWITTER = 25;

    public static final int SIDE_MENU_TERMS_USE = 26;
    public static final int SIDE_MENU_PRIVACY = 27;

    /**
     * Tab codes run 0 to 3 without gaps.
     */
    public static final int TAB_RANKINGS = 0;
    public static final int TAB_CONFERENCES = 1;
    public static final int TAB_PREDICTIONS = 2;
    public static final int TAB_SIMULATOR = 3;

    /**
     * Each request code must stay distinct so a returned code identifies one kind of request.
     */
    public static final int REQUEST_SORT_OPTIONS = 1000;
    public static final int REQUEST_FILTER = 1001;
    public static final int REQUEST_PICK_TEAM = 1002;


    /**
     * ANIMATION_NONE is 0, the default of an int field, so an unset direction reads as no
     * animation.
     */
    public static final int ANIMATION_NONE = 0;
    public static final int ANIMATION_LEFT = 1;
    public static final int ANIMATION_RIGHT = 2;

}
