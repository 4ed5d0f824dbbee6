// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi:
// Play services is not served here. Serves the locations of Android's LocationManager (see
// LocationServices).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Last known location and location updates through a connected GoogleApiClient. Android throws
 * SecurityException without a location permission.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The newest last known location of the enabled providers, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Sends the listener the locations of the GPS provider for PRIORITY_HIGH_ACCURACY, else of the
     * network provider, on the main thread, while the client stays connected. A new request for
     * the same listener replaces its earlier one.
     */
    public synchronized void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                    final LocationListener listener) {
        final LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener previous = registrations.remove(listener);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    // A disconnected client ends its requests.
                    manager.removeUpdates(this);
                    synchronized (FusedLocationProviderApi.this) {
                        registrations.remove(listener, this);
                    }
                }
            }
        };
        manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forward, Looper.getMainLooper());
        registrations.put(listener, forward);
    }
}
