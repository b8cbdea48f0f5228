/*
 * Declares the contract for choosing a user type. The view shows loading and messages, binds the
 * list of user types, and moves on to the profile-photo upload screen. The presenter fetches the
 * list as an Observable, turns the user's selection into one id, caches it, and releases its
 * resources in destroy.
 */
package com.alnevo.uclasocial.presenters.selectUserType;

import android.content.Context;

import com.alnevo.uclasocial.object.userType.UserType;
import com.alnevo.uclasocial.services.responseOBjects.UserTypeListEntity;

import java.util.ArrayList;

import rx.Observable;

public interface SelectUserTypePresenter {
    interface View{
        void showLoading();
        void hideLoading();
        void showMessage(String message);
        Context getContext();
        void bindIntentList(ArrayList<UserType> userTypes);
        void gotoUploadProfilePhotoScreen();
    }

    interface Presenter{
        void initObservableGetUserType();
        void initObservableGetUserTypeSelected();
        Observable<UserTypeListEntity> getUserTypeList();
        void startGetUserType();
        void getSelectedUserType(ArrayList<UserType> listUsertTypeFromServer);
        Observable<String> getUserTypeIdSelected(ArrayList<UserType> listUsertTypeFromServer);
        Observable<String> cacheUserTypeIdSelected(String usertTypeId);
        void destroy();
    }
}
