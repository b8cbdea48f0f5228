/*
 * Contract for the change-password logic: local checks, the server call and cancelling that call.
 */
package com.alnevo.uclasocial.presenters.changepassword;

public interface ChangePasswordIterator {
    int validateNewPassword(String newPass, String confirmPass);
    void doChangePassword(String oldPassword, String newPassword, ChangePasswordPresenter presenter);
    boolean isOldPasswordValid(String oldPassword);
    void unSubscribeData();
}
