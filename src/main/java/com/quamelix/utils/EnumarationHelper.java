package com.quamelix.utils;

/**
 * Enumerations shared by the screens.
 */
public class EnumarationHelper {

    /**
     * How HomeActivity was opened; NO means not from an intent.
     */
    public enum OpenFromIntent {
        /**
         * The only constant, so any switch over this enum has just this one case.
         */
        NO
    }
}
