// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate: Play services is not
// served here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move, made by CameraUpdateFactory: show bounds with padding pixels to the view's edges.
 */
public final class CameraUpdate {

    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
