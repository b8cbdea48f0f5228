/*
 * Actions the event list screen invokes: load more or refreshed events, release resources, and
 * start adding an event.
 */
package com.alnevo.uclasocial.presenters.events;

import com.alnevo.uclasocial.fragment.EventListFragment;

public interface EventListPresenter {
    void getEventList(EventListFragment.EVENT_TYPE eventType, String keyword, boolean isRefreshData);

    void onDestroy();

    void clickedOnAddEvent();
}
