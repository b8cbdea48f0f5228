/*
 * Presenter contract for profile creation: local validation, server validation, seeding the user
 * and teardown.
 */
package com.alnevo.uclasocial.presenter;

import com.alnevo.uclasocial.object.User;

public interface CreateNormalProfilePresenter {
    boolean validateLocal(String firstName, String lastName, String email);
    void validateServer();
    void setUserData(User user);
    void onDestroy();
}
