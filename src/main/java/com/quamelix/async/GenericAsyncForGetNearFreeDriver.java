package com.quamelix.async;

import android.content.Context;

import com.quamelix.interfaces.OnTaskCompleteForDriver;

import okhttp3.Call;
import okhttp3.Response;

/**
 * GET for the near free drivers. A newer task cancels the HTTP call of the one before, and the int
 * given here goes back unchanged to the callback.
 */
public class GenericAsyncForGetNearFreeDriver extends BaseAsync {

    /**
     * Static, so all instances share it and only the latest call is left running.
     */
    private static Call runningCall;

    private OnTaskCompleteForDriver onTaskCompleteForDriver;
    private int requestTime;

    public GenericAsyncForGetNearFreeDriver(Context context, String url, String token, int requestTime, OnTaskCompleteForDriver onTaskCompleteForDriver) {
        this.requestTime = requestTime;
        this.onTaskCompleteForDriver = onTaskCompleteForDriver;
        call = client.newCall(newRequest(url, token).get().build());
        if (runningCall != null) {
            // The cancelled call's execute throws IOException, so that older task ends in
            // onFailure and never in onSuccess.
            runningCall.cancel();
        }
        runningCall = call;
    }

    @Override
    protected void onPostExecute(Response response) {
        if (response == null) {
            onTaskCompleteForDriver.onFailure();
        } else {
            onTaskCompleteForDriver.onSuccess(response, response.isSuccessful(), requestTime);
        }
    }
}
