// Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng: Play services is
// not served here. android-maps-utils 0.5 (SphericalUtil) reads its public fields latitude and
// longitude and calls its constructor LatLng(double, double).
package com.google.android.gms.maps.model;

/**
 * A point on the earth in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * The latitude is clamped to [-90, 90], the longitude wrapped into [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
}
