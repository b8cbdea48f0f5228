/*
 * Contract for loading one event's details by id, deleting an event, and releasing any running
 * request when the screen goes away.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import com.alnevo.uclasocial.interfaces.OnDeleteEventListener;
import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;

public interface EventDetailIterator {
    void getEventDetail(String eventId, OnGetDataCallback<EventObject> onGetDataCallback);
    void deleteEvent(EventObject eventObject, OnDeleteEventListener onDeleteEventListener);
    void onDestroy();
}
