package com.alnevo.uclasocial.presenters.onboarding;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;

/**
 * This interface user presenter to request data
 */
public interface OnBoardingIterator {
    /**
     * This method check username and email is available or not
     *
     * @param mUsername        The username
     * @param mEmail           The email
     * @param generalWSCallback The callback
     */
    void validateUserNameAndEmail(String mUsername, String mEmail, IGeneralWSCallback generalWSCallback);

    /**
     * This method check email is available or not
     *
     * @param email      The email
     * @param iGeneralWSCallback The callback
     */
    void validateUserEmail(String email, IGeneralWSCallback iGeneralWSCallback);

    /**
     * This method check username is available or not
     *
     * @param username         The username
     * @param generalWSCallback The callback
     */
    void validateUserUserName(String username, IGeneralWSCallback generalWSCallback);

    /**
     * This method unsubscribe request call server
     */
    void unSubscribeRx();
}
