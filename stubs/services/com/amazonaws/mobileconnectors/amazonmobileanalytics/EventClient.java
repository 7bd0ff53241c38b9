/*
 * A plain stand-in for the event client of Amazon Mobile Analytics, which no package registry
 * serves. Nothing is sent anywhere: recorded events stay in memory until submitted, and
 * submitting logs them and clears them.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventClient {

	private static final String TAG = "MobileAnalytics";

	private final List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();

	public AnalyticsEvent createEvent(String eventType) {
		return new AnalyticsEvent(eventType);
	}

	public synchronized void recordEvent(AnalyticsEvent event) {
		events.add(event);
	}

	public synchronized void submitEvents() {
		for (AnalyticsEvent event : events) {
			Log.i(TAG, "Event: " + event);
		}
		events.clear();
	}
}
