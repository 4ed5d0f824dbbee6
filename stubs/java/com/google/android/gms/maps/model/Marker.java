// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: Play services is
// not served here.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a GoogleMap, made by GoogleMap.addMarker.
 */
public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Takes the marker off its map.
     */
    public void remove() {
        map.removeMarker(this);
    }
}
