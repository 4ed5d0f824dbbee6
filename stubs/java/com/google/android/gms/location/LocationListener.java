// Stand-in for Google Play services' com.google.android.gms.location.LocationListener: Play
// services is not served here.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives the locations of a FusedLocationApi request.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
