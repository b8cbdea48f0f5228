/*
 * Presenter contract for showing, loading and deleting one event.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import com.alnevo.uclasocial.object.EventObject;

public interface EventDetailPresenter {
    void getEventDetail(EventObject eventObject);
    void deleteEvent(EventObject eventObject);
    void onDestroy();
}
