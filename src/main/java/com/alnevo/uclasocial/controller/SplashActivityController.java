/*
 * Fetches the app settings from the web service when the splash screen starts, then tells the
 * caller which screen code comes next. Success and failure both continue to handleNextScreen. Only
 * a successful fetch clears the stored flag that asks for the settings call.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

public class SplashActivityController {

    /**
     * Call web service App Setting in first running Application
     *
     * @param generalWSCallback
     */
    public void callWebServiceSetting(final Context context, final IGeneralWSCallback generalWSCallback) {
        SettingsManager.getInstance().getAppSettings(context, new IGeneralWSCallback<SettingObject>() {
            @Override
            public void success(SettingObject settingObject) {
                // Only a successful fetch clears the flag, so after a failure the stored flag
                // still asks for the settings call.
                SharePreferencesManager.setNeedToCallSettingWS(context, false);
                handleNextScreen(context, generalWSCallback);
            }

            @Override
            public void fail(int errorCode) {
                handleNextScreen(context, generalWSCallback);
            }
        });
    }

    /**
     * Check and show screen WorkThought
     *
     * @param context
     * @param generalWSCallback
     */
    private void handleNextScreen(Context context, IGeneralWSCallback generalWSCallback) {
        boolean isFirstRun;
        // load() runs before getUserId() is read, so the check uses the user data held after
        // loading.
        AlnevoUsersManager.getInstance().getCurrentUser().load();
        // The intro counts as a first run only when all three hold: the walkthrough has not been
        // shown, there is no user ID, and the settings enable the intro.
        isFirstRun = !SharePreferencesManager.isShowWorkthoughtScreen(context) &&
                TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()) &&
                SettingsManager.getInstance().getSettingObject(context).getEnableIntro();

        if (!isFirstRun) {
            generalWSCallback.success(86);
        } else {
            // The shown flag is saved before reporting 85, so every later call reports 86.
            SharePreferencesManager.setIsShowWorkthoughtScreen(context,true);
            generalWSCallback.success(85);
        }
    }


}
