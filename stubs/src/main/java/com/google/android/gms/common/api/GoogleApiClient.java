// Stand-in for Google Play services com.google.android.gms.common.api.GoogleApiClient, written for
// this app: built with its Builder, it holds the context (read by LocationServices.FusedLocationApi).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * This stub is not abstract and has no connect(), so it never connects; the Builder keeps only the
 * context.
 */
public class GoogleApiClient {

    private final Context context;

    GoogleApiClient(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        /**
         * This stub drops this listener and the connection-failed one, so neither is ever called;
         * Play services calls them after connect().
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
