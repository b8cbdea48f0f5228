/*
 * Declares the steps a profile-creation strategy supplies: set up the view, check the fields, take
 * user data and validate with the server.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.User;

public interface CreateProfileStrategy {

    void setupProfileView();

    boolean isProfileFieldsValid();

    void setUserData(User user);

    void validateUserInfoWithServer();
}
