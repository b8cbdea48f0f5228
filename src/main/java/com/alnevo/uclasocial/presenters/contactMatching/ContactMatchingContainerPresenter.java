/*
 * Declares the contract between the screen that holds the contact-matching tabs and its presenter.
 * The presenter decides whether to start reading phone contacts and which dialog or overlay to
 * show. The view manages the tabs for matches, skipped and contacted contacts, along with their
 * counts.
 */
package com.alnevo.uclasocial.presenters.contactMatching;

import android.content.Context;

import com.alnevo.uclasocial.BusEventObjects.ContactContactedNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactMatchesNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactSkippedNumberObject;

public interface ContactMatchingContainerPresenter {

    interface Presenter{

        void destroy();

        void sendGetPhoneContactSignal();

        void startGetPhoneContacts();

        void checkToShowContactOverlay(Context context);

        void checkToShowGetContactDialog();
    }

    interface View{

        void setupViews();

        void setTitle(String title);

        void updateCurrentTab(int tabPosition);

        void updateMatchesNumber(int number);

        void updateContactedNumber(int number);

        void updateSkippedNumber(int number);

        void bindTabs();

        void showInfoAndRefreshButton();

        void hideInfoAndRefreshButton();

        void selectMatchesTab();

        void selectSkippedTab();

        void selectContactedTab();

        void startGetData(int currentPosition);

        void showContactMatchingOverlay();

        /**
         * Each received method takes the bus event object for one tab's total and is the
         * counterpart of the plain update*Number setters above.
         */
        void receivedTotalContactContactedNumber(ContactContactedNumberObject number);

        void receivedTotalContactMatchesNumber(ContactMatchesNumberObject number);

        void receivedTotalContactSkippedNumber(ContactSkippedNumberObject number);

        void showWaitingPhoneDialog();

        void showGetPhoneContactsDialogConfirmation();

        void showLoading();

        void hideLoading();

        void checkToShowGetContactDialog();

        void openTermAndConditional();

        void showContactRerunMatchOverlay();

        Context getContext();

        void showMessage(String message);
    }

}
