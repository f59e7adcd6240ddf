// Stand-in for the Facebook Login SDK's FacebookCallback (com.facebook.FacebookCallback): the
// outcome of a sign-in, success with a result or cancel.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    /**
     * There is no onError here, unlike the SDK's interface.
     */
    void onCancel();
}
