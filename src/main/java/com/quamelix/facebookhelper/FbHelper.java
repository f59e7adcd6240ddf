package com.quamelix.facebookhelper;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;

import java.util.Arrays;

/**
 * Facebook sign-in for one activity: onLogin asks for the profile and email, and the activity
 * passes its results on through onActivityResult.
 */
public class FbHelper {

    /**
     * The activity that starts the sign-in and whose results are passed to onActivityResult.
     */
    private Activity activity;
    private CallbackManager callbackManager;

    public FbHelper(Activity activity) {
        this.activity = activity;
        // One callback manager per helper. Results reach it only through onActivityResult.
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Answers (true, user) after a sign-in, (false, null) when it is cancelled or the user data
     * cannot be read.
     */
    public void onLogin(final IFacebookTaskComplet<FbResponse> iFacebookTaskComplet) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                FbResponse fbResponse = ParsingHelper.getInstance().converFbResponstoPojo(loginResult.getProfileJson());
                iFacebookTaskComplet.onTaskComplete(fbResponse != null, fbResponse);
            }

            @Override
            public void onCancel() {
                DebugLog.e("facebook login cancelled");
                iFacebookTaskComplet.onTaskComplete(false, null);
            }
        });
        // Opens the Facebook sign-in. Its answer arrives in the activity's onActivityResult, which
        // must call this helper's onActivityResult for onLogin's callback to run.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Called with every activity result; the callback manager ignores request codes that are not
     * Facebook's.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
