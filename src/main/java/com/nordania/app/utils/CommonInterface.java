/*
 * Declares the callback that receives the raw string result of a CommonTask request.
 */
package com.nordania.app.utils;

public interface CommonInterface {

    public static String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static String RECEIVER_ACTION = "com.nordania.app.utils.Location_Receiver";

    /**
     * Called once per task with the response body, or the string "TimeOut" if the request failed.
     */
    public void resultCallBack(String result);
}
