/*
 * Verification callbacks, each with a success flag, for the user, the phone number and the code,
 * plus an error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface VerifyUserListener {
    void verifyUser(boolean isSuccessful);

    void verifyPhoneNumber(boolean isSuccessful);

    void verifyCode(boolean isSuccessful);
    void error(Integer errorcode);
}
