// Stand-in for Google Play services com.google.android.gms.location.LocationServices, written for
// this app: the API token given to GoogleApiClient.Builder.addApi and the fused location entry point.
package com.google.android.gms.location;

public final class LocationServices {

    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
