/*
 * Sends the phone's contacts to the server for matching each time the service is started.
 * onStartCommand builds one RxJava chain: it stores the current time as the contact-matching date,
 * reads all phone contacts, wraps each contact in a request entity and posts the list with the
 * current user's token. The single subscriber field handles the response. A success code stores a
 * fresh timestamp; any other code, or an error, resets the stored date to 0 and sends a local
 * error broadcast. Both paths then stop the service, and onDestroy unsubscribes whatever chain is
 * still running.
 */
package com.alnevo.uclasocial.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.contactMatching.ContactObject;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactMatchingListRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactMatchingResquestEntity;
import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.contact.ContactUtils;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Contact service to match contact list between phone with alnevo
 */
public class ContactService extends Service {
    private static final String TAG = ContactService.class.getSimpleName();

    /**
     * Holds only the chain from the latest start; a second onStartCommand overwrites it, so
     * onDestroy can unsubscribe only that latest chain.
     */
    private Subscription mSubscription;
    private AlnevoWebServiceV2 mAlnevoWebservice;
    public ContactService() {
        LogUtils.logD(TAG, "Constructor was called");
        // Each service instance builds its own web-service client with a Gson-based parser.
        mAlnevoWebservice = new AlnevoWebServiceV2Impl(new AlnevoRequest(), new Parser(new GsonBuilder().create()));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logD(TAG, "onStartCommand() was called");
        startProcessContacts();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.logD(TAG, "onDestroy() was called");
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    //region private method

    private void broadcastError(String errorCode) {
        // Receivers must filter on the "ERROR_RECEIVE" action and read "ERROR_CODE".
        // LocalBroadcastManager delivers only inside this app's process.
        Intent intent = new Intent("ERROR_RECEIVE");
        intent.putExtra("ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The matching date is saved before any contacts are read, so it is set even if a later step
     * fails. The subscriber then overwrites it with either a new time or 0.
     */
    private void startProcessContacts() {
        // base on the documentation to create observe on chain
        mSubscription = Observable.just(setTimeForContactMatchignDate(Calendar.getInstance().getTimeInMillis())) // the result is time stamp
                .flatMap(timeStamp -> getAllPhoneContactsObservable(getApplicationContext()))// the result is list contact on phone
                .flatMap(contactObjectArrayList -> convertContactListToContactListRequestEntity(contactObjectArrayList))
                .flatMap(contactMatchingListRequestEntity -> postContactsToServer(contactMatchingListRequestEntity))
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriberGetPhoneContacts);
    }

    /**
     * Returns its argument so it can start the chain. Passing 0 marks the last run as failed.
     */
    private long setTimeForContactMatchignDate(long timeStamp) {
        // save the last time update contact matching service
        SharePreferencesManager.setContactMatchingDate(getApplicationContext(), timeStamp);
        return timeStamp;
    }

    private Observable<ArrayList<ContactObject>> getAllPhoneContactsObservable (final Context context) {
        LogUtils.logD(TAG, "getAllPhoneContactsObservable...");
        return Observable.create(new Observable.OnSubscribe<ArrayList<ContactObject>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ContactObject>> subscriber) {
                // Contacts are read and emitted on a separately started thread, so the later
                // flatMap steps run on that thread rather than on the subscribeOn thread.
                new Thread(() -> subscriber.onNext(ContactUtils.getAllPhoneContacts(context))).start();
            }
        });
    }

    /**
     * Builds one request entry per contact in the same order. An empty contact list still produces
     * an entity, with an empty list, that gets posted.
     */
    private Observable<ContactMatchingListRequestEntity> convertContactListToContactListRequestEntity(final ArrayList<ContactObject> contactObjectList) {
        LogUtils.logD(TAG, "convertContactListToContactListRequestEntity...");
        return Observable.create(new Observable.OnSubscribe<ContactMatchingListRequestEntity>() {
            @Override
            public void call(Subscriber<? super ContactMatchingListRequestEntity> subscriber) {
                ContactMatchingListRequestEntity entity = new ContactMatchingListRequestEntity();
                ArrayList<ContactMatchingResquestEntity> contacts = new ArrayList<ContactMatchingResquestEntity>();
                for (ContactObject contactObject : contactObjectList) {
                    ContactMatchingResquestEntity contactMatchingResquestEntity = new ContactMatchingResquestEntity(contactObject);
                    contacts.add(contactMatchingResquestEntity);
                }
                entity.setContactMatchingResquestEntities(contacts);
                subscriber.onNext(entity);
            }
        });
    }

    private Observable<BaseResponseEntity> postContactsToServer(ContactMatchingListRequestEntity entity) {
        LogUtils.logD(TAG, "postContactsToServer...");
        // The token is read when the post step runs, after conversion, not when the service
        // starts.
        String userToken = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        return mAlnevoWebservice.postContactMatchingRequest(userToken, entity).subscribeOn(Schedulers.newThread());
    }

    //endregion
    private final Subscriber<BaseResponseEntity> subscriberGetPhoneContacts = new Subscriber<BaseResponseEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtils.logE(TAG, e.getMessage());

            // The error occurs so reset contact matching date to get again latter.
            setTimeForContactMatchignDate(0);

            broadcastError(e.getMessage());
            stopSelf();
        }

        @Override
        public void onNext(BaseResponseEntity baseResponseEntity) {
            LogUtils.logD(TAG, baseResponseEntity.getCode());
            String stringCode = baseResponseEntity.getCode();
            // The string code is converted through MessageAlertManager, and only the converted
            // value 2 counts as success.
            if (MessageAlertManager.getInstance().convertStringCodeToInt(stringCode) == 2) {
                // in this case everything ok so there is no need to do anything
                setTimeForContactMatchignDate(Calendar.getInstance().getTimeInMillis());
            } else {
                // in this case the contact matching is fail so we have to reset it to get again later.
                setTimeForContactMatchignDate(0);
                // The server's own code string is broadcast, so receivers see the same code that
                // caused the failure.
                broadcastError(stringCode);
            }
            subscriberGetPhoneContacts.onCompleted();
            // Each start sends one request, and the service stops after its one response.
            stopSelf();
        }
    };
}
