/*
 * A plain stand-in for the GCM client's registrar, which no package registry serves.
 * Nothing is sent anywhere: register() makes a registration id on the device, keeps it, and
 * hands it to the app's GCMIntentService the way Google's registration would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFS_NAME = "gcm_registration";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	/**
	 * The senderIds are ignored, while the real registrar sends them with its registration
	 * request.
	 */
	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.randomUUID().toString();
		prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
