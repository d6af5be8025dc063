// Stands in for Google Maps (com.google.android.gms.maps): plain stand-in; nothing is drawn, the map records camera and markers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * Null until moveCamera, while a real map always has a position.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers added since the last clear(); the stand-in's record of what a map would show. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
