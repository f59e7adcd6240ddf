// Stand-in for Google Maps Android API com.google.android.gms.maps.model.CameraPosition, written for
// this app: the camera's target and zoom as an immutable value, built with Builder (the bearing is
// taken but not kept, nothing is drawn).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public CameraPosition build() {
            // A missing target gives a null target here, while Maps throws for a null camera
            // target.
            return new CameraPosition(target, zoom);
        }
    }
}
