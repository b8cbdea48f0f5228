/*
 * Presenter for the create-profile screen that checks first name, last name and email locally,
 * then validates only the email with the server through the onboarding iterator. validateLocal
 * fills currentUser, which validateServer later reads, so validateLocal or setUserData must run
 * first. The server callback hides loading and then either advances the view or shows the error
 * code as an alert. onDestroy unsubscribes the iterator's Rx work and releases the view.
 */
package com.alnevo.uclasocial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.interfaces.ICreateNormalProfileView;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.presenters.onboarding.OnBoardingIterator;
import com.alnevo.uclasocial.presenters.onboarding.OnBoardingIteratorImpl;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.StringHelper;

import java.lang.ref.WeakReference;

public class CreateNormalProfilePresenterImpl implements CreateNormalProfilePresenter {
    User currentUser;
    OnBoardingIterator mOnBoardingIterator;
    ICreateNormalProfileView mCreateNormalProfileView;

    WeakReference<Context> mContextWeakReference;
    Context mContext;

    public CreateNormalProfilePresenterImpl(ICreateNormalProfileView createNormalProfileView) {
        mCreateNormalProfileView = createNormalProfileView;
        mContextWeakReference = new WeakReference<Context>(mCreateNormalProfileView.getContext());
        mOnBoardingIterator = new OnBoardingIteratorImpl();
        // The context is resolved from the weak reference once and then held in mContext for
        // alerts.
        mContext = mContextWeakReference.get();
    }

    @Override
    public void setUserData(User user) {
        currentUser = user;
    }

    /**
     * Checks run in the order first name, last name, email and stop at the first failure. For
     * example, an empty first name shows alert 92 and returns false without looking at the other
     * two. currentUser is updated only after all three pass, so a rejected attempt leaves its
     * earlier values untouched.
     */
    @Override
    public boolean validateLocal(String firstName, String lastName, String email) {
        if (currentUser == null) {
            currentUser = new User();
        }
        //validate firstname
        if (TextUtils.isEmpty(firstName)) {
            MessageAlertManager.getInstance().showAlert(mContext, 92, true);
            return false;
        }

        //validate lastname
        if (TextUtils.isEmpty(lastName)) {
            MessageAlertManager.getInstance().showAlert(mContext, 93, true);
            return false;
        }


        //validate email
        if (!StringHelper.isEmailValid(email)) {
            MessageAlertManager.getInstance().showAlert(mContext, 17, true);
            return false;
        }
        currentUser.setFirstName(firstName);
        currentUser.setLastName(lastName);
        currentUser.setEmail(email);

        return true;
    }

    @Override
    public void validateServer() {
        mCreateNormalProfileView.showLoading();
        // Only the email is sent to the server, so first and last name get no server-side check in
        // this step.
        mOnBoardingIterator.validateUserEmail(currentUser.getEmail(), new IGeneralWSCallback() {
            @Override
            public void success(Object result) {
                mCreateNormalProfileView.hideLoading();
                mCreateNormalProfileView.gotoNextScreen();
            }

            @Override
            public void fail(int errorCode) {
                mCreateNormalProfileView.hideLoading();
                MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
            }
        });

    }

    @Override
    public void onDestroy() {
        mOnBoardingIterator.unSubscribeRx();
        mCreateNormalProfileView = null;
    }

    private SettingObject getSetting(Context context) {
        return SharePreferencesManager.getSettingObject(context);
    }
}
