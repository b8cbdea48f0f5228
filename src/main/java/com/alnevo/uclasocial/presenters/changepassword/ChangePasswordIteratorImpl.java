/*
 * Runs the change-password checks and the server call on behalf of ChangePasswordPresenterImpl.
 * The two validators run synchronously. doChangePassword wraps the web service call in an Rx
 * Observable, runs it on a new thread and delivers the integer result on the Android main thread,
 * where it calls the presenter back. The subscription is kept so unSubscribeData can cancel a
 * pending request.
 */
package com.alnevo.uclasocial.presenters.changepassword;

import android.text.TextUtils;

import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordIteratorImpl implements ChangePasswordIterator {
    Subscription mSubscription;

    @Override
    public int validateNewPassword(String newPass, String confirmPass) {
        // The helper's integer result goes to the presenter unchanged, with 4 given as the minimum
        // character count.
        return StringHelper.isEqualStringAndMinChars(newPass, confirmPass, 4);
    }

    @Override
    public boolean isOldPasswordValid(String oldPassword) {
        return !TextUtils.isEmpty(oldPassword);
    }

    @Override
    public void doChangePassword(final String oldPassword, final String newPassword, final ChangePasswordPresenter changePasswordPresenter) {
        Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Both passwords go through Utils.encryptMD5 before they are sent. This runs on
                // the new thread, not on the UI thread.
                int result = AlnevoWebService.changePassword(Utils.encryptMD5(oldPassword), Utils.encryptMD5(newPassword));
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });


        Subscriber<Integer> mySubscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported as code 0, so the presenter still hides its loading state.
                changePasswordPresenter.failed(0);
            }

            @Override
            public void onNext(Integer result) {
                // 2 is the success code
                if (result == 2) {
                    changePasswordPresenter.changePasswordSuccessfull();
                } else {
                    changePasswordPresenter.failed(result);
                }
            }
        };


        // Only the latest subscription is kept, so a second call replaces the handle of the first.
        mSubscription = observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mySubscriber);

    }

    @Override
    public void unSubscribeData() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
