/*
 * Reads chat options from the lannodex-setting shared preferences file.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Options the host app sets for the chat screens, kept in their own preferences.
 */
public class LannoDexSetting {
    private static final String SETTINGS = "lannodex-setting";
    private static final String SENT_MESSAGE_OPTION = "SENT_MESSAGE_OPTION";
    private final SharedPreferences sharedPreferences;

    private LannoDexSetting(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static LannoDexSetting getInstance(Context context) {
        // Each call builds a new object, but all of them read the same preferences file through
        // the application context.
        return new LannoDexSetting(context);
    }

    public boolean isSentMessageOptionEnabled() {
        // Returns false until something writes the key; nothing in this class writes it.
        return sharedPreferences.getBoolean(SENT_MESSAGE_OPTION, false);
    }
}
