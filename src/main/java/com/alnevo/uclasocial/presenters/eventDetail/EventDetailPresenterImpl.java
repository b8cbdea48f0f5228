/*
 * Connects the event-detail screen to the request layer. It shows loading, decides whether an
 * event needs fetching, and routes the iterator's results back to the view as bound data, a delete
 * signal or an error code.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import android.text.TextUtils;

import com.alnevo.uclasocial.interfaces.OnDeleteEventListener;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;

import java.util.ArrayList;

public class EventDetailPresenterImpl implements EventDetailPresenter, OnGetDataCallback<EventObject>, OnDeleteEventListener {

    EventDetailView mEventDetailView;
    EventDetailIterator mEventDetailIterator;

    public EventDetailPresenterImpl(EventDetailView eventView) {
        mEventDetailView = eventView;
        mEventDetailIterator = new EventDetailIteratorImpl();
    }

    @Override
    public void deleteEvent(EventObject eventObject) {
        mEventDetailView.showLoading();
        mEventDetailIterator.deleteEvent(eventObject, this);
    }

    @Override
    public void getEventDetail(EventObject eventObject) {
        mEventDetailView.showLoading();
        // A null event, or one with no id, fails with code 0. An event with both an id and a name
        // counts as already loaded and is bound without a request. An id alone starts a fetch.
        if(eventObject == null) {
            onFailure(0);
        } else if(!TextUtils.isEmpty(eventObject.getId()) && !TextUtils.isEmpty(eventObject.getEventName())) {
            onSuccessfull(eventObject);
        } else if(!TextUtils.isEmpty(eventObject.getId())){
            mEventDetailIterator.getEventDetail(eventObject.getId(), this);
        } else {
            onFailure(0);
        }
    }

    @Override
    public void onDestroy() {
        mEventDetailView = null;
        // Destroying the iterator cancels any running request before the reference is dropped.
        mEventDetailIterator.onDestroy();
        mEventDetailIterator = null;
    }

    @Override
    public void onSuccessfull(ArrayList<EventObject> object) {
        mEventDetailView.hideLoading();
    }

    @Override
    public void onSuccessfull(EventObject object) {
        mEventDetailView.hideLoading();
        mEventDetailView.bindEventDetailOnView(object);
    }

    @Override
    public void onFailure(int errorCode) {
        mEventDetailView.hideLoading();
        mEventDetailView.showError(errorCode);
    }

    @Override
    public void onDeleteEventSuccessful() {
        mEventDetailView.deleteEventSuccessful();
        mEventDetailView.hideLoading();
    }

    @Override
    public void onDeleteEventUnsuccessful(Integer errorCode) {
        mEventDetailView.hideLoading();
        mEventDetailView.showError(errorCode);
    }
}
