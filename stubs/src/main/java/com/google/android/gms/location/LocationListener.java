// Stand-in for Google Play services com.google.android.gms.location.LocationListener, written for
// this app: receives the fixes requested through FusedLocationProviderApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
