// Stand-in for Glide 4.9 com.bumptech.glide.RequestBuilder, written for this app: wraps a Picasso
// RequestCreator. centerCrop() scales to the target view's size and crops (Picasso fit + centerCrop);
// into(ImageView) starts the load.
package com.bumptech.glide;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class RequestBuilder<TranscodeType> {

    private final RequestCreator request;

    RequestBuilder(RequestCreator request) {
        this.request = request;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        request.fit().centerCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
