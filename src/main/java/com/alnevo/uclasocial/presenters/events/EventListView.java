/*
 * Callbacks a list screen implements so the presenter can show or hide loading, bind the
 * accumulated events, report error codes and open screens; getContext supplies the Context used
 * for user validation.
 */
package com.alnevo.uclasocial.presenters.events;

import android.content.Context;

import com.alnevo.uclasocial.object.EventObject;

import java.util.ArrayList;

public interface EventListView {
    void checkUserIsVerified();

    void showLoading();

    void hideLoading();

    void bindEventData(ArrayList<EventObject> eventList);

    void gotoEventDetailScreen(EventObject eventObj);

    void gotoCreateEventScreen();

    void showError(Integer errorCode);

    Context getContext();

    void showEmailVerifyPopup();

    void showEmailCodePopup(boolean isRetry);

    void gotoAccessDeniedScreen();

    void clickedOnAddEvent();
}
