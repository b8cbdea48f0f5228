/*
 * Decides when the contact-matching screen should re-run matching, and starts the ContactService
 * that reads phone contacts. The last matching time is kept in shared preferences.
 * checkMatchingDate reads it on a background thread and emits whether a rerun is due, and
 * checkToShowGetContactDialog picks the rerun overlay or the waiting dialog from that answer.
 * resetMatchingDate clears the time, so the next check reports a rerun.
 */
package com.alnevo.uclasocial.presenters.contactMatching;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.services.ContactService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactMatchingContainerPresenterImpl implements ContactMatchingContainerPresenter.Presenter {

    private static final String TAG = ContactMatchingContainerPresenterImpl.class.getSimpleName();
    private ContactMatchingContainerPresenter.View mView;
    private AlnevoWebServiceV2 mWebService;

    public ContactMatchingContainerPresenterImpl(ContactMatchingContainerPresenter.View view, AlnevoWebServiceV2 webService) {
        this.mView = view;
        this.mWebService = webService;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void sendGetPhoneContactSignal() {
        // Clearing the stored date first makes a later checkMatchingDate emit true, since 0 is its
        // rerun case.
        resetMatchingDate(mView.getContext());
        startGetPhoneContacts();
    }

    @Override
    public void startGetPhoneContacts() {
        Context context = mView.getContext();
        // The service is started only from an Activity context; with any other Context the call
        // does nothing.
        if(context instanceof Activity){
            Intent intent = new Intent(context, ContactService.class);
            context.startService(intent);
        }

    }

    @Override
    public void checkToShowGetContactDialog() {

        // Preferences are read on a new thread, and results are delivered on the main thread
        // because the callbacks touch the view.
        checkMatchingDate(mView.getContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isRefresh) {
                        if(isRefresh){
                            mView.showContactRerunMatchOverlay();
                        }else {
                            mView.showWaitingPhoneDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });



    }

    /**
     * Emits one value and completes: true when no date is stored or enough time has passed, and
     * false otherwise.
     */
    public Observable<Boolean> checkMatchingDate(final Context context){

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                long contactMatchingDate = SharePreferencesManager.getContactMatchingDate(context);

                if(contactMatchingDate == 0){
                    subscriber.onNext(true);
                }else{
                    Date myDate = Calendar.getInstance().getTime();
                    myDate.setTime(contactMatchingDate);
                    Date currentDate = Calendar.getInstance().getTime();
                    // elapsed time since the last matching, counted in periods of 8640000 ms
                    long diff = (currentDate.getTime() - contactMatchingDate) / 8640000L;

                    // Integer division truncates, so a rerun needs at least 8640000 ms. A stored
                    // 1000 with now at 9000000 gives 8999000 / 8640000 = 1, which is true; now at
                    // 5000000 gives 0, which is false. A stored time in the future also gives
                    // false.
                    if(diff > 0){
                        subscriber.onNext(true);
                    }else {
                        subscriber.onNext(false);
                    }

                }
                subscriber.onCompleted();
            }
        });


    }

    public void resetMatchingDate(Context context){
        SharePreferencesManager.setContactMatchingDate(context, 0);
    }

    @Override
    public void checkToShowContactOverlay(Context context) {
        // The overlay is one-shot: the flag is cleared right after it is shown, so later calls do
        // nothing until the flag is set true again.
        boolean isShowContactOverlay = SharePreferencesManager.getContactMatchingOverlay(context);
        if(isShowContactOverlay){
            mView.showContactMatchingOverlay();
            SharePreferencesManager.setContactMatchingOverlay(context, false);
        }
    }
}
