package com.alnevo.uclasocial.presenters.newEvent;

import android.graphics.Bitmap;

import com.alnevo.uclasocial.interfaces.OnGetDataCallback;
import com.alnevo.uclasocial.object.EventObject;

/**
 * New event interface for communicate between NewEventIteratorImpl and NewEventPresenterImpl
 */
public interface NewEventIterator {
    /* Check event name */
    void checkEventName(String eventName,OnGetDataCallback<Integer> onGetDataCallback);
    /* Create new event */
    void createEvent(EventObject eventObject, Bitmap bitmap,OnGetDataCallback<EventObject> onGetDataCallback);
    /* Dispose resource and subcription */
    void onDestroy();
}
