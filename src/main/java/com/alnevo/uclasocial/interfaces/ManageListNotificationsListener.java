/*
 * Subject side for notification-list observers. notifyObserver takes no arguments, so any data the
 * observers get must come from state the implementer holds.
 */
package com.alnevo.uclasocial.interfaces;

public interface ManageListNotificationsListener {
    void registerToGetListNotification(ObserverListNotificationsListener listener);
    void unRegisterToGetListNotification(ObserverListNotificationsListener listener);
    void notifyObserver();
    void removeAllObserver();
}
