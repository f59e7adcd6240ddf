// Stand-in for Google Maps Android API com.google.android.gms.maps.model.BitmapDescriptor, written
// for this app: the image of a marker, made by BitmapDescriptorFactory (nothing is drawn, so it keeps
// nothing).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
