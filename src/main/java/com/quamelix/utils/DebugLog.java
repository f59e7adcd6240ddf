package com.quamelix.utils;

import android.util.Log;

/**
 * The app's debug log: android.util.Log under one fixed tag.
 */
public class DebugLog {

    /**
     * Every message goes under this one tag, so a single logcat filter shows them all.
     */
    private static final String TAG = "DebugLog";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
