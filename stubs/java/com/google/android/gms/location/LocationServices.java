// Stand-in for Google Play services' com.google.android.gms.location.LocationServices: Play
// services is not served here, and its fused location provider needs the Play services host app.
// The stand-in's FusedLocationApi serves the locations of Android's own LocationManager, so a test
// sets the device's location through Robolectric's ShadowLocationManager (simulateLocation with a
// Location of provider "gps" reaches high-accuracy requests and getLastLocation).
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * The entry points of the location API.
 */
public class LocationServices {

    /** Added to a GoogleApiClient to use FusedLocationApi; it needs the location service. */
    public static final Api API = new Api("LocationServices.API", Context.LOCATION_SERVICE);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
