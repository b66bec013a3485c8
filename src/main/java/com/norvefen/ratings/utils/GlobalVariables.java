package com.norvefen.ratings.utils;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GlobalVariables {

	public static GlobalVariables instance;

	// Global variable to know if stubs should be used
	public boolean gv_UseStubs = false;

	// Global variable to know if app is in debugger mode
	public boolean gv_Debug = false;

	// Global variable to know if the selected sport was changed
	public boolean gv_SportChanged = false;

	// Global variable for CFB Division
	public String gv_CFBDivision = "FBS";

	// Global variable for the side menu selected row (to highlight)
	public int gv_SelectedIndex = 0;

	// Global variable for User Logged In status
	public boolean gv_IsUserLoggedIn = false;

	// Global variable for User LoginDateTime (when user last logged in)
	public Date gv_UserLoginDateTime = null;

	// Global variable for Share text
	public String gv_shareText = "";

	// Global variable for App Store URL
	public String gv_appStoreURL = "";

	// Global variable for selected Sport
	public String gv_Sport;

	// Subscription permissions for each sport, initialized as "0"
	public Map<String, String> gv_permissionsDictionary;
	public Map<String, String> gv_permissionsDictionaryBackup;

	/**
	 * Needs a Context only to read the default sport. Both maps below start with every sport at
	 * "0".
	 */
	public GlobalVariables(Context c) {
		gv_Sport = Utilities.getDefaultSport(c);

		// Values are strings, so "0" must be compared with equals() and not as a number. The keys
		// are the nine sport codes, with a single "CFB" entry while the CFB division is held
		// separately in gv_CFBDivision.
		gv_permissionsDictionary = new HashMap<String, String>();
		gv_permissionsDictionary.put("CFB", "0");
		gv_permissionsDictionary.put("CBB", "0");
		gv_permissionsDictionary.put("NFL", "0");
		gv_permissionsDictionary.put("NBA", "0");
		gv_permissionsDictionary.put("MLB", "0");
		gv_permissionsDictionary.put("NHL", "0");
		gv_permissionsDictionary.put("WNBA", "0");
		gv_permissionsDictionary.put("PLS", "0");
		gv_permissionsDictionary.put("MLS", "0");

		// A separate HashMap, so edits to gv_permissionsDictionary do not change it. Its key set
		// must stay the same as the main map's.
		gv_permissionsDictionaryBackup = new HashMap<String, String>();
		gv_permissionsDictionaryBackup.put("CFB", "0");
		gv_permissionsDictionaryBackup.put("CBB", "0");
		gv_permissionsDictionaryBackup.put("NFL", "0");
		gv_permissionsDictionaryBackup.put("NBA", "0");
		gv_permissionsDictionaryBackup.put("MLB", "0");
		gv_permissionsDictionaryBackup.put("NHL", "0");
		gv_permissionsDictionaryBackup.put("WNBA", "0");
		gv_permissionsDictionaryBackup.put("PLS", "0");
		gv_permissionsDictionaryBackup.put("MLS", "0");
	}

}
