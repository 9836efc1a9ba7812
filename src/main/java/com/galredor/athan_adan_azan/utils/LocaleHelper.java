/*
 * Stores the language code under AppPreferences.KEY_LANGUAGE and builds a context whose
 * configuration uses that code. getLanguage falls back to the JVM default locale's language while
 * nothing is stored.
 */
package com.galredor.athan_adan_azan.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's language (ar, en or fr) in AppPreferences and applies it to an activity's base
 * context. Until a language is chosen, the device's language is used.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        Locale locale = new Locale(getLanguage(context));
        // After this the JVM default is the app language as well, so a later getLanguage with
        // nothing stored returns the same code, and formatting without an explicit Locale follows
        // it.
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale and the layout direction
        // change. The direction follows the locale, for example right-to-left for ar.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(AppPreferences.FILE, Context.MODE_PRIVATE)
                .getString(AppPreferences.KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLanguage(Context context, String language) {
        // commit writes synchronously, so a screen recreated right after this call reads the new
        // code.
        context.getSharedPreferences(AppPreferences.FILE, Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.KEY_LANGUAGE, language).commit();
    }
}
