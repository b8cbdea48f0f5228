/*
 * Listens briefly to the GPS and network location providers and sends a new position to the server
 * only when it lies in a different area from the user's stored location. locationChange registers
 * one listener per enabled provider and schedules a timer that removes both listeners after 5
 * seconds. Each fix starts a thread running updateLocationToServer. That method reverse-geocodes
 * the old and new positions, compares their second address lines and calls
 * AlnevoWebService.updateCurrentLocation when they differ. The locationManager field and the two
 * temporary fixes are shared across these threads and are reset on each call.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.LocationInfoGoogleAPIModel;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LocationChangeManager {

    public static LocationChangeManager instance;

    private LocationManager locationManager;

    /**
     * Creates the single instance on first use, checking again inside the class lock so that two
     * racing threads do not both create one.
     */
    public static LocationChangeManager getInstance() {
        if (instance == null) {
            synchronized (LocationChangeManager.class) {
                if (instance == null) {
                    instance = new LocationChangeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Controls the location change of user.
     *
     * @param context  context
     * @param listener listener to update new location
     */
    public void locationChange(final Context context, final LocationListener listener) {
        // The stored location is captured once here, so every fix in this window is compared
        // against the same starting point, even after a successful update.
        final Location currentLocation = AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation();

        // Clearing the previous fixes lets the timer tell whether this round produced any fix.
        locationGpsTmp = null;
        locationWifiTmp = null;

        // The system service comes from the application, while the passed context is used only to
        // build the Geocoder.
        locationManager = (LocationManager) AlnevoApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);

        final LocationListener locationManagerGpsListener = new LocationListener() {
            // Each fix gets its own thread because geocoding and the web call block. Passing this
            // lets the worker unregister this listener after it handles the fix.
            public void onLocationChanged(android.location.Location location) {
                locationGpsTmp = location;
                new Thread(() -> updateLocationToServer(context, currentLocation, location, listener, this))
                        .start();
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };

        final LocationListener locationWifirListener = new LocationListener() {
            public void onLocationChanged(android.location.Location location) {
                locationWifiTmp = location;
                new Thread(() -> updateLocationToServer(context, currentLocation, location, listener, this))
                        .start();
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };

        // A failure in isProviderEnabled is logged and treated as disabled, so no GPS listener is
        // registered.
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            FlurryHelper.logException("LocationService", TAG, e);
            e.printStackTrace();
        }

        if (gpsEnabled) {
            LogUtils.logI(TAG, "Getting location via GPS");
            try {
                // minTime is 24*60*60*1000 = 86,400,000 ms and minDistance is 10,000 m. A
                // SecurityException, thrown when location permission is missing, is printed and
                // this provider is skipped.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance,
                        locationManagerGpsListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        boolean networkEnabled = false;

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            FlurryHelper.logException("LocationService", TAG, e);
            e.printStackTrace();
        }

        if (networkEnabled == true) {
            LogUtils.logI(TAG, "Getting location via WIFI");
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance,
                        locationWifirListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }

        // ----- Timer stop listen location ------
        final Timer timer = new Timer();
        // Runs once, 5000 ms later, on the timer's thread and removes both listeners whether or
        // not a fix arrived; the null checks only add log lines.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logI(TAG, "Check to stop listen location");
                if (locationGpsTmp == null) {
                    LogUtils.logD(TAG, "Location GPS not found");
                    LogUtils.logD(TAG, "Stop location GPS listener");
                }
                try {
                    locationManager.removeUpdates(locationManagerGpsListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                if (locationWifiTmp == null) {
                    LogUtils.logI(TAG, "Location wifi not found");
                    LogUtils.logD(TAG, "Stop location wifi listener");
                }
                try {
                    locationManager.removeUpdates(locationWifirListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // Cancelling the timer after its only task ends the timer's background thread.
                timer.cancel();
            }
        };
        timer.schedule(task, 5000);
    }

    /**
     * Update new location to Alnevo server if difference from old location.
     *
     * @param context         context
     * @param currentLocation old location
     * @param newLocation     new location
     * @param listener        listener for callback
     * @param ownListener     listener to stop after the update
     */
    final void updateLocationToServer(final Context context, final Location currentLocation,
                                      final Location newLocation, final LocationListener listener,
                                      LocationListener ownListener) {

        List<Address> listOldAddress = null;
        List<Address> listNewAddress = null;

        String oldArea = "";
        String newArea = "";

        // With no stored location there is nothing to compare against, so the new fix is always
        // sent.
        if (currentLocation == null) {
            callWSToUpdateLocation(newLocation, listener);
        } else {

            final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Get area from latitude, longitude

            try {
                // Each lookup asks for a single result. An IOException leaves the lists that were
                // not yet filled as null and sets newArea to null, which later counts as a changed
                // area.
                listOldAddress = geocoder.getFromLocation(currentLocation.getLatitude(),
                        currentLocation.getLongitude(), 1);
                listNewAddress = geocoder.getFromLocation(newLocation.getLatitude(), newLocation.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
                newArea = null;
            }

            try {
                // Any exception while reading address lines is logged, and the affected area keeps
                // its prior value, either "" or null.
                if (listOldAddress != null && listOldAddress.size() > 0)
                    oldArea = listOldAddress.get(0).getAddressLine(1);

                if (listNewAddress != null && listNewAddress.size() > 0)
                    newArea = listNewAddress.get(0).getAddressLine(1);

            } catch (Exception e) {
                LogUtils.logI(TAG, "Get area exception: " + e.toString());
                FlurryHelper.logException("updateLocationToServer", TAG, e);
            }

            // Example: old "Los Angeles, CA 90024" and new "los angeles, ca 90024" match ignoring
            // case, so nothing is sent; an empty old area against a non-empty new one is sent.
            if (isDiffenenceCityBetween2Addresses(oldArea, newArea)) {
                callWSToUpdateLocation(newLocation, listener);
            }
        }

        // Runs after both branches, so the listener that delivered this fix is removed even when
        // nothing was sent.
        LogUtils.logD(TAG, "Stop location listener");
        try {
            locationManager.removeUpdates(ownListener);
        } catch (SecurityException e) {
        }
    }

    /**
     * Only a server response of 2 notifies the caller's listener, and that call runs on this
     * worker thread. infoGoogleAPIModel stays null unless something sets the public field.
     */
    private void callWSToUpdateLocation(Location location, LocationListener listener) {
        if (AlnevoWebService.updateCurrentLocation(AlnevoApplication.getInstance(), location,
                infoGoogleAPIModel) == 2) {
            Log.i(TAG, "Location changed");
            if (listener != null) {
                listener.onLocationChanged(location);
            }

        }

    }

    /**
     * @param oldAddress old address
     * @param newAddress new address
     * @return true if difference, else return false.
     */
    private boolean isDiffenenceCityBetween2Addresses(String oldAddress, String newAddress) {

        // Null on either side counts as a change; otherwise a case-insensitive comparison decides.
        if (oldAddress == null || newAddress == null) {
            return true;
        }

        if (oldAddress.equalsIgnoreCase(newAddress)) {
            return false;
        } else {
            return true;
        }
    }

    private String TAG = LocationChangeManager.class.getName();
    public LocationInfoGoogleAPIModel infoGoogleAPIModel;

    /**
     * Written by the listener callbacks and read by the timer thread; reset at the start of each
     * locationChange.
     */
    Location locationGpsTmp;
    Location locationWifiTmp;

    /**
     * 86,400,000 fits well within int range.
     */
    int minTime = 60 * 60 * 24 * 1000; // 24h;
    float minDistance = 10000; // meters
}
