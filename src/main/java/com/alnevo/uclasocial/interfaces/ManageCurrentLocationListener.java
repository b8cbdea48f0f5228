/*
 * Subject side of a location observer pattern. Its notify method takes the same Android Location
 * and GoogleLocationObject pair that ObserverCurrentLocationListener receives.
 */
package com.alnevo.uclasocial.interfaces;

import android.location.Location;

import com.alnevo.uclasocial.object.GoogleLocationObject;

public interface ManageCurrentLocationListener {
    void registerToUpdateCurrentLocation(ObserverCurrentLocationListener listener);
    void unRegisterToUpdateCurrentLocation(ObserverCurrentLocationListener listener);
    void notifyToUpdateCurrentLocation(Location location,GoogleLocationObject googleLocation);
    void removeAllCurrentLocationListener();
}
