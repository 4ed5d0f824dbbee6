// Stand-in for Google Play services' com.google.android.gms.maps.OnMapReadyCallback: Play services
// is not served here.
package com.google.android.gms.maps;

/**
 * Receives the map of MapView.getMapAsync once it can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
