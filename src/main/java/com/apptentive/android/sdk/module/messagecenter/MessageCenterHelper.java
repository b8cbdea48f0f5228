/*
 * Offers a static method that takes an activity and has an empty body.
 */
package com.apptentive.android.sdk.module.messagecenter;

import android.app.Activity;

public class MessageCenterHelper {
    public static void forceShowIntroDialog(Activity activity) {
    }
}
