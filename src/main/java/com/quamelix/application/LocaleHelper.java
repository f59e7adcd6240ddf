package com.quamelix.application;

import android.content.Context;
import android.content.res.Configuration;

import com.quamelix.utils.SharedPreferenceHelper;

import java.util.Locale;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Applies the stored language ("en" or "ar", default "ar") to a context
 *-----------------------------------------------------------------------------------------*/
public class LocaleHelper {

    /**
     * Returns a context whose resources and layout direction follow the stored language. Uses
     * only the given context, so it can run in attachBaseContext.
     */
    public static Context setLocale(Context base) {
        // With nothing stored the default is "ar", so a first start shows the Arabic resources.
        String language = SharedPreferenceHelper.getSharedPreferenceString(base, SharedPreferenceHelper.LANGUAGE_KEY, SharedPreferenceHelper.AR_LANG);
        Locale locale = new Locale(language);
        // Works on a copy, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The layout direction comes from the same locale, so "ar" gives right-to-left and "en"
        // left-to-right.
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }
}
