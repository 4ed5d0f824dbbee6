// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: Play services is not
// served here, and its maps need the Play services host app. This map keeps its markers and camera
// (getMarkers, getCameraBounds) and its MapView draws them plainly.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown in a MapView.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {

        /**
         * @return true when the click is handled; false lets the map do its default
         */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private CameraUpdate camera;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Called by Marker.remove.
     */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    /**
     * Shows the device's location; needs a location permission, else throws SecurityException.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    /**
     * The bounds the camera shows, or null before the first move.
     */
    public LatLngBounds getCameraBounds() {
        return camera == null ? null : camera.bounds;
    }

    CameraUpdate getCamera() {
        return camera;
    }
}
