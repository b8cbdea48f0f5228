/*
 * User-info update result: success, or failure with a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnUpdateUserInfoListener {
    void onUpdateUserInfoSuccessful();

    void onUPdateUserInfoUnsuccessful(Integer errorCode);
}
