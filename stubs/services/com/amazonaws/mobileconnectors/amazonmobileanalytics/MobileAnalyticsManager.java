/*
 * A plain stand-in for Amazon Mobile Analytics, which no package registry serves.
 * Nothing is sent anywhere.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

public class MobileAnalyticsManager {

	private static MobileAnalyticsManager instance;

	private final EventClient eventClient = new EventClient();

	/**
	 * The context, appId and identityPoolId are ignored, while the real manager uses them to set
	 * itself up.
	 */
	public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context,
			String appId, String identityPoolId) {
		if (instance == null) {
			instance = new MobileAnalyticsManager();
		}
		return instance;
	}

	public EventClient getEventClient() {
		return eventClient;
	}
}
