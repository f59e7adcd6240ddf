/*
 * Wraps the platform LocationManager and a routing task behind one shared instance.
 * startLocationUpdate registers the single locationListener with each enabled provider and replays
 * a cached location, the listener writes every location into ULTIMATE.currentRide and forwards it
 * to the current ProvideLocation, and stopLocationUpdate clears that callback and unregisters.
 * drawPath is separate: it starts a driving-mode Routing whose result goes to the given
 * RoutingListener.
 */
package com.quamelix.hyperlinkGoogle;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.quamelix.application.ULTIMATE;
import com.quamelix.hyperlinkGoogle.route.Routing;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;

/**
 * Singleton helper for the device location and for route requests. One listener is shared: a new
 * start replaces the callback of the one before, and stop detaches it. Every fix is stored in
 * ULTIMATE.currentRide before it reaches the callback.
 */
public class HyperlinkGoogleMap {

    private static final HyperlinkGoogleMap ourInstance = new HyperlinkGoogleMap();

    /**
     * Main-looper handler used to replay the cached location after startLocationUpdate returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first start, which is why stopLocationUpdate checks it.
     */
    private LocationManager locationManager;
    private ProvideLocation provideLocation;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored as strings, e.g. 52.37 becomes "52.37"; SignUpFragment sends these strings as
            // latitude and longitude.
            ULTIMATE.currentRide.setCurrentLatitude(String.valueOf(location.getLatitude()));
            ULTIMATE.currentRide.setCurrentLOngitude(String.valueOf(location.getLongitude()));
            ULTIMATE.currentRide.setCurrentLatlng(new LatLng(location.getLatitude(), location.getLongitude()));
            // After stopLocationUpdate a late location still updates currentRide but reaches no
            // callback.
            if (provideLocation != null) {
                provideLocation.currentLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public interface ProvideLocation {
        void currentLocation(Location location);

        void onError(String error);
    }

    public static HyperlinkGoogleMap getInstance() {
        return ourInstance;
    }

    private HyperlinkGoogleMap() {
    }

    /**
     * Listens to the GPS and network providers that are enabled. The last known fix, if any, is
     * delivered afterwards on the main looper, never inside this call.
     */
    public void startLocationUpdate(Context context, ProvideLocation provideLocation) {
        this.provideLocation = provideLocation;
        // The application context is used, so the singleton keeps no activity alive.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Unregistering first keeps a repeated start from leaving the listener registered
            // twice.
            locationManager.removeUpdates(locationListener);
            Location lastLocation = null;
            boolean listening = false;
            // GPS comes first, so its cached location wins; if GPS has none, the network's cached
            // location is used.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Zero minimum time and distance: every update the provider produces is
                    // delivered.
                    locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
                    listening = true;
                    if (lastLocation == null) {
                        lastLocation = locationManager.getLastKnownLocation(provider);
                    }
                }
            }
            if (!listening) {
                // Reported, but the method goes on; with no provider there is also no cached
                // location to replay.
                provideLocation.onError("No location provider is enabled");
            }
            if (lastLocation != null) {
                final Location location = lastLocation;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The replay goes through the listener, so the cached location is stored
                        // in currentRide too; if stop runs before it, only currentRide changes.
                        locationListener.onLocationChanged(location);
                    }
                });
            }
        } catch (SecurityException e) {
            // Thrown when the app lacks location permission; the new callback stays set.
            provideLocation.onError(e.getMessage());
        }
    }

    public void stopLocationUpdate() {
        provideLocation = null;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void drawPath(Context context, LatLng from, LatLng to, RoutingListener routingListener) {
        // Each call builds a new Routing for one from-to request in driving mode.
        Routing routing = new Routing(Routing.TravelMode.DRIVING);
        routing.registerListener(routingListener);
        routing.execute(from, to);
    }
}
