/*
 * Presenter contract for changing a password, including the success and failure callbacks that the
 * iterator invokes.
 */
package com.alnevo.uclasocial.presenters.changepassword;

public interface ChangePasswordPresenter {
    void startChangePasswordProcess(String oldPassword, String newPassword, String newPasswordConfirm);
    void changePasswordSuccessfull();
    void failed(int errorCode);
    void passwordValid(String oldPassword, String newPassword);
    void destroy();
}
