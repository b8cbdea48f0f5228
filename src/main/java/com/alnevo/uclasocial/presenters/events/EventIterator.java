/*
 * Contract for fetching one page of events for a type and keyword, reporting results through the
 * callback, and cancelling pending work in onDestroy.
 */
package com.alnevo.uclasocial.presenters.events;

import com.alnevo.uclasocial.fragment.EventListFragment;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;

public interface EventIterator {
    void getListEvent(EventListFragment.EVENT_TYPE eventType, EventListPresenterImpl.ResponsePage responePage, String keyword, String timeZoneName, OnGetDataCallback<EventObject> presenterImpl);

    void onDestroy();
}
