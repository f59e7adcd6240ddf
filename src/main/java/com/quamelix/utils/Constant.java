package com.quamelix.utils;

/**
 * App-wide constants: preference file and key names, plus two values changed at run time.
 */
public class Constant {

    /**
     * Set by each validation method to the localized message that its caller then shows.
     */
    public static String ERROR_MESSAGE = "";

    /**
     * Language sent with every request, "arabic" or "english". Set by SplashScreen from the
     * stored language; the default matches the default language "ar".
     */
    public static String HEADER_ACCEPT_LANGUAGE_KEY_VALUE = "arabic";

    /**
     * Key in the "stored_user" preference file; "true" means a user is logged in.
     */
    public static final String ISLOGIN = "islogin";

    /**
     * Preference file, and its key, of the first-run tutorial; an empty value means first install.
     */
    public static final String IS_FIRST_TIME_INSTALL = "is_first_time_install";
    /**
     * Only emptiness counts as a first install, so any stored value, "false" included, marks the
     * tutorial as seen.
     */
    public static final String IS_FIRST_TIME_INSTALL_DATA = "is_first_time_install_data";

    /**
     * Preference file, and its key, holding "yes" once the language option has been chosen.
     */
    public static final String IS_SHOWN_LANGUAGE = "is_shown_language";
    /**
     * Read through DataToPref, so an option never chosen comes back as "" rather than null.
     */
    public static final String IS_SHOWN_LANGUAGE_OPTION = "is_shown_language_option";
}
