/*
 * Holds the app's display strings as public static fields that start with built-in defaults and
 * are read directly by other code, such as the progress dialogs in Api. initFromJson reassigns
 * every field from the application's translation lookup. Text read before it runs is the default,
 * and text read afterwards is the looked-up value. Calling it again repeats every lookup and
 * overwrites the fields once more.
 */
package com.zenvovan.pharma.prevalinapp;

import android.app.Activity;
import android.text.TextUtils;

public class AppTranslatedName {

	/**
	 * Defaults used until initFromJson runs; the fields are non-final, so a reassignment is seen
	 * by every reader at once.
	 */
	public static String forecast = "Forecast1";
	public static String monday = "MON1";
	public static String tuesday = "TUE1";
	public static String wednesday = "WED1";
	public static String thursday = "THU1";
	public static String friday = "FRI1";
	public static String saturday = "SAT1";
	public static String sunday = "SUN1";
	
	public static String click_here = "CLICK HERE1";
	public static String click_range = "FOR THE WHOLE RANGE1";
	
	public static String today = "Today1";
	public static String pollen = "POLLEN11";
	
	public static String count = "count11";
	public static String trees = "TREES1";
	public static String orange = "SOMEWHAT1";
	public static String grass = "GRASS1";
	public static String geen = "NO1";
	public static String herbs = "HERBS1";
	public static String moring = "Morning1";
	public static String noon = "Noon1";
	public static String evening = "Evening1";

	public static String medical_device = "Medical device. Please read instructions before use.1";
	public static String get_to_work = "Gets to work in 3 mins1";

	public static String weining = "FEW1";
	public static String veel = "Lots Of1";
	public static String city_hint = "City, Country1";
	public static String set_current_location = "Set Current Location1";
	public static String confirm = "Confirm1";

	public static String no_city_found = "No city found.";
	public static String enter_city_name = "Please enter city name.";
	public static String check_internet_connection = "Please check your Internet connection!";
	public static String ok = "OK";
	public static String retry = "RETRY";
	public static String network_error = "Network_Error !";
	public static String try_again = "Try again ";
	public static String warning = "Warning !";
	public static String change_home_country = "Change Home Country";
	public static String enter_new_location = "Enter New Location";
	public static String error = "Error!";
	
	public static String disclaimer = "Disclaimer1";
	public static String rights_reserved = "ALL RIGHTS RESERVED1";
	public static String setting = "SETTINGS1";
	public static String notification = "NOTIFICATIONS1";
	public static String geoLoaction = "GEOLOCALISATION1";
	public static String data_provided = "Data Provided By1";
	public static String reset_default = "Reset Default Settings1";
	   
	/**
	 * The default is the lookup key's own text; once looked up, initFromJson makes sure the value
	 * carries a URL scheme.
	 */
	public static String banner_url = "BANNER_URL";
	public static String banner_image = "https://images.example/logo.png";
	
	/**
	 * Api reads these two each time it builds a progress dialog, so dialogs shown before
	 * initFromJson use these values.
	 */
	public static String pleaseWait = "Please Wait";
	public static String loading = "Loading";
	

	/**
	 * Casts the activity's Application to MainApplicationClass, so calling it from an app with
	 * another Application class throws ClassCastException. Each key is passed exactly as written,
	 * with its mixed casing, spaces and underscores. Each result replaces the field's previous
	 * value unchecked, apart from click_range and banner_url.
	 */
	public static void initFromJson(Activity activity) {
		MainApplicationClass app = (MainApplicationClass) activity.getApplication();

		forecast = app.getTranslatedString("FORECAST");
		monday = app.getTranslatedString("MON");
		tuesday = app.getTranslatedString("TUE");
		wednesday = app.getTranslatedString("WED");
		thursday = app.getTranslatedString("THU");
		friday = app.getTranslatedString("FRI");
		saturday = app.getTranslatedString("SAT");
		sunday = app.getTranslatedString("SUN");
		
		click_here = app.getTranslatedString("CLICK HERE");
		click_range = app.getTranslatedString("CLICK_HERE_FOR_THE_FULL_PRODUCT_LINE");
		// If the lookup gives back the very key it was asked for, that result is treated as
		// unmatched and the spaced spelling is tried instead. For example, a result of
		// CLICK_HERE_FOR_THE_FULL_PRODUCT_LINE triggers the second lookup.
		if (TextUtils.equals(click_range, "CLICK_HERE_FOR_THE_FULL_PRODUCT_LINE"))
			click_range = app.getTranslatedString("CLICK HERE FOR THE FULL PRODUCT LINE");

		// The whole sentence, punctuation included, is the lookup key.
		medical_device = app.getTranslatedString("Please include here if there is any regulatory requirement to add e.g. Medical Device. Please read instructions before use. Gets to work in 3 mins.");
		get_to_work = app.getTranslatedString("get_to_work");
		
		today = app.getTranslatedString("TODAY");
		pollen = app.getTranslatedString("POLLEN");
		count = app.getTranslatedString("POLLEN_COUNT");
		trees = app.getTranslatedString("TREE");
		grass = app.getTranslatedString("GRASS");
		herbs = app.getTranslatedString("HERBS");
		
		moring = app.getTranslatedString("MORNING");
		noon = app.getTranslatedString("NOON");
		evening = app.getTranslatedString("EVENING");
		
		geen = app.getTranslatedString("NO POLLEN");
		weining = app.getTranslatedString("FEW POLLEN");
		orange = app.getTranslatedString("SOMEWHAT POLLEN");
		veel = app.getTranslatedString("LOTS OF POLLEN");

		setting = app.getTranslatedString("SETTINGS");
        notification = app.getTranslatedString("NOTIFICATIONS");
        geoLoaction = app.getTranslatedString("GEOLOCALISATION");
		data_provided = app.getTranslatedString("DATA_PROVIDED_BY");
		reset_default = app.getTranslatedString("reset_default");
		rights_reserved = app.getTranslatedString("ALL_RIGHTS_RESERVED");
		disclaimer = app.getTranslatedString("DISCLAIMER");

		set_current_location = app.getTranslatedString("Set Current Location");
		city_hint = app.getTranslatedString("SELECT_CITY,_COUNTRY");
		confirm = app.getTranslatedString("CONFIRM");
		
		pleaseWait = app.getTranslatedString("PLEASE_WAIT");
		loading = app.getTranslatedString("LOADING");

		retry = app.getTranslatedString("Retry");
		network_error = app.getTranslatedString("NETWORK_ERROR");
		no_city_found = app.getTranslatedString("no_city_found");
		enter_city_name = app.getTranslatedString("enter_city_name");

		// This field's key does not share its name: the connection message comes from
		// UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN.
		check_internet_connection = app.getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN");
		ok = app.getTranslatedString("ok");
		try_again = app.getTranslatedString("try_again");
		warning = app.getTranslatedString("warning");
		change_home_country = app.getTranslatedString("change_home_country");
		enter_new_location = app.getTranslatedString("enter_new_location");
		error = app.getTranslatedString("error");

		
		banner_url = app.getTranslatedString("BANNER_URL");
		if (!banner_url.startsWith("http://") && !banner_url.startsWith("https://"))
			banner_url = "http://" + banner_url;

		// Unlike banner_url, the image address is stored as returned, with no scheme added.
		banner_image = app.getTranslatedString("banner_image");
	}

}
