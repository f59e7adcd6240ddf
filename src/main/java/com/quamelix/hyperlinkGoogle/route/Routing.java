/*
 * Runs one directions request off the main thread: execute receives the origin and destination
 * points, doInBackground builds the query URL from them and the travel mode and hands it to
 * JsonParser, and onPostExecute turns the parsed Route into polyline options for the listener.
 */
package com.quamelix.hyperlinkGoogle.route;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quamelix.R;
import com.quamelix.application.ULTIMATE;

import java.util.Locale;

/**
 * Asks the directions service (R.string.directions_url) for a route from the first point to the
 * second. The listener gets onRoutingStart, then onRoutingSuccess or onRoutingFailure, on the main
 * thread.
 */
public class Routing extends AsyncTask<LatLng, Void, Route> {

    public enum TravelMode {
        DRIVING
    }

    private final TravelMode travelMode;
    /**
     * Must be set through registerListener before execute, since onPreExecute and onPostExecute
     * call it without a check.
     */
    private RoutingListener listener;

    public Routing(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public void registerListener(RoutingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    @Override
    protected Route doInBackground(LatLng... points) {
        // Coordinates are appended with default double formatting, e.g. origin 12.5, 77.25 gives
        // "?origin=12.5,77.25"; Locale.US keeps the lowercased mode "driving" the same under any
        // device locale.
        String url = ULTIMATE.getInstance().getString(R.string.directions_url)
                + "?origin=" + points[0].latitude + "," + points[0].longitude
                + "&destination=" + points[1].latitude + "," + points[1].longitude
                + "&mode=" + travelMode.name().toLowerCase(Locale.US);
        return new JsonParser(url).parse();
    }

    @Override
    protected void onPostExecute(Route route) {
        // A null route from the parser is the only failure signal; the listener gets no reason.
        if (route == null) {
            listener.onRoutingFailure();
        } else {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(route.getPoints());
            listener.onRoutingSuccess(polylineOptions, route);
        }
    }
}
