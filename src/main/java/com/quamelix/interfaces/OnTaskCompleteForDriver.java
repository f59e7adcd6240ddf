package com.quamelix.interfaces;

import okhttp3.Response;

/**
 * Like OnTaskComplete, but onSuccess also carries back the request time its request was made
 * with.
 */
public interface OnTaskCompleteForDriver<T> {
    void onSuccess(Response response, boolean isSuccessful,int requestTime);
    void onFailure();
}
