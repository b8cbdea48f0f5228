/*
 * Coordinates the new-event screen: it validates the form to enable the create button, checks the
 * name, then creates the event through the iterator and acts on the result. checkEventName shows
 * loading, and because the iterator accepts every name, it immediately asks the view to create the
 * event. Loading stays visible until creation succeeds or fails. It is then hidden, and the screen
 * either exits or shows an error. The presenter itself serves as the creation callback.
 */
package com.alnevo.uclasocial.presenters.newEvent;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alnevo.uclasocial.fragment.NewEventFragment;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.LimitApi;

import java.util.ArrayList;

public class NewEventPresenterImpl implements OnGetDataCallback<EventObject>,NewEventPresenter {
    NewEventView mNewEventView;
    NewEventIterator mEventIterator;

    public NewEventPresenterImpl(NewEventView view) {
        mNewEventView = view;
        mEventIterator = new NewEventIteratorImpl();
    }

    @Override
    public void onSuccessfull(ArrayList<EventObject> events) {
        mNewEventView.hideLoading();
    }

    @Override
    public void onSuccessfull(EventObject eventObject) {
        /* Update view after successfull */
        mNewEventView.hideLoading();
        mNewEventView.exitScreen(eventObject);
    }

    /**
     * Failure codes from creation are shown to the user after the loading view is hidden.
     */
    @Override
    public void onFailure(int errorCode) {
        /* Hide loading view */
        mNewEventView.hideLoading();
        // Code 98 comes from an ACCESS_DENIED response and shows the limit message, and the cast
        // needs the view to be a NewEventFragment. Every other code, including 0 for no response,
        // shows the same generic text.
        if (98 == errorCode) {
            LimitApi.getInstall().showMessageLimit(((NewEventFragment)mNewEventView).getContext());
        } else {
            mNewEventView.showError("Cannot connect to server");
        }
    }

    @Override
    public void createNewEvent(EventObject eventObject, Bitmap bitmap) {
        mEventIterator.createEvent(eventObject, bitmap, this);
    }

    @Override
    public void checkEventName(String eventName) {
        mNewEventView.showLoading();
        mEventIterator.checkEventName(eventName, new OnGetDataCallback<Integer>() {
            @Override
            public void onSuccessfull(ArrayList<Integer> objects) {
            }

            @Override
            public void onSuccessfull(Integer integer) {
                mNewEventView.createEvent();
            }

            @Override
            public void onFailure(int errorCode) {
                mNewEventView.hideLoading();
                if (98 == errorCode) {
                    LimitApi.getInstall().showMessageLimit(((NewEventFragment)mNewEventView).getContext());
                } else {
                    mNewEventView.showError("Cannot connect to server");
                }
            }
        });
    }

    @Override
    public void shouldEnableCreateEventButton(EventObject eventObject, Bitmap bitmap) {
        // All five must hold; for example, a bitmap with name, description and location filled in
        // but time 0 leaves the button disabled.
        boolean shouldEnableCreateEventButton = (
                null != bitmap &&
                !(TextUtils.isEmpty(eventObject.getEventName())) &&
                !(TextUtils.isEmpty(eventObject.getEventDescription())) &&
                0 < eventObject.getTime() &&
                !(TextUtils.isEmpty(eventObject.getEventLocationName()))
        );
        mNewEventView.enableCreateEventButton(shouldEnableCreateEventButton);
    }

    @Override
    public void onDestroy() {
        mNewEventView = null;
        // The iterator's onDestroy unsubscribes any pending creation so its result is no longer
        // delivered.
        mEventIterator.onDestroy();
    }
}
