/*
 * View contract for a profile-creation screen: show or hide loading, fill in user data, move to
 * the next screen, and supply a Context.
 */
package com.alnevo.uclasocial.interfaces;

import android.content.Context;

public interface ICreateNormalProfileView {

    void showLoading();

    void hideLoading();

    void gotoNextScreen();

    void setUserInfoData();

    Context getContext();
}
