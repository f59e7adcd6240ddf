/*
 * Callbacks for one routing request: its start, its failure, or success with polyline options and
 * the Route.
 */
package com.quamelix.hyperlinkGoogle.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {
    void onRoutingFailure();
    void onRoutingStart();
    void onRoutingSuccess(PolylineOptions mPolyOptions, Route route);
}
