// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory: Play services
// is not served here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera moves for GoogleMap.moveCamera.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * A move that fits bounds into the map view, padding pixels inside its edges.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
