/*
 * Strategy for the point lying a given fraction of the way between two LatLng values; LinearFixed
 * blends linearly.
 */
package com.quamelix.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng from, LatLng to);

    class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double lat = (to.latitude - from.latitude) * fraction + from.latitude;
            double lngDelta = to.longitude - from.longitude;
            // Take the shorter way across the antimeridian
            if (Math.abs(lngDelta) > 180) {
                // Example: from 170 to -170 gives delta -340, adjusted to 20, so fraction 0.5
                // yields 180, not 0.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + from.longitude;
            return new LatLng(lat, lng);
        }
    }
}
