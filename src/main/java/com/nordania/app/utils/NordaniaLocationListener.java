/*
 * A LocationListener whose only work is logging each new fix's longitude and latitude through
 * CommonTask.printLog with an empty tag; provider and status changes are ignored.
 */
package com.nordania.app.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps location updates coming; the screens read the fix from getLastKnownLocation.
 */
public class NordaniaLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location loc) {
        CommonTask.printLog("", "New Location Longitude: " + loc.getLongitude()
                + " Latitude: " + loc.getLatitude());
    }

    /**
     * Disabling or enabling a provider changes nothing here.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
