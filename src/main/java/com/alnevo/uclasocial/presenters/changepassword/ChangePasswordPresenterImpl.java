/*
 * Presenter for changing a password. It shows loading, validates the old and new passwords through
 * the iterator, and hands valid input to the iterator for the server call. The iterator calls back
 * changePasswordSuccessfull or failed, and both of these hide loading, so each result ends with
 * hideLoading.
 */
package com.alnevo.uclasocial.presenters.changepassword;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {
    IChangePasswordView changePasswordView;
    ChangePasswordIterator changePasswordIterator;

    public ChangePasswordPresenterImpl(IChangePasswordView changePasswordView) {
        this.changePasswordView = changePasswordView;
        changePasswordIterator = new ChangePasswordIteratorImpl();
    }

    @Override
    public void startChangePasswordProcess(String oldPassword, String newPassword, String newPasswordConfirm) {
        changePasswordView.showLoading();
        // An empty old password fails with code 88 before the new password is checked.
        if (changePasswordIterator.isOldPasswordValid(oldPassword)) {
            int result = changePasswordIterator.validateNewPassword(newPassword, newPasswordConfirm);
            // 2 means the new password is valid
            if (result == 2) {
                passwordValid(oldPassword, newPassword);
            } else {
                failed(result);
            }
        } else {
            failed(88);
        }
    }

    @Override
    public void changePasswordSuccessfull() {
        changePasswordView.hideLoading();
        changePasswordView.showMessageChangePassSuccessfull();
        changePasswordView.clearPassword();
    }

    @Override
    public void failed(int errorCode) {
        changePasswordView.hideLoading();
        changePasswordView.showError(errorCode);
    }

    @Override
    public void passwordValid(String oldPassword, String newPassword) {
        changePasswordIterator.doChangePassword(oldPassword, newPassword, this);
    }

    @Override
    public void destroy() {
        // Cancels any pending request before the view is released.
        changePasswordIterator.unSubscribeData();
        changePasswordView = null;
    }
}
