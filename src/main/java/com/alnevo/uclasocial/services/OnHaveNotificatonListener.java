/*
 * Single callback that hands one NotificationData to the listener.
 */
package com.alnevo.uclasocial.services;

import com.alnevo.uclasocial.object.NotificationData;

public interface OnHaveNotificatonListener {
	public void onNotification(NotificationData data);
}
