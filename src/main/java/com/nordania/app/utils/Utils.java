/*
 * Unwraps a reply body sent as a JSON string literal, returning any other body unchanged.
 */
package com.nordania.app.utils;

import org.json.JSONException;
import org.json.JSONTokener;

public class Utils {

    /**
     * The Service1.svc endpoint may send its object as one JSON string literal, the object's text
     * in quotes with its own quotes escaped. That literal becomes the object's text; any other body
     * passes unchanged.
     */
    public static String convertStandardJSONString(String data) {
        try {
            // nextValue reads the first value: a quoted literal such as "{\"a\":1}" yields the
            // text {"a":1}, while an object yields a JSONObject and falls through.
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof String) {
                return (String) value;
            }
        } catch (JSONException e) {
            // Unparsable text is logged and returned as given.
            e.printStackTrace();
        }
        return data;
    }
}
