package com.alnevo.uclasocial.presenters.newEvent;

import com.alnevo.uclasocial.object.EventObject;

/**
 * New event interface for communicate between NewEventFragment and NewEventPresenterImpl
 */
public interface NewEventView {
    /* Create new event */
    void createEvent();
    /* Show progress dialog when exexcute in background ------------------------------------------*/
    void showLoading();
    /* Hide progress dialog when cancel execute  -------------------------------------------------*/
    void hideLoading();
    /* Show error -------------------------------------------------------------------------------*/
    void showError(String error);
    /* Enable Create Event Button */
    void enableCreateEventButton(boolean isEnable);
    /* Exit screen */
    void exitScreen(EventObject eventObject);
}
