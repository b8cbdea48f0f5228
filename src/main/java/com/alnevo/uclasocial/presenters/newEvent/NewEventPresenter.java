package com.alnevo.uclasocial.presenters.newEvent;

import android.graphics.Bitmap;

import com.alnevo.uclasocial.object.EventObject;

/**
 * New event interface for communicate between NewEventView and NewEventPresenterImpl
 */
public interface NewEventPresenter {

    /**
     * Check event
     *
     * @param eventName - Name of event
     */
    void checkEventName(String eventName);

    /**
     * Create new event
     *
     * @param eventObject - information of event
     * @param bitmap      - photo
     */
    void createNewEvent(EventObject eventObject, Bitmap bitmap);

    /**
     * Should enable create event button
     *
     * @param eventObject information of event
     * @param bitmap      photo
     */
    void shouldEnableCreateEventButton(EventObject eventObject, Bitmap bitmap);

    /**
     * Call when presenter destroy
     */
    void onDestroy();

}
