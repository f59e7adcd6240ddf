// Stand-in for Google Play services com.google.android.gms.common.ConnectionResult, written for this
// app: the reason given to GoogleApiClient.OnConnectionFailedListener; the app only receives it.
package com.google.android.gms.common;

public final class ConnectionResult {
}
