package com.quamelix.hyperlinkGoogle.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One route from the directions reply: its points in order, its steps as Segments, and the
 * duration text, e.g. "7 mins".
 */
public class Route {

    private final List<LatLng> points = new ArrayList<>();
    private final List<Segment> segments = new ArrayList<>();
    /**
     * Null until setDurationText is called.
     */
    private String durationText;

    public void addPoint(LatLng point) {
        points.add(point);
    }

    /**
     * Returns the list itself, not a copy; Routing passes it to PolylineOptions.addAll once
     * parsing is done.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    public void addSegment(Segment segment) {
        segments.add(segment);
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getDurationText() {
        return durationText;
    }
}
