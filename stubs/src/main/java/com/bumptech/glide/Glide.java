// Stand-in for Glide 4.9 com.bumptech.glide.Glide, written for this app: with(...) gives a
// RequestManager for the context (or the support fragment's context); the loading itself is handed
// on to Picasso.
package com.bumptech.glide;

import android.content.Context;
import android.support.v4.app.Fragment;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        // Unlike Glide, the request is not tied to the fragment's lifecycle.
        return new RequestManager(fragment.getContext());
    }
}
