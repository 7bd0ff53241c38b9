/*
 * Runs one blocking server request off the UI thread, shows a modal progress dialog while it runs,
 * and hands the raw result to a CommonInterface callback. The request arguments go unchanged to
 * ServerConnection.Request, so callers must follow its selector layout. Static helpers cover alert
 * dialogs, trimming timestamps to whole days, logging, and great-circle distance.
 */
package com.nordania.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvovan.pharma.prevalinapp.AppTranslatedName;
import com.zenvovan.pharma.prevalinapp.MainApplicationClass;
import com.zenvovan.pharma.prevalinapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTask extends AsyncTask<String, Void, String> {

	private ProgressDialog progressDialog;
	private CommonInterface commonInterface;
	private Activity mContext;

	public CommonTask(CommonInterface commonInterface,Activity activity) {
		this.commonInterface = commonInterface;
		this.mContext = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Hides any progress dialog held in MainApplicationClass so that only this task's dialog
		// is visible.
		if (MainApplicationClass.progressDialog != null) {
			if (MainApplicationClass.progressDialog.isShowing()) {
				MainApplicationClass.progressDialog.dismiss();
			}
		}
		
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(AppTranslatedName.pleaseWait);
		progressDialog.setMessage(AppTranslatedName.loading);
		progressDialog.setCancelable(false); // disable dismiss by tapping
												// outside of the dialog
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		return ServerConnection.Request(params);
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
        Log.d("asd", "Result " + result);
        // runOnUiThread runs at once on the UI thread, so the callback finishes before this task's
        // dialog is dismissed.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonInterface.resultCallBack(result);
            }
        });

		if (progressDialog.isShowing() && progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public static void alertUser(Context context, String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle(R.string.warning);
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(true)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Formats the timestamp as "dd MMM yyyy" and parses it back, dropping the time of day and
	 * giving local midnight of that day. It returns null if the parse fails.
	 */
	public static Date getDate1(long date) {
		Date date1 = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
			Date d = new Date(date);
			date1 = sdf.parse(sdf.format(d));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * Uses the same steps as getDate1 and gives the same local-midnight result for the same input.
	 */
	public static Date getDate2(long date) {
		Date date1 = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
			Date d = new Date(date);
			date1 = sdf.parse(sdf.format(d));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * Writes msg at error level under a fixed tag, followed by a separator line.
	 */
	public static void printLog(String s,String msg){
		Log.e("PrevalineApp",msg);
		Log.e("","----------------------");
	}

	/**
	 * Uses the spherical law of cosines. The angle in degrees is multiplied by 60 × 1.1515 statute
	 * miles, then by 1.609344 to give kilometres. For example, two points one degree of latitude
	 * apart give 60 × 1.1515 × 1.609344 ≈ 111.19 km.
	 */
	public static double distance(double lat1, double lon1, double lat2,
			double lon2) {

		double theta = lon1 - lon2;

		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		// Rounding can push the cosine slightly above 1, and acos would then return NaN; clamping
		// to 1 gives 0 for identical points.
		dist = Math.acos(Math.min(dist, 1));
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515 * 1.609344;

		return (dist);
	}

	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

}
