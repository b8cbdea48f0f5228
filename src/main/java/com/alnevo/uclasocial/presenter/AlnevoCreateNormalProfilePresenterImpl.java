/*
 * Presenter for the create-profile screen that checks a user name and email locally and then asks
 * the onboarding iterator to check them on the server. validateLocal writes both values into
 * currentUser, creating it if needed, and shows a numbered alert on the first failed check.
 * validateServer reads the values back, shows loading, and on the callback either advances the
 * view or shows the returned error code as an alert. onDestroy cancels the iterator's Rx work and
 * drops the view.
 */
package com.alnevo.uclasocial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.interfaces.ICreateNormalProfileView;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.presenters.onboarding.OnBoardingIterator;
import com.alnevo.uclasocial.presenters.onboarding.OnBoardingIteratorImpl;
import com.alnevo.uclasocial.utils.StringHelper;

import java.lang.ref.WeakReference;

public class AlnevoCreateNormalProfilePresenterImpl implements CreateNormalProfilePresenter {

    User currentUser;
    OnBoardingIterator mOnBoardingIterator;
    ICreateNormalProfileView mCreateNormalProfileView;

    WeakReference<Context> mContextWeakReference;
    Context mContext;

    public AlnevoCreateNormalProfilePresenterImpl(ICreateNormalProfileView createNormalProfileView) {
        mCreateNormalProfileView = createNormalProfileView;
        mOnBoardingIterator = new OnBoardingIteratorImpl();
        // The context is taken from the view once here and kept in mContext for every alert this
        // presenter shows.
        mContextWeakReference = new WeakReference<Context>(mCreateNormalProfileView.getContext());
        mContext = mContextWeakReference.get();
    }

    @Override
    public void setUserData(User user) {
        currentUser = user;
    }

    /**
     * Values are stored on currentUser before they are checked, so rejected input still replaces
     * the earlier name and email. Email is checked first, so when both are bad only the email
     * alert appears.
     */
    public boolean validateLocal(String userName, String email) {
        if (currentUser == null) {
            currentUser = new User();
        }
        currentUser.setUserName(userName);
        currentUser.setEmail(email);

        if (!StringHelper.isEmailValid(currentUser.getEmail())) {
            MessageAlertManager.getInstance().showAlert(mContext, 17, true);
            return false;
        }

        //validate userName
        if (TextUtils.isEmpty(currentUser.getUserName()))
        {
            MessageAlertManager.getInstance().showAlert(mContext, 58, true);
            return false;
        }
        return true;
    }

    @Override
    public void validateServer() {
        // currentUser must already hold a name and email from validateLocal or setUserData,
        // because its fields are read directly here.
        mCreateNormalProfileView.showLoading();
        mOnBoardingIterator.validateUserNameAndEmail(currentUser.getUserName(), currentUser.getEmail(), new IGeneralWSCallback() {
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

    @Override
    public boolean validateLocal(String firstName, String lastName, String email) {
        return false;
    }

}
