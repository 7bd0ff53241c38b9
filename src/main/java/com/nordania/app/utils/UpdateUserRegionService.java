/*
 * Background service that sends the user's language, region, device and user ids to the server
 * through ServerConnection case 4. It then stops itself once the request task completes.
 */
package com.nordania.app.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

public class UpdateUserRegionService extends IntentService {

    public UpdateUserRegionService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra is null, and string concatenation puts "null" into the request URL.
            String userid = intent.getStringExtra("userid");
            String regionid = intent.getStringExtra("regionid");
            String langid = intent.getStringExtra("langid");
            String gcmID = intent.getStringExtra("gcmID");
            Log.e("", userid + " - " + regionid + " - " + langid+ " - " +gcmID);
            // With this order, case 4 sends langid as language_id, regionid as regionid, gcmID as
            // d_id and userid as user_id.
            new UpdateUserRegion().execute(langid, regionid, gcmID, userid);
        }
    }

    class UpdateUserRegion extends
            AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            CommonTask.printLog("","Service Started..");
            try {
                // Exceptions are already caught inside Request, so a failure appears here as the
                // logged response "TimeOut".
                String r = ServerConnection.Request("4",WebServices.USER_INFO, params[0], params[1], params[2], params[3]);
                Log.e("PrevalineApp", "Service..Response-->" + r);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stopSelf();
        }
    }
}
