package com.quamelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : String preferences kept in named files, one file per prefName
 *-----------------------------------------------------------------------------------------*/
public class DataToPref {

    /**
     * Returns the literal "" when the key is absent, never null.
     */
    public static String getSharedPreferanceData(Context context, String prefName, String key) {
        // Each prefName is its own private file, so the same key in two files holds two separate
        // values.
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    public static void setSharedPreferanceData(Context context, String prefName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        editor.apply();
    }
}
