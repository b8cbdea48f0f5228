/*
 * Location observer that receives both an Android Location and a GoogleLocationObject, matching
 * the arguments of ManageCurrentLocationListener's notify method.
 */
package com.alnevo.uclasocial.interfaces;

import android.location.Location;

import com.alnevo.uclasocial.object.GoogleLocationObject;

public interface ObserverCurrentLocationListener {
    public void onUpdateCurrentLocationListener(Location location, GoogleLocationObject googleLocation);
}
