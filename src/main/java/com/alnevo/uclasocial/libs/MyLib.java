package com.alnevo.uclasocial.libs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small JSON text helpers.
 */
public class MyLib {

    /** The string under key of the JSON object that starts at offset start of json; "" when absent. */
    public static String parseString(String json, int start, String key) {
        try {
            return new JSONObject(json.substring(start)).optString(key, "");
        } catch (JSONException | NullPointerException | IndexOutOfBoundsException e) {
            return "";
        }
    }
}
