/*
 * Delivers a NewestNotificationsObject when the notification list is updated.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.NewestNotificationsObject;

public interface OnUpdateListNotificationsListener {
    void onUpdateListNotifications(NewestNotificationsObject object);
}
