/*
 * Handles Google Cloud Messaging callbacks for the app. A pushed message carrying a "message"
 * extra is shown as a system notification, but only while the user's notification preference is
 * on. A new registration id is broadcast to CountrySelectionActivity's action under a key taken
 * from a string resource. Errors are only logged.
 */
package com.zenvovan.pharma.prevalinapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.nordania.app.utils.CommonTask;
import com.nordania.app.utils.PreferencesManager;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onError(Context context, String msg) {
		CommonTask.printLog("", "OnError GCM Service : " + msg);
	}

	@Override
	protected void onMessage(Context paramContext, Intent data) {
		CommonTask.printLog("", "GCM Message Received...");
		// Messages without the "message" extra are ignored.
		if (data.hasExtra("message")) {
			CommonTask.printLog("", "Msg:" + data.getStringExtra("message"));
			PreferencesManager prefMng = new PreferencesManager(paramContext);
			CommonTask.printLog("",
					"Show Notification ? : " + prefMng.isNotification());
			// The preference is read fresh from PreferencesManager on every message, so turning it
			// off takes effect on the next push.
			if (prefMng.isNotification()) {
				generateNotification(paramContext, data.getStringExtra("message"));
			}
		}
	}

	@Override
	protected void onRegistered(Context paramContext, String regID) {
		Log.e("GCMBaseIntentService", "On registered");
		CommonTask.printLog("", "On Registered GCM Service...");
		CommonTask.printLog("", "Registered ID received");
		// The id travels in the extra named by R.string.gcm_id, so the receiver must read that
		// same key.
		Intent intent = new Intent(
				CountrySelectionActivity.GET_GCM_ID_ACTION_FROM_SERVICE)
				.putExtra(
						paramContext.getString(R.string.gcm_id),
						regID);

		this.sendBroadcast(intent);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a new
		// one.
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and no flags, so each notification reuses the same pending intent for
		// MainActivity.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		 NotificationCompat.Builder builder = new NotificationCompat.Builder(
		 context);

		 // BigTextStyle lets long messages expand; setWhen(0) sets the shown time to zero instead
		 // of the current time held in "when".
		 Notification notification = builder
		 .setContentIntent(intent)
		 .setSmallIcon(icon)
		 .setTicker("Nordania")
		 .setWhen(0)
		 .setAutoCancel(true)
		 .setContentTitle("Nordania")
		 .setStyle(
		 new NotificationCompat.BigTextStyle()
		 .bigText(message)).setContentText(message)
		 .build();

			// Assigning flags replaces any flags the builder set, leaving only auto-cancel, and
			// sound and vibration are then added to the defaults.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
					// The fixed id 989 makes each new message replace the previous notification
					// rather than add another.
					notificationManager.notify(989, notification);
		

	}
	
}
