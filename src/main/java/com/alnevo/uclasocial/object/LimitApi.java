/*
 * Keeps one process-wide list of screens, reached through getInstall, against which screen
 * requests are checked. initScreenLimit takes a JSON array, saves its text to SharedPreferences
 * and parses it into ScreenLimit values with Gson. loadScreenLimit later rebuilds the same list
 * from the saved text, for example after a restart. The check methods search that list for a
 * requested screen, and checkLimitScreen also shows an alert with the stored message when it finds
 * one.
 */
package com.alnevo.uclasocial.object;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class LimitApi {

    public enum ScreenLimit {
        @SerializedName("LM_Feed")
        LM_Feed,
        @SerializedName("LM_Event")
        LM_Event,
        @SerializedName("LM_Groups")
        LM_Groups,
        @SerializedName("LM_FindPeople")
        LM_FindPeople,
        @SerializedName("LM_InviteFriend")
        LM_InviteFriend,
        @SerializedName("LM_Module")
        LM_Module,
        @SerializedName("LM_Settings")
        LM_Settings,
        @SerializedName("LM_SeatingChart")
        LM_SeatingChart,
        @SerializedName("LM_Donate")
        LM_Donate,
        @SerializedName("LM_Membership")
        LM_Membership,
        @SerializedName("Chat")
        Chat,
        @SerializedName("IceBreaker")
        IceBreaker;
    }

    /**
     * Null means no restriction data, and both check methods then return false.
     */
    ArrayList<ScreenLimit> screenLimits;

    String message = "Sorry, but it looks like your membership dues are not current. Please pay to renew your membership";

    private static LimitApi install;

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * later caller sees the list set by initScreenLimit.
     */
    public static LimitApi getInstall() {
        if (install == null) {
            install = new LimitApi();
        }
        return install;
    }

    public void showMessageLimit(Context mContext) {

        // The title argument is empty, and the OK button only dismisses the dialog.
        AlertHelper.showMessageAlertSupportVersion(mContext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "", message, "OK");
    }

    /**
     * Shows the same alert as showMessageLimit.
     */
    public void showMessageLimit1(Context mContext) {

        AlertHelper.showMessageAlertSupportVersion(mContext, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "", message, "OK");
    }

    /**
     * A null array is stored as "", which clears the list. An empty JSONArray becomes "[]" and
     * parses to an empty, non-null list. For ["LM_Feed","Chat"], that text is saved and the list
     * holds LM_Feed and Chat.
     */
    public void initScreenLimit(JSONArray dataArray) {
        String json = "";
        if (dataArray != null) {
            json = dataArray.toString();
        }

        SharedPreferences pref = AlnevoApplication.getInstance().getSharedPreferences("MyPrefsFile",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("RestrictMenuKey", json);
        // commit writes synchronously, so a loadScreenLimit call right afterwards reads the new
        // value.
        editor.commit();

        if (!json.equals("")) {
            Gson gson = new Gson();
            screenLimits = gson.fromJson(json, new TypeToken<ArrayList<ScreenLimit>>() {
            }.getType());
        } else {
            screenLimits = null;
        }
    }

    /**
     * Reads the text saved by initScreenLimit from the same file and key; if nothing was saved
     * yet, the default "" leaves the list null.
     */
    public void loadScreenLimit() {
        SharedPreferences pref = AlnevoApplication.getInstance().getSharedPreferences("MyPrefsFile",
                Context.MODE_PRIVATE);
        String json = pref.getString("RestrictMenuKey", "");

        if (!json.equals("")) {
            Gson gson = new Gson();
            screenLimits = gson.fromJson(json, new TypeToken<ArrayList<ScreenLimit>>() {
            }.getType());
        } else {
            screenLimits = null;
        }

    }

    public boolean checkLimitScreen(Context mContext, ScreenLimit screenLimitCheck) {
        if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.womenveteransalliance")) {
            // View-only users skip the search and get false.
            if (!AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
                if (screenLimits == null) {
                    return false;
                }
                // Shows the alert and returns true on the first entry equal to the requested
                // screen: with [LM_Feed, Chat], a check for Chat matches at index 1.
                for (int i = 0; i < screenLimits.size(); i++) {
                    if (screenLimits.get(i).equals(screenLimitCheck)) {
                        showMessageLimit(mContext);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the same search as checkLimitScreen but returns the result without showing a dialog.
     */
    public boolean checkLimitScreenNotShowPopup(ScreenLimit screenLimitCheck) {
        if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.womenveteransalliance")) {
            if (!AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
                if (screenLimits == null) {
                    return false;
                }
                for (int i = 0; i < screenLimits.size(); i++) {
                    if (screenLimits.get(i).equals(screenLimitCheck)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
