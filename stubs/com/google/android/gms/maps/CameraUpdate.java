// Stands in for Google Maps (com.google.android.gms.maps): plain stand-in; nothing is drawn, the map records camera and markers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
