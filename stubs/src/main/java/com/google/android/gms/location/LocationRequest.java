// Stand-in for Google Play services com.google.android.gms.location.LocationRequest, written for
// this app: the rate, accuracy and minimum distance of location updates, read by
// FusedLocationProviderApi when it asks the framework LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long fastestInterval = 600000L;
    float smallestDisplacement;

    public LocationRequest() {
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }
}
