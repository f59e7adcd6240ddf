// Stand-in for Google Maps Android API com.google.android.gms.maps.CameraUpdateFactory, written for
// this app: builds the CameraUpdates the app hands to GoogleMap.moveCamera/animateCamera. A bounds
// update moves the target to the bounds' centre and keeps the zoom (there is no rendered map size to
// fit the padding into).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds);
    }
}
