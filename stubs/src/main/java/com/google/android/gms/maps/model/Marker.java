// Stand-in for Google Maps Android API com.google.android.gms.maps.model.Marker, written for this
// app: a marker shown on a GoogleMap stand-in. It keeps the position and rotation from its
// MarkerOptions; remove() takes it off the map's list of shown markers.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final Collection<Marker> shownOn;
    private LatLng position;
    private final float rotation;
    private boolean removed;

    public Marker(MarkerOptions options, Collection<Marker> shownOn) {
        this.shownOn = shownOn;
        this.position = options.position;
        this.rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean isVisible() {
        return !removed;
    }

    public void remove() {
        removed = true;
        shownOn.remove(this);
    }
}
