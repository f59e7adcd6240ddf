package com.quamelix.async;

import android.content.Context;

import com.quamelix.interfaces.OnTaskComplete;

import java.util.HashMap;

import okhttp3.Response;

/**
 * POST multipart/form-data: the map's fields, plus the image file when imagePath is not null.
 */
public class GenericPostMultipartAsync extends BaseAsync {

    private OnTaskComplete onTaskComplete;

    /**
     * The third argument is "" at every call site and is not sent.
     */
    public GenericPostMultipartAsync(Context context, HashMap<String, String> params, String extra, String imagePath, String token, String url, OnTaskComplete onTaskComplete) {
        this.onTaskComplete = onTaskComplete;
        // The body is built here on the caller's thread. The image file itself is read only when
        // the body is sent.
        call = client.newCall(newRequest(url, token).post(multipart(params, imagePath)).build());
    }

    @Override
    protected void onPostExecute(Response response) {
        if (response == null) {
            onTaskComplete.onFailure();
        } else {
            // An HTTP error status still comes here, with isSuccessful set to false.
            onTaskComplete.onSuccess(response, response.isSuccessful());
        }
    }
}
