// Stand-in for Glide 4.9 com.bumptech.glide.RequestManager, written for this app: starts a Picasso
// request for a drawable resource id or an image URL/path. As in Glide, an empty path is a failed
// load (nothing is shown) rather than an error.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        // A null id throws here on unboxing, where Glide would only fail the load.
        return new RequestBuilder<Drawable>(Picasso.with(context).load(resourceId));
    }

    public RequestBuilder<Drawable> load(String string) {
        if (string != null && string.trim().length() == 0) {
            string = null;
        }
        return new RequestBuilder<Drawable>(Picasso.with(context).load(string));
    }
}
