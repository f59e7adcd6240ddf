// Stand-in for Google Maps Android API com.google.android.gms.maps.model.MarkerOptions, written for
// this app: the settings of a marker that GoogleMap.addMarker turns into a Marker; it keeps the
// position and rotation (icon, anchor and flat are taken but not drawn).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    float rotation;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The icon is dropped here, while Google Maps keeps it.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }
}
