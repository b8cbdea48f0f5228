package com.alnevo.uclasocial.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Checks on the JSON messages that arrive over PubNub.
 */
public class ChatUtils {

    /** A chat message names its sender, receiver and id and carries its time. */
    public static boolean isValidMessageJSON(JSONObject json) {
        return json != null && !TextUtils.isEmpty(json.optString("sender_id")) && !TextUtils.isEmpty(json.optString("receiver_id"))
                && !TextUtils.isEmpty(json.optString("message_id")) && json.optLong("time", 0) > 0;
    }

    /** A block status message: the sender and its block flag (see PubnubBlockStatusMessage). */
    public static boolean isBlockMessage(JSONObject json) {
        return json != null && json.has("block") && json.has("sender_id");
    }
}
