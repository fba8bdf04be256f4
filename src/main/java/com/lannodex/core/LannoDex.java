package com.lannodex.core;

import android.content.Context;

import com.lannodex.commons.data.KBMPrefSettings;
import com.lannodex.core.listeners.KBMLogoutHandler;

public class LannoDex {
    private final Context context;

    private LannoDex(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LannoDex getInstance(Context context) {
        return new LannoDex(context);
    }

    public static void init(Context context, String companyKey, String applicationKey) {
        KBMPrefSettings settings = KBMPrefSettings.getInstance(context);
        settings.setCompanyKey(companyKey);
        settings.setAppId(applicationKey);
    }

    public String getCompanyKey() {
        return KBMPrefSettings.getInstance(context).getCompanyKey();
    }

    public String getApplicationKey() {
        return KBMPrefSettings.getInstance(context).getAppId();
    }

    public String getCompanyId() {
        return getCompanyKey();
    }

    public String getAppId() {
        return getApplicationKey();
    }

    public static void logout(Context context, KBMLogoutHandler logoutHandler) {
        throw new UnsupportedOperationException("Not implemented yet: logout.");
    }

    public void updatePushToken(String pushToken) {
        throw new UnsupportedOperationException("Not implemented yet: push token.");
    }
}
