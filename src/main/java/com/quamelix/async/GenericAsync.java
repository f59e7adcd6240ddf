/*
 * Sends a plain GET through BaseAsync's call and reports to one OnTaskComplete. A null response
 * goes to onFailure; any other response goes to onSuccess, unread, with isSuccessful telling
 * whether the status is 2xx.
 */
package com.quamelix.async;

import android.content.Context;

import com.quamelix.interfaces.OnTaskComplete;

import okhttp3.Response;

/**
 * GET on the given URL (parameters already in its path).
 */
public class GenericAsync extends BaseAsync {

    private OnTaskComplete onTaskComplete;

    public GenericAsync(Context context, String url, String token, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;
        call = client.newCall(newRequest(url, token).get().build());
    }

    @Override
    protected void onPostExecute(Response response) {
        if (response == null) {
            onTaskComplete.onFailure();
        } else {
            onTaskComplete.onSuccess(response, response.isSuccessful());
        }
    }
}
