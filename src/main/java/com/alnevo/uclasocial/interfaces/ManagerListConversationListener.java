/*
 * Subject side for conversation-list observers. The notify method carries an int, the same type
 * updateNewConversationNumber takes.
 */
package com.alnevo.uclasocial.interfaces;

public interface ManagerListConversationListener {
    void registerToGetListConversation(ObserverListConversationListener observer);
    void unRegisterToGetListConversation(ObserverListConversationListener observer);
    void notifyToUpdateConversations(int number);
    void removeAllConversationsListener();
}
