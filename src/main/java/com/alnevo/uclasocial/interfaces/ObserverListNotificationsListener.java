/*
 * Notification observer callbacks for a change to the list, a count of new notifications, and a
 * left-menu settings refresh.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.NewestNotificationsObject;

public interface ObserverListNotificationsListener {
    void notifyListNotificationsChange(NewestNotificationsObject object);
    void notifyNewNotificationNumber(int size);
    void notifyLeftMenuSetting();
}
