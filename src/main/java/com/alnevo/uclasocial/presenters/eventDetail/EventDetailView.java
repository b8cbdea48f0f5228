/*
 * Callbacks the presenter drives on the event-detail screen: loading state, binding, errors by
 * code, and delete completion.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import com.alnevo.uclasocial.object.EventObject;

public interface EventDetailView {
    void showLoading();
    void hideLoading();
    void bindEventDetailOnView(EventObject eventObject);
    void openProfileScreen(String memberId);
    void showError(Integer errorCode);
    void deleteEventSuccessful();

}
