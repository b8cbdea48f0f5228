/*
 * Handles the email verification status for a ParentActivityV2: when verification is due it sets
 * the interval flag and shows the verify popup, when not due it clears the flag, and when already
 * verified it marks the current user as verified.
 */
package com.alnevo.uclasocial.activity.base;

import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.utils.CustomDialogUtils;

class VerifyStatusCallback implements VerifyManager.ICheckEmailVerificationStatus {
    final ParentActivityV2 activity;

    VerifyStatusCallback(ParentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void openVerifyEmailNow() {
        LocalData.setNeedVerifyEmailOverIntervalDay(true);
        // Cancelability is read back from the LocalData flag just set, so the popup follows
        // whatever isNeedVerifyEmailOverIntervalDay returns.
        boolean dialogCancelable = !LocalData.isNeedVerifyEmailOverIntervalDay();
        CustomDialogUtils.showEmailVerifyPopup(activity.parentContext, dialogCancelable,
                new ValidateEmailCallback(this, dialogCancelable));
    }

    @Override
    public void donotNeedOpenVerifyEmailNow() {
        LocalData.setNeedVerifyEmailOverIntervalDay(false);
    }

    @Override
    public void emailVerifed() {
        AlnevoUsersManager.getInstance().getCurrentUser().setEmailVerify(true);
    }
}
