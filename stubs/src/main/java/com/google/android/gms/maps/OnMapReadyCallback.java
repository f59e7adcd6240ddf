// Stand-in for Google Maps Android API com.google.android.gms.maps.OnMapReadyCallback, written for
// this app: told by SupportMapFragment.getMapAsync when its GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
