// Stand-in for Google Maps Android API com.google.android.gms.maps.model.Polyline, written for this
// app: a line shown on a GoogleMap stand-in, holding a copy of its options' points; remove() takes
// it off the map's list of shown lines.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Collection;

public final class Polyline {

    private final Collection<Polyline> shownOn;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, Collection<Polyline> shownOn) {
        this.shownOn = shownOn;
        this.points = new ArrayList<LatLng>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public void remove() {
        shownOn.remove(this);
    }
}
