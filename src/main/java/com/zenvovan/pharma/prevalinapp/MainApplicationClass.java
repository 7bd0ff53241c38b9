/*
 * Process-wide state, set up before any activity: Mobile Analytics at start, a lazily created
 * Google Analytics tracker per TrackerName, and the current translation. onCreate reloads the
 * saved language's text from DatabaseHelper. setTranslations swaps the JSON object later, and
 * getTranslatedString looks keys up in whichever object was set last.
 */
package com.zenvovan.pharma.prevalinapp;

import android.app.Application;
import android.app.ProgressDialog;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nordania.app.utils.PreferencesManager;
import com.zenvovan.prevalinapp.database.DatabaseHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the analytics clients and the current language's translation for every screen.
 */
public class MainApplicationClass extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	public static MobileAnalyticsManager analytics;
	public static ProgressDialog progressDialog;

	/**
	 * Filled only inside the synchronized getTracker, so two threads never create two trackers for
	 * one name.
	 */
	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * The translation call's JSON object, key to text. Empty until a language is chosen.
	 */
	private JSONObject translations = new JSONObject();

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = MobileAnalyticsManager.getOrCreateInstance(this, "APP_ID", "IDENTITY_POOL_ID");

		// A restarted app keeps the language chosen before.
		String languageCode = new PreferencesManager(this).getSelectedLanguageCode();
		if (languageCode != null) {
			setTranslations(DatabaseHelper.getInstance(this).getLanguageData(languageCode));
		}
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-APP-TRACKER"));
		}
		return mTrackers.get(trackerId);
	}

	public void setTranslations(String translation) {
		try {
			// On a parse failure the previous translation stays in use.
			translations = new JSONObject(translation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the key itself when the translation has no text for it.
	 */
	public String getTranslatedString(String key) {
		return translations.optString(key, key);
	}

	public String getTranslatedString(int resId) {
		// The resource's text is the key: if it reads POLLEN and the translation lacks POLLEN,
		// POLLEN itself is returned.
		return getTranslatedString(getString(resId));
	}
}
