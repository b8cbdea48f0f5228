/*
 * Profile-info fetch result: the User on success, or a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.User;

public interface OnGetUserProfileInfoListener {
    void onGetUserProfileInfoSuccessful(User user);

    void onGetUserProfileInfoUnsuccessful(Integer errorCode);
}
