package com.quamelix.interfaces;

import okhttp3.Response;

/**
 * Network result callback; onSuccess receives the raw OkHttp Response and a loadMore flag.
 */
public interface OnTaskComplete<T> {
    void onSuccess(Response response, boolean loadMore);
    void onFailure();
}
