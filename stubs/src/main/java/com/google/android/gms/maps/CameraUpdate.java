// Stand-in for Google Maps Android API com.google.android.gms.maps.CameraUpdate, written for this
// app: a camera move made by CameraUpdateFactory, either to a whole CameraPosition or to the centre
// of a LatLngBounds; GoogleMap.moveCamera/animateCamera apply it to the map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this update is applied to current. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(bounds.getCenter(), current.zoom);
    }
}
