/*
 * Conversation observer: one method takes a new-conversation count, the other a
 * NewestNotificationsObject for the history UI.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.NewestNotificationsObject;

public interface ObserverListConversationListener {
    void updateNewConversationNumber(int number);
    void updateConversationHistoryUI(NewestNotificationsObject object);
}
