// Stand-in for Google Maps Android API com.google.android.gms.maps.UiSettings, written for this app:
// takes the map's control and gesture switches that the app sets (nothing is drawn, so they do nothing).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
