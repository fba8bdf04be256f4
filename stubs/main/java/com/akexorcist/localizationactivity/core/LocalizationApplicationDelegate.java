/* Stands in for LocalizationActivity's application delegate (com.akexorcist), which the registry doesn't serve: the members the games call. */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private static final String PREFERENCES = "localization";
    private static final String LANGUAGE = "language";

    public void setDefaultLanguage(Context context, Locale locale) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(LANGUAGE)) {
            preferences.edit().putString(LANGUAGE, locale.toLanguageTag()).apply();
        }
    }

    public Context attachBaseContext(Context context) {
        String tag = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null);
        if (tag == null) return context;
        Locale locale = Locale.forLanguageTag(tag);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
