// Stand-in for Google Maps Android API com.google.android.gms.maps.model.BitmapDescriptor, written
// for this app: the image of a marker, kept as the drawable resource id or the bitmap it was made
// from (see BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
