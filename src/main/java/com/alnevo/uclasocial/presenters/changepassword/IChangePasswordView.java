/*
 * View callbacks that the change-password presenter uses for loading, errors and success.
 */
package com.alnevo.uclasocial.presenters.changepassword;

public interface IChangePasswordView {
    void showLoading();
    void hideLoading();
    void showError(int errorCode);

    void showMessageChangePassSuccessfull();

    void clearPassword();
}
