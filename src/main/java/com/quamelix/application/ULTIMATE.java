package com.quamelix.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quamelix.pojo.CurrentRide;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : The application: gives out its own context and holds the ride being
 *                     booked and the activity in front
 *-----------------------------------------------------------------------------------------*/
public class ULTIMATE extends Application {

    /**
     * Null until attachBaseContext runs.
     */
    private static ULTIMATE instance;

    /**
     * State of the ride being booked, shared by the screens. Never null.
     */
    public static CurrentRide currentRide = new CurrentRide();

    /**
     * The activity last resumed, for code that has no activity of its own.
     */
    public static Activity currentActivity;

    /**
     * Set as soon as the base context is attached, before any app code runs.
     */
    public static ULTIMATE getInstance() {
        return instance;
    }

    /**
     * This sets the same field as the resume callback, and whichever of the two runs later wins.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned here rather than in onCreate, because content providers are created between the
        // two calls and can already use the instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every start of the application begins with a fresh ride.
        currentRide = new CurrentRide();
        // Keeps currentActivity the activity last resumed, whichever screen it is.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes are tracked. A paused or destroyed activity stays here until
                // another one resumes, so the field can hold an activity that is no longer in
                // front.
                currentActivity = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
