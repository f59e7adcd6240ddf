/*
 * Sends a PUT whose body is the multipart form built by BaseAsync.multipart from the map alone. It
 * reports the same way as the other tasks: onFailure on a null response, otherwise onSuccess.
 */
package com.quamelix.async;

import android.content.Context;

import com.quamelix.interfaces.OnTaskComplete;

import java.util.HashMap;

import okhttp3.Response;

/**
 * PUT multipart/form-data with the map's fields.
 */
public class GenericPutMultipartAsync extends BaseAsync {

    private OnTaskComplete onTaskComplete;

    public GenericPutMultipartAsync(Context context, HashMap<String, String> params, String token, String url, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;
        // A null imagePath means multipart adds no file part, so only the map's fields are sent.
        call = client.newCall(newRequest(url, token).put(multipart(params, null)).build());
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
