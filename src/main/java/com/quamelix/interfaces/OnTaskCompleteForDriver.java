package com.quamelix.interfaces;

import okhttp3.Response;

/**
 * Like OnTaskComplete, but onSuccess also carries an int posttion.
 */
public interface OnTaskCompleteForDriver<T> {
    void onSuccess(Response response, boolean loadMore,int posttion);
    void onFailure();
}
