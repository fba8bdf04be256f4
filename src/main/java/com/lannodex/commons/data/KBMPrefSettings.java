/*
 * Stores the company key and app id in one private SharedPreferences file. Each getInstance builds
 * a new wrapper, but every wrapper reads and writes the same file. Each getter gives null until
 * its setter has run.
 */
package com.lannodex.commons.data;

import android.content.Context;
import android.content.SharedPreferences;

public class KBMPrefSettings {
    private static final String PREF_SETTINGS = "kbm-pref-settings";
    private static final String APP_ID = "APP_ID";
    private static final String COMPANY_KEY = "COMPANY_KEY";

    private final SharedPreferences sharedPreferences;

    private KBMPrefSettings(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
    }

    public static KBMPrefSettings getInstance(Context context) {
        return new KBMPrefSettings(context);
    }

    public String getAppId() {
        return sharedPreferences.getString(APP_ID, null);
    }

    public void setAppId(String appId) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after this call already sees the new value.
        sharedPreferences.edit().putString(APP_ID, appId).apply();
    }

    public String getCompanyKey() {
        return sharedPreferences.getString(COMPANY_KEY, null);
    }

    public void setCompanyKey(String companyKey) {
        sharedPreferences.edit().putString(COMPANY_KEY, companyKey).apply();
    }
}
