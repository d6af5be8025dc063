// Stands in for Google Maps (com.google.android.gms.maps): plain stand-in; nothing is drawn, the map records camera and markers.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
