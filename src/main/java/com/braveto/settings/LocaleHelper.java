package com.braveto.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language chosen in the settings ("language_key" in the default preferences) and
 * gives contexts that use it.
 */
public class LocaleHelper {

    /**
     * Returns the context with the chosen language's locale, or the context itself while no
     * language has been chosen.
     */
    public static Context wrap(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("language_key", null);
        if (language == null) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Stores the language and returns the context wrapped with it. commit writes synchronously,
     * so the choice is kept even if the process ends right after.
     */
    public static Context setLocale(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("language_key", language);
        editor.commit();
        return wrap(context);
    }
}
