/*
 * Posts a JSON object to a URL and returns the parsed JSON reply, or null on failure. The response
 * status code goes into AppConstants.Status for other code to read. The reply body is passed
 * through Utils.convertStandardJSONString before it is parsed.
 */
package com.nordania.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection_Post {

	/**
	 * Applies only to opening the connection, in milliseconds (20 s); reads have no timeout set
	 * here.
	 */
	private static final int TIME_OUT = 20000;
	/**
	 * Sets the reader's buffer size in characters.
	 */
	private static final int BUF_SIZE = 8;
	private static final String CHAR_SET = "UTF-8";

	/**
	 * When true, the JSON body is attached; when false, the POST goes out with no body.
	 */
	private boolean Type;

	public HttpConnection_Post(boolean type) {
		this.Type = type;
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public JSONObject sendJson(JSONObject request, String url) {
		JSONObject SendJsonData = null;
		try {
			HttpPost httpPost = new HttpPost(url);
            CommonTask.printLog("","URL:" + url);
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams
					.setConnectionTimeout(client.getParams(), TIME_OUT);
			StringEntity se = new StringEntity(request.toString(), CHAR_SET);
            CommonTask.printLog("","request: " + request.toString());
			httpPost.setHeader("Accept", "application/json");
			se.setContentType(new BasicHeader("Content-Type",
					"application/json"));
			if (Type)
				httpPost.setEntity(se);
			HttpResponse response = client.execute(httpPost);
			HttpEntity resEntityGet = response.getEntity();
			AppConstants.Status = response.getStatusLine().getStatusCode();
            CommonTask.printLog("","Response Status - " + response.getStatusLine());
			if (resEntityGet != null) 
			{
				InputStream inputStream = resEntityGet.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, CHAR_SET), BUF_SIZE);
				
				StringBuilder sb = new StringBuilder();
				
				String line = null;
				
				while ((line = reader.readLine()) != null) 
				{
					// Each line is re-terminated with "\n", so line breaks inside the reply are
					// kept for the JSON conversion.
					sb.append(line + "\n");
				}
				inputStream.close();
				
				String stringMyJson = sb.toString();
				SendJsonData = new JSONObject(Utils.convertStandardJSONString(stringMyJson));
			}
			else {
                CommonTask.printLog("","-------response is null-------");
			}

		} catch (UnsupportedEncodingException e) {
            CommonTask.printLog("","HttpCoonection UnsupportedEncodingException: " + e.toString());
		} catch (ClientProtocolException e) {
            CommonTask.printLog("", "HttpCoonection ClientProtocolException: " + e.toString());
		} catch (IOException e) {
            CommonTask.printLog("", "HttpCoonection IOException: " + e.toString());
		} catch (JSONException e) {
            CommonTask.printLog("", "HttpCoonection JSONException: " + e.toString());
		}

		return SendJsonData;

	}
}
