/*
 * Drives the contact-matching screen through RxJava 1 chains. startGetContactList fetches a list,
 * caches the whole response, appends its contacts to mContacts and hands the view a copy of
 * everything loaded so far, then posts the three totals on the event bus. Each of the three change
 * flows builds a request entity, sends it, and on success applies the change to mContacts through
 * sendChange before rebinding the view. Both getContactList and sendChange treat any code other
 * than 2 as an error whose message is the raw code. Every chain joins one CompositeSubscription
 * and is observed on the Android main thread, so destroy must run when the view goes away to drop
 * pending callbacks.
 */
package com.alnevo.uclasocial.presenters.contactMatching;

import android.support.annotation.NonNull;

import com.alnevo.uclasocial.BusEventObjects.ContactContactedNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactMatchesNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactSkippedNumberObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactFeedbackTypeRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactStatusRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactedTypeRequestEntity;
import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.alnevo.uclasocial.services.responseOBjects.contactMatching.ContactListResponseEntity;
import com.alnevo.uclasocial.utils.EventBusHelper;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads one contact-matching list page by page, applies status, contacted-type and feedback
 * changes on the server and in the shown list, and posts the three list totals.
 */
public class ContactMatchesPresenterImpl implements ContactMatchesPresenter.Presenter {
    /**
     * Contact type that selects the matches list; checkHasNewContactMatchesSignalType reloads the
     * full list for it and only refreshes the totals for any other type.
     */
    private static final int CONTACT_TYPE_MATCHES = 0;
    private final ContactMatchesPresenter.View mView;
    private final AlnevoWebServiceV2<?> mWebService;
    private final String mToken;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Every contact loaded so far in this flow, in arrival order. The change flows edit these same
     * objects, and the view only ever receives copies of this list.
     */
    private ArrayList<ContactMatchingObject> mContacts = new ArrayList<>();
    /**
     * Latest list response. It is null until the first response arrives and again after resetData,
     * and while it is null sendChange does not refresh the totals.
     */
    private ContactListResponseEntity mCachedResponse;
    /**
     * Exposed through isGettingData; set before a list request starts and cleared on both success
     * and error.
     */
    private boolean isGettingData;

    public ContactMatchesPresenterImpl(ContactMatchesPresenter.View view, AlnevoWebServiceV2<?> webService, String token) {
        this.mView = view;
        this.mWebService = webService;
        this.mToken = token;
        // Every instance starts with an empty accumulated list.
        initObservableContactList();
    }

    @Override
    public void destroy() {
        // clear unsubscribes every pending chain but leaves the CompositeSubscription usable, so
        // later calls can still add to it.
        mSubscription.clear();
    }

    /**
     * Linear search that returns the first entry with the given id, or null. contactId must be
     * non-null because equals is called on it; an entry whose id is null never matches.
     */
    private ContactMatchingObject findContact(ArrayList<ContactMatchingObject> list, String contactId) {
        for (ContactMatchingObject object : list) {
            if (contactId.equals(object.getId())) {
                return object;
            }
        }
        return null;
    }

    @Override
    public Observable<ArrayList<ContactMatchingObject>> removeContactMatches(ArrayList<ContactMatchingObject> list, String contactId) {
        // Removes the entry from the given list in place and emits that same list; an unknown id
        // leaves the list unchanged.
        ContactMatchingObject object = findContact(list, contactId);
        if (object != null) {
            list.remove(object);
        }
        return Observable.just(list);
    }

    @Override
    public void initObservableContactList() {
        // Replaces the list instead of clearing it, so a list reference taken earlier keeps its
        // contents.
        mContacts = new ArrayList<>();
    }

    @Override
    public void startGetContactList(@NonNull final ContactRequestEntity contactRequestEntity, boolean isSameFlow) {
        // A true flag starts over: earlier contacts and the cached totals are dropped before the
        // new response is appended.
        if (isSameFlow) {
            resetData();
        }
        // The flag and the loading indicator are set before subscribing and cleared in both the
        // success and error branches.
        setGettingData(true);
        mView.showLoading();
        mSubscription.add(getContactList(contactRequestEntity)
                .flatMap(response -> {
                    // The response is cached before conversion, so the success handler below can
                    // post totals from it.
                    cacheResponseContactFromServer(response);
                    return convertContactListFromServerToLocal(response);
                })
                .flatMap(this::addContactListFromServerToOriginalList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    setGettingData(false);
                    mView.hideLoading();
                    // The totals come from the response just cached; a null cache posts nothing.
                    notifyTotalContactNumbersChanged(mCachedResponse);
                    mView.bindAllContactsOnView(list);
                    // Empty means no contacts across everything accumulated so far, not only the
                    // latest response.
                    if (list.isEmpty()) {
                        mView.hideContactListView();
                        mView.setTextForEmptyData(mView.getContext().getString(R.string.no_contacts_found));
                        mView.showWaitingView();
                    } else {
                        mView.hideWaitingView();
                        mView.showContactListView();
                    }
                }, throwable -> {
                    setGettingData(false);
                    mView.hideLoading();
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    mView.showError(String.valueOf(throwable.getMessage()));
                }));
    }

    @Override
    public Observable<ContactListResponseEntity> getContactList(@NonNull ContactRequestEntity contactRequestEntity) {
        // Only a code that converts to 2 passes through; anything else becomes an error whose
        // message is the raw code string, which startGetContactList then shows.
        return mWebService.getContactMatchingList(mToken, contactRequestEntity)
                .flatMap(response -> MessageAlertManager.getInstance().convertStringCodeToInt(response.getCode()) == 2
                        ? Observable.just(response) : Observable.<ContactListResponseEntity>error(new Throwable(response.getCode())));
    }

    @Override
    public Observable<ArrayList<ContactMatchingObject>> addContactListFromServerToOriginalList(ArrayList<ContactMatchingObject> list) {
        // Appends to the accumulated list and emits a copy, so later appends or removals do not
        // change a list the view already holds.
        mContacts.addAll(list);
        return Observable.just(new ArrayList<>(mContacts));
    }

    @Override
    public Observable<ArrayList<ContactMatchingObject>> convertContactListFromServerToLocal(ContactListResponseEntity response) {
        // A response without a data list yields an empty list instead of null, so the append step
        // never receives null.
        ArrayList<ContactMatchingObject> list = response.getContacts();
        return Observable.just(list == null ? new ArrayList<ContactMatchingObject>() : list);
    }

    @Override
    public boolean isGettingData() {
        return isGettingData;
    }

    @Override
    public void setGettingData(boolean isGettingData) {
        this.isGettingData = isGettingData;
    }

    @Override
    public Observable<ArrayList<ContactMatchingObject>> updateContactFeedbackTypeForCurrentList(@NonNull ArrayList<ContactMatchingObject> list, @NonNull String contactSlotId, int changeType) {
        // Sets the status on the matching object in place; the list keeps its size and order, and
        // an unknown id changes nothing.
        ContactMatchingObject object = findContact(list, contactSlotId);
        if (object != null) {
            object.setFeedbackStatus(changeType);
        }
        return Observable.just(list);
    }

    @Override
    public Observable<ArrayList<ContactMatchingObject>> updateContactedTypeForCurrentList(@NonNull ArrayList<ContactMatchingObject> list, @NonNull String contactSlotId, int changeType) {
        // changeType 0 marks a phone contact and 1 an SMS contact; every other value, negatives
        // included, marks an email contact. The flags are only ever set to true here.
        ContactMatchingObject object = findContact(list, contactSlotId);
        if (object != null) {
            if (changeType == 0) {
                object.setPhoneContacted(true);
            } else if (changeType == 1) {
                object.setSmsContacted(true);
            } else {
                object.setEmailContacted(true);
            }
        }
        return Observable.just(list);
    }

    @Override
    public void getAndUpdateTotalContact(@NonNull ContactRequestEntity contactRequestEntity) {
        // Fetches only to refresh the totals; the contacts in the response are ignored, and
        // errors, including a code other than 2, are ignored as well.
        mSubscription.add(getContactList(contactRequestEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyTotalContactNumbersChanged, throwable -> {
                }));
    }

    @Override
    public void updateTotalContactNumbersForMatchesAndSkipped(ContactListResponseEntity response, int requestState) {
        // Posts each total from the response as its own bus event.
        notifyMatchesNumberChanged(response.getTotalMatches());
        notifySkippedNumberChanged(response.getTotalSkipped());
    }

    @Override
    public void updateTotalNumbersForContactContacted(@NonNull String contactSlotId, @NonNull ArrayList<ContactMatchingObject> arrayList, @NonNull ContactListResponseEntity response) {
        notifyContactedNumberChanged(response.getTotalContacted());
    }

    @Override
    public Observable<ContactFeedbackTypeRequestEntity> initContactFeedbackTypeRequestEntity(@NonNull String contactSlotId, int changeType) {
        // Wrapping the request in an Observable lets it start the flatMap chain into the server
        // call, as the send methods below do; the two init methods that follow work the same way.
        return Observable.just(new ContactFeedbackTypeRequestEntity(contactSlotId, changeType));
    }

    @Override
    public Observable<BaseResponseEntity> updateContactFeedbackTypeToServer(@NonNull ContactFeedbackTypeRequestEntity entity) {
        return mWebService.updateFeedbackContactType(mToken, entity);
    }

    @Override
    public Observable<ContactStatusRequestEntity> initContactStatusRequestEntity(@NonNull String contactSlotId, int changeType) {
        return Observable.just(new ContactStatusRequestEntity(contactSlotId, changeType));
    }

    @Override
    public Observable<ContactedTypeRequestEntity> initContactedRequestEntity(@NonNull String contactSlotId, int changeType) {
        return Observable.just(new ContactedTypeRequestEntity(contactSlotId, changeType));
    }

    @Override
    public void resetData() {
        // Clears the same list object in place, unlike initObservableContactList; dropping the
        // cache also stops sendChange from refreshing the totals until a new response arrives.
        mContacts.clear();
        mCachedResponse = null;
    }

    @Override
    public Observable<BaseResponseEntity> changeContactStatusServer(@NonNull ContactStatusRequestEntity entity) {
        return mWebService.changeContactStatus(mToken, entity);
    }

    @Override
    public Observable<BaseResponseEntity> changeContactedTypeServer(@NonNull ContactedTypeRequestEntity entity) {
        return mWebService.changeContactedType(mToken, entity);
    }

    @Override
    public void cacheResponseContactFromServer(ContactListResponseEntity response) {
        mCachedResponse = response;
    }

    @Override
    public void notifyMatchesNumberChanged(int newNumber) {
        EventBusHelper.getInstance().notifyContactMatchesNumberChanged(new ContactMatchesNumberObject(newNumber));
    }

    @Override
    public void notifySkippedNumberChanged(int newNumber) {
        EventBusHelper.getInstance().notifyContactSkippedNumberChanged(new ContactSkippedNumberObject(newNumber));
    }

    @Override
    public void notifyContactedNumberChanged(int newNumber) {
        EventBusHelper.getInstance().notifyContactContactedNumberChanged(new ContactContactedNumberObject(newNumber));
    }

    @Override
    public void notifyTotalContactNumbersChanged(ContactListResponseEntity response) {
        // Nothing is posted while no response is cached, for example after resetData and before
        // the next response arrives.
        if (response != null) {
            updateTotalContactNumbersForMatchesAndSkipped(response, 0);
            notifyContactedNumberChanged(response.getTotalContacted());
        }
    }

    @Override
    public void checkHasNewContactMatchesSignalType(int contactType) {
        // For the matches type the view is asked to start a new load with 1, an empty string and
        // true; for other types only the totals are fetched again and posted.
        if (contactType == CONTACT_TYPE_MATCHES) {
            mView.startGetContacts(1, "", true);
        } else {
            getAndUpdateTotalContact(new ContactRequestEntity(1, "", contactType));
        }
    }

    /**
     * Sends a change to the server; on success applies it to the shown list and refreshes the
     * totals.
     */
    private void sendChange(Observable<BaseResponseEntity> call,
                            final rx.functions.Func1<ArrayList<ContactMatchingObject>, Observable<ArrayList<ContactMatchingObject>>> apply) {
        // The loading indicator is shown before the call and hidden on both outcomes.
        mView.showLoading();
        // On a code of 2 the change is applied to mContacts itself, so it persists when later
        // responses are appended; any other code becomes an error carrying the raw code.
        mSubscription.add(call
                .flatMap(response -> MessageAlertManager.getInstance().convertStringCodeToInt(response.getCode()) == 2
                        ? apply.call(mContacts) : Observable.<ArrayList<ContactMatchingObject>>error(new Throwable(response.getCode())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mView.hideLoading();
                    // Binds a copy, so the view never shares the presenter's own list.
                    mView.bindAllContactsOnView(new ArrayList<>(list));
                    // Totals are fetched again for the matches type only after a list response has
                    // been cached.
                    if (mCachedResponse != null) {
                        getAndUpdateTotalContact(new ContactRequestEntity(1, "", CONTACT_TYPE_MATCHES));
                    }
                }, throwable -> {
                    mView.hideLoading();
                    mView.showError(String.valueOf(throwable.getMessage()));
                }));
    }

    @Override
    public void sendChangeContactedTypeSignal(String contactSlotId, int changeType) {
        // A contacted-type change takes the contact out of the shown list instead of setting its
        // contacted flags.
        sendChange(initContactedRequestEntity(contactSlotId, changeType).flatMap(this::changeContactedTypeServer),
                list -> removeContactMatches(list, contactSlotId));
    }

    @Override
    public void sendUpdateContactFeedbackTypeSignal(String contactSlotId, int changeType) {
        // A feedback change keeps the contact in the list and only sets its status.
        sendChange(initContactFeedbackTypeRequestEntity(contactSlotId, changeType).flatMap(this::updateContactFeedbackTypeToServer),
                list -> updateContactFeedbackTypeForCurrentList(list, contactSlotId, changeType));
    }

    @Override
    public void sendChangeContactStatusSignal(String contactSlotId, int changeType) {
        // A status change also removes the contact from the shown list.
        sendChange(initContactStatusRequestEntity(contactSlotId, changeType).flatMap(this::changeContactStatusServer),
                list -> removeContactMatches(list, contactSlotId));
    }
}
