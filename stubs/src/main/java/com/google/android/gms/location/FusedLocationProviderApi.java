// Stand-in for Google Play services com.google.android.gms.location.FusedLocationProviderApi,
// written for this app: hands on to the framework LocationManager of the client's context (the network
// provider for balanced accuracy, GPS otherwise). Needs the location permission, as the
// real one does.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /** The newest last-known fix of any provider, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // Every priority other than balanced picks GPS, the low and no power ones too.
        String provider = request.priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // The fastest interval becomes the framework's minimum time between fixes.
        locationManager(client).requestLocationUpdates(provider, request.fastestInterval, request.smallestDisplacement,
                new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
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
                }, Looper.getMainLooper());
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
