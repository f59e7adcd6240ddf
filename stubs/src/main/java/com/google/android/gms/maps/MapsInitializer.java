// Stand-in for Google Maps Android API com.google.android.gms.maps.MapsInitializer, written for this
// app: the map stand-ins need no set-up, so initialize reports success (0) at once.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
