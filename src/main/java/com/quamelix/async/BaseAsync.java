package com.quamelix.async;

import android.os.AsyncTask;

import com.quamelix.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared part of the HTTP tasks: the call runs in doInBackground, and the Response comes back to
 * onPostExecute (main thread) with its body unread, whatever its status; null means a transport
 * error.
 */
abstract class BaseAsync extends AsyncTask<Void, Void, Response> {

    /**
     * A single client serves every task, so all requests share its connection pool and threads.
     */
    static final OkHttpClient client = new OkHttpClient();

    Call call;

    @Override
    protected Response doInBackground(Void... params) {
        try {
            // execute blocks, which is why it runs on the background thread. An HTTP error status
            // still returns a Response.
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            // Null is the transport-error signal that the subclasses turn into onFailure.
            return null;
        }
    }

    @Override
    protected void onCancelled(Response response) {
        // onPostExecute does not run for a cancelled task, so the response body is closed here.
        if (response != null) {
            response.close();
        }
    }

    /**
     * The user's token goes as header "token" (left out when null), the language as
     * "Accept-Language".
     */
    static Request.Builder newRequest(String url, String token) {
        Request.Builder builder = new Request.Builder().url(url)
                .header("Accept-Language", Constant.HEADER_ACCEPT_LANGUAGE_KEY_VALUE);
        if (token != null) {
            builder.header("token", token);
        }
        return builder;
    }

    /**
     * Each map entry becomes a form field; the image, when a path is given, the file part
     * "profile_image".
     */
    static RequestBody multipart(HashMap<String, String> params, String imagePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of throwing.
                builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (imagePath != null) {
            File file = new File(imagePath);
            builder.addFormDataPart("profile_image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        // OkHttp refuses a multipart body with no parts, so at least one field or the image must
        // be present.
        return builder.build();
    }
}
