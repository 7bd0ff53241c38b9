/*
 * A plain stand-in for Google Analytics, which no package registry serves.
 * Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void reportActivityStart(Activity activity) {
		Log.d(TAG, "Activity start: " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.d(TAG, "Activity stop: " + activity.getClass().getSimpleName());
	}

	/**
	 * The trackingId is ignored, while the real tracker is bound to that property.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
