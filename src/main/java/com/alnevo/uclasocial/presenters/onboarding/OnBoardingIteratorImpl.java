/*
 * Asks the web service whether a username, an email, or both are already taken, and reports the
 * answer through an IGeneralWSCallback. The blocking call runs on a new thread and the answer
 * arrives on the Android main thread. The three public validate methods all go through one private
 * request builder, which gets an empty string for whichever value is not being checked. Only the
 * most recent request is kept in a single subscription field, so unSubscribeRx cancels just that
 * one.
 */
package com.alnevo.uclasocial.presenters.onboarding;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.services.AlnevoWebService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This class implement request call to server
 */
public class OnBoardingIteratorImpl implements OnBoardingIterator {

    /**
     * Each new check overwrites this field, so unSubscribeRx reaches only the last request
     * started.
     */
    private Subscription mSubscription;

    @Override
    public void validateUserNameAndEmail(String mUsername, String mEmail, IGeneralWSCallback generalWSCallback) {
        checkUserNameOrEmail(mUsername, mEmail, generalWSCallback);
    }

    @Override
    public void validateUserEmail(String email, IGeneralWSCallback iGeneralWSCallback) {
        checkUserNameOrEmail("", email, iGeneralWSCallback);
    }

    @Override
    public void validateUserUserName(String username, IGeneralWSCallback generalWSCallback) {
        checkUserNameOrEmail(username, "", generalWSCallback);
    }

    @Override
    public void unSubscribeRx() {
        // The field is null before any check has run, and the isUnsubscribed test skips a request
        // that has already ended or was cancelled.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Request call to server to check username and email is available or not
     *
     * @param generalWSCallback The callback
     */
    private void checkUserNameOrEmail(String username, final String email, final IGeneralWSCallback generalWSCallback) {

        Observable<Integer> observableCheckUserNameOrEmail = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                // The web service call runs here on the new thread, and its integer result is
                // emitted once.
                subscriber.onNext(AlnevoWebService.checkUserNameAndEmailIsExist(null, email, username));
                subscriber.onCompleted();
            }
        });
        Subscriber<Integer> subscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A thrown error carries no server code, so 0 is passed to fail.
                generalWSCallback.fail(0);
            }

            @Override
            public void onNext(Integer code) {
                // Only result code 2 counts as success; any other code goes to fail unchanged, so
                // a returned 1 calls fail(1).
                if (code.intValue() == 2) {
                    generalWSCallback.success(code);
                } else {
                    generalWSCallback.fail(code);
                }
            }
        };
        // subscribeOn moves the blocking service call off the caller's thread, and observeOn
        // delivers onNext and onError on the main thread so the callback can update the UI.
        mSubscription = observableCheckUserNameOrEmail.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
}
