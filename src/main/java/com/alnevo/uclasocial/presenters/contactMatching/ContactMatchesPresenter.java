/*
 * Declares the contract between a contact-matching list screen and its presenter. Server work is
 * exposed as RxJava Observables: a contact page arrives as a ContactListResponseEntity, is
 * converted to a local ArrayList of ContactMatchingObject and is merged into the list already
 * shown. A change to one contact slot is first built into a request entity and then sent to the
 * server. A getting-data flag with a getter and setter tracks whether a fetch is running, and
 * totals for the matches, skipped and contacted groups are reported through notify methods.
 */
package com.alnevo.uclasocial.presenters.contactMatching;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactFeedbackTypeRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactStatusRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactedTypeRequestEntity;
import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.alnevo.uclasocial.services.responseOBjects.contactMatching.ContactListResponseEntity;

import java.util.ArrayList;

import rx.Observable;

public interface ContactMatchesPresenter {
    interface Presenter{
        void destroy();

        /**
         * Takes the current list and the id of the contact to drop, and yields the resulting list
         * through an Observable rather than returning it directly.
         */
        Observable<ArrayList<ContactMatchingObject>> removeContactMatches(ArrayList<ContactMatchingObject> contactMatchingObjectArrayList, String contactId);

        void initObservableContactList();

        /**
         * isSameFlow tells the implementation whether this request continues the current loading
         * sequence; the request entity must not be null.
         */
        void startGetContactList(@NonNull ContactRequestEntity contactRequestEntity, boolean isSameFlow);

        /**
         * Returns the raw server response; convertContactListFromServerToLocal turns it into local
         * objects, which addContactListFromServerToOriginalList can then merge into the existing
         * list.
         */
        Observable<ContactListResponseEntity> getContactList(@NonNull ContactRequestEntity contactRequestEntity);

        Observable<ArrayList<ContactMatchingObject>>  addContactListFromServerToOriginalList(ArrayList<ContactMatchingObject> originalList);

        Observable<ArrayList<ContactMatchingObject>> convertContactListFromServerToLocal(ContactListResponseEntity contactListResponseEntity);

        boolean isGettingData();

        void setGettingData(boolean isGettingData);

        /**
         * Both list-update methods take the current list, a slot id and a change type, and emit an
         * updated list that the view can rebind.
         */
        Observable<ArrayList<ContactMatchingObject>> updateContactFeedbackTypeForCurrentList(@NonNull ArrayList<ContactMatchingObject> contactMatchingObjectArrayList, @NonNull String contactSlotId, int changeType);

        Observable<ArrayList<ContactMatchingObject>> updateContactedTypeForCurrentList(@NonNull ArrayList<ContactMatchingObject> contactMatchingObjectArrayList, @NonNull String contactSlotId, int changeType);

        void getAndUpdateTotalContact(@NonNull ContactRequestEntity contactRequestEntity);

        void updateTotalContactNumbersForMatchesAndSkipped(ContactListResponseEntity contactListResponseEntity, int requestState);

        void updateTotalNumbersForContactContacted(@NonNull String contactSlotId, @NonNull ArrayList<ContactMatchingObject> arrayList, @NonNull ContactListResponseEntity contactListResponseEntity);

        /**
         * Each init method builds its request entity from a slot id and change type, and the
         * matching server method takes that entity: feedback type goes to
         * updateContactFeedbackTypeToServer, status to changeContactStatusServer and contacted
         * type to changeContactedTypeServer.
         */
        Observable<ContactFeedbackTypeRequestEntity> initContactFeedbackTypeRequestEntity(@NonNull String contactSlotId, int changeType);

        Observable<BaseResponseEntity> updateContactFeedbackTypeToServer(@NonNull ContactFeedbackTypeRequestEntity contactFeedbackTypeRequestEntity);

        Observable<ContactStatusRequestEntity> initContactStatusRequestEntity(@NonNull String contactSlotId, int changeType);

        Observable<ContactedTypeRequestEntity> initContactedRequestEntity(@NonNull String contactSlotId, int changeType);

        void resetData();

        Observable<BaseResponseEntity> changeContactStatusServer(@NonNull ContactStatusRequestEntity contactStatusRequestEntity);

        Observable<BaseResponseEntity> changeContactedTypeServer(@NonNull ContactedTypeRequestEntity contactedTypeRequestEntity);

        void cacheResponseContactFromServer(ContactListResponseEntity contactListResponseEntity);

        void notifyMatchesNumberChanged(int newNumber);

        void notifySkippedNumberChanged(int newNumber);

        void notifyContactedNumberChanged(int newNumber);

        void notifyTotalContactNumbersChanged(ContactListResponseEntity contactListResponseEntity);

        void checkHasNewContactMatchesSignalType(int contactType);

        void sendChangeContactedTypeSignal(String contactSlotId, int changeType);

        void sendUpdateContactFeedbackTypeSignal(String contactSlotId, int changeType);

        void sendChangeContactStatusSignal(String contactSlotId, int changeType);

    }

    /**
     * Implemented by the screen; getContext supplies the Context the presenter needs, and
     * receivedHasNewContactMatchesSignal delivers bus events about new matches.
     */
    interface View{
        void initViews();

        void startGetContacts(int contactedType, String searchKey, boolean isClearCache);

        void showContactListView();

        void hideContactListView();

        void showLoading();

        void hideLoading();

        void bindAllContactsOnView(ArrayList<ContactMatchingObject> contactMatchingObjectArrayList);

        void showError(String error);

        void setTextForEmptyData(String text);

        void showMessage(String msg);

        void clearTextSearch();

        void showWaitingView();

        void receivedHasNewContactMatchesSignal(OutreachContactMatchingBusObject matchingBusObject);

        void hideWaitingView();

        Context getContext();
    }

}
