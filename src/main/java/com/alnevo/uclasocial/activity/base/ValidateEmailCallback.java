/*
 * Listener for the email check started from the verify-email popup: only a valid email proceeds,
 * calling processBeforeOpenVerifyPopupnow on the owning VerifyStatusCallback's activity with the
 * same cancelable flag, and every other outcome is ignored.
 */
package com.alnevo.uclasocial.activity.base;

import com.alnevo.uclasocial.managers.VerifyManager;

class ValidateEmailCallback implements VerifyManager.IValidateEmailListener {
    final VerifyStatusCallback callback;

    final boolean dialogCancelable;

    ValidateEmailCallback(VerifyStatusCallback verifyStatusCallback, boolean dialogCancelable) {
        this.callback = verifyStatusCallback;
        this.dialogCancelable = dialogCancelable;
    }

    @Override
    public void emailValid(String email) {
        callback.activity.processBeforeOpenVerifyPopupnow(dialogCancelable);
    }

    @Override
    public void emailInvalid(String email) {

    }

    @Override
    public void emailExisted(String email) {

    }

    @Override
    public void error(Integer errorCode) {

    }
}
