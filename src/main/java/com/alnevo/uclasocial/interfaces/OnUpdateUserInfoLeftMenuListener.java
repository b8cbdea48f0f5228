/*
 * Passes a User whose info is shown in the left menu.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.User;

public interface OnUpdateUserInfoLeftMenuListener {
    void onUpdateUserInfoleftMenu(User user);
}
