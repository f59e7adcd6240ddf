/*
 * Stores and reads strings, ints and booleans in one private SharedPreferences file, with one
 * static helper per type and direction. Each helper looks up the file from the Context it is
 * given, so any Context of the app works. Writes go through an editor that is applied without
 * waiting for the disk. The string constants below are key names and stored values for callers to
 * pass in.
 */
package com.quamelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : SharedPreferenceHelper Class
 *-----------------------------------------------------------------------------------------*/
public class SharedPreferenceHelper {


    /**
     * Every helper below reads and writes this one private preference file.
     */
    private static final String PREF_FILE = "PREF";


    public static final String DFLT_FONTSIZE_KEY = "DFLT_FONTSIZE_KEY";


    public static String FINGERPRINT_SAVED = "fingerprint_saved";

    public static String UPDATE_USERDATA = "userdata";

    public static String SHOW_HELP = "showhelp";

    public static String LANGUAGE_KEY = "language";

    public static String EN_LANG = "en";

    public static String TUK_LANG = "en";

    public static String FR_LANG = "en";

    public static String AR_LANG = "ar";

    public static final String PRINTER_SETTING_KEY = "PRINTER_SETTING_KEY";

    public static final String ZEBRA_PRINTER_SETTING_KEY = "ZEBRA_PRINTER_SETTING_KEY";


    public static void setSharedPreferenceString(Context context, String key, String value) {

        // The framework keeps one SharedPreferences object per file name, so asking for it on
        // every call returns the same cached instance rather than reloading the file.
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, value);

        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after returns the new value, but no error is reported if the disk write fails.
        editor.apply();


    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(key, value);

        editor.apply();


    }


    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(key, value);

        editor.apply();


    }


    public static String getSharedPreferenceString(Context context, String key, String def) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // def is returned only when the key is absent. If the key was stored with another type,
        // such as an int, this call throws ClassCastException.
        return settings.getString(key, def);


    }


    public static int getSharedPreferenceInt(Context context, String key, int def) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // This returns def when the key is missing, and throws ClassCastException if the key was
        // saved as a string or boolean instead of an int.
        return settings.getInt(key, def);

    }


    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean def) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // A boolean written by setSharedPreferenceBoolean must be read here with the same key,
        // because the int and string getters throw on it.
        return settings.getBoolean(key, def);

    }


}
