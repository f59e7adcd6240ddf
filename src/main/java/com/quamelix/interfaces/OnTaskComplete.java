package com.quamelix.interfaces;

import okhttp3.Response;

/**
 * Network result callback; onSuccess receives the raw OkHttp Response and whether its status
 * is a success.
 */
public interface OnTaskComplete<T> {
    void onSuccess(Response response, boolean isSuccessful);
    void onFailure();
}
