/*
 * Drives an event list screen with paged loading. getEventList decides whether another page may be
 * fetched and asks the iterator for it; on success the new events are appended to an accumulated
 * list that is bound to the view again. A ResponsePage shared with the iterator carries the page
 * numbers, and the iterator writes the server's values into it. Switching type or refreshing
 * replaces that object and the list, and callbacks from requests made with an older ResponsePage
 * are ignored.
 */
package com.alnevo.uclasocial.presenters.events;

import com.alnevo.uclasocial.fragment.EventListFragment;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.EventObject;

import java.util.ArrayList;
import java.util.TimeZone;

public class EventListPresenterImpl implements EventListPresenter, OnGetDataCallback<EventObject> {
    EventListView mEventView;
    EventListFragment.EVENT_TYPE eventType;
    ArrayList<EventObject> eventList = new ArrayList<>();
    ResponsePage responePage;
    EventIterator mEventIterator;
    /**
     * True while a request is outstanding, blocking overlapping requests; either callback or a
     * reset clears it.
     */
    boolean isGettingData;

    public EventListPresenterImpl(EventListFragment.EVENT_TYPE eventType, EventListView mEventView) {
        this.mEventView = mEventView;
        this.eventType = eventType;
        // Page 0 of 1 lets the first getEventList pass the paging guard and request page 1.
        responePage = new ResponsePage(0, 1);
        mEventIterator = new EventIteratorImpl();
    }

    @Override
    public void getEventList(EventListFragment.EVENT_TYPE eventType, String keyword, boolean isRefreshData) {
        // A new type or an explicit refresh discards the events and paging and clears
        // isGettingData, so a reload can start while an older request is still outstanding.
        if (this.eventType != eventType || isRefreshData) {
            this.eventType = eventType;
            eventList.clear();
            responePage = new ResponsePage(0, 1);
            isGettingData = false;
        }

        // Nothing is fetched while a request runs or once the current page is greater than the
        // total.
        if (responePage.getCurrentPage() > responePage.getTotalPage() || isGettingData)
            return;

        // The loading indicator appears only for the first page.
        if (responePage.getCurrentPage() == 0)
            mEventView.showLoading();
        isGettingData = true;
        // Because a reset replaces responePage, comparing against this captured object lets the
        // callbacks below drop results meant for a discarded list.
        final ResponsePage requestPage = responePage;
        // The short standard-time name (daylight false) of the default zone is sent, so the same
        // name is used all year.
        mEventIterator.getListEvent(this.eventType, responePage, keyword, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT), new OnGetDataCallback<EventObject>() {
            @Override
            public void onSuccessfull(ArrayList<EventObject> objectReponse) {
                if (requestPage == responePage)
                    EventListPresenterImpl.this.onSuccessfull(objectReponse);
            }

            @Override
            public void onSuccessfull(EventObject objectReponse) {
                if (requestPage == responePage)
                    EventListPresenterImpl.this.onSuccessfull(objectReponse);
            }

            @Override
            public void onFailure(int errorCode) {
                if (requestPage == responePage)
                    EventListPresenterImpl.this.onFailure(errorCode);
            }
        });
    }

    @Override
    public void onSuccessfull(ArrayList<EventObject> objectReponse) {
        isGettingData = false;
        // Events are appended and the whole accumulated list is bound again, so the view receives
        // everything loaded so far.
        eventList.addAll(objectReponse);
        mEventView.bindEventData(eventList);
        mEventView.hideLoading();
    }

    @Override
    public void onSuccessfull(EventObject objectReponse) {

    }

    @Override
    public void onFailure(int errorCode) {
        // Paging is left unchanged, so the next getEventList retries the same page.
        mEventView.hideLoading();
        mEventView.showError(errorCode);
        isGettingData = false;
    }

    @Override
    public void onDestroy() {
        // clickedOnAddEvent dereferences mEventView, so it cannot be used after this.
        mEventView = null;
        mEventIterator.onDestroy();
    }

    @Override
    public void clickedOnAddEvent() {
        AlnevoUsersManager.getInstance().validateUser(mEventView.getContext(),
                () -> mEventView.gotoCreateEventScreen());
    }

    /**
     * Mutable paging state shared with the iterator: currentPage is the last page the server
     * reported (0 before any), totalPage its page count.
     */
    public static class ResponsePage {
        private int currentPage = 0;
        private int totalPage = 1;

        public ResponsePage(int current, int total) {
            this.currentPage = current;
            this.totalPage = total;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
