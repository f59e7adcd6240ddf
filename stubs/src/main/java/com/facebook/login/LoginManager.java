// Stand-in for the Facebook Login SDK's LoginManager (com.facebook.login.LoginManager). There is no
// sign-in service behind it: a log-in is cancelled unless a test has first given it a profile with
// setTestProfile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /**
     * Request code the sign-in result comes back under, the SDK's login request code.
     */
    private static final int LOGIN_REQUEST_CODE = 64206;
    static final String EXTRA_PROFILE = "com.facebook.login.profile";

    private static LoginManager instance;
    private static String testProfile;

    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Test hook: the Graph "me" JSON (e.g. {"id":"10","first_name":"A","last_name":"B",
     * "email":"a@b.c"}) that the next log-in succeeds with. It is used once; null, or no call,
     * makes the log-in answer "cancelled".
     */
    public static synchronized void setTestProfile(String graphMeJson) {
        testProfile = graphMeJson;
    }

    /**
     * The callback gets the results that come back to the given manager; the latest registration
     * is the one answered.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String profile = data == null ? null : data.getStringExtra(EXTRA_PROFILE);
                if (resultCode == Activity.RESULT_OK && profile != null) {
                    callback.onSuccess(new LoginResult(profile));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * No sign-in screen is shown: the answer is passed at once to the registered callback manager,
     * as the sign-in activity's result would be. The permissions are not checked.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String profile;
        synchronized (LoginManager.class) {
            profile = testProfile;
            testProfile = null;
        }
        Intent data = new Intent();
        if (profile != null) {
            data.putExtra(EXTRA_PROFILE, profile);
        }
        // With no callback registered, the answer is dropped, yet the test profile is still used
        // up.
        if (callbackManager != null) {
            callbackManager.onActivityResult(LOGIN_REQUEST_CODE, profile != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        }
    }
}
