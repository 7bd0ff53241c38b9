/*
 * Builds a GET-style POST URL from positional string arguments, sends it, and returns the whole
 * response body as text. It also checks whether any network reports a connected state.
 */
package com.nordania.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerConnection {

	/**
	 * input[0] picks the URL layout and input[1] is the base URL prefix; the rest are query
	 * values. In case 1, input[4] becomes d_id and input[5] becomes gcm_id. Any exception, such as
	 * a non-numeric selector or too few arguments, is printed and "TimeOut" is returned in place
	 * of a body.
	 */
	public static String Request(String... input) {
		String response_body;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = null;

		try {
			for (int i = 0; i < input.length; i++) {

			}

			switch (Integer.parseInt(input[0])) {

			case 0:
				httppost = new HttpPost(input[1]);
				break;
			case 1:
				httppost = new HttpPost(input[1]+"language_id=" + input[2] + "&regionid="
						+ input[3]+"&gcm_id="+input[5]+"&d_id="+input[4]);
				break;
			case 2:
				httppost = new HttpPost(input[1]+"regionid="+input[2]);
				break;
			// Only the country id is URL-encoded; values in the other cases are concatenated raw.
			case 3:
				httppost = new HttpPost(input[1]+"countryid="+URLEncoder.encode(input[2],
                        "UTF-8"));
				break;
			case 4:
                CommonTask.printLog("","Update User Info : " + input[4]);
				httppost = new HttpPost(input[1]+"language_id=" + input[2] + "&regionid="
						+ input[3]+"&d_id="+input[4]+"&user_id="+input[5]);
				break;
			}

			HttpResponse response = httpclient.execute(httppost);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			char[] charArray = new char[1024];
			int numCharsRead;
			StringBuffer sb = new StringBuffer();
			// Reads in 1024-character chunks until the stream ends.
			while ((numCharsRead = in.read(charArray)) > 0) {
				sb.append(charArray, 0, numCharsRead);
			}
			response_body = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			response_body = "TimeOut";
		}
		return response_body;
	}

	
	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when there is no
	 * connectivity service or no network info.
	 */
	public static boolean isConnectingToInternet(Context _context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

}
