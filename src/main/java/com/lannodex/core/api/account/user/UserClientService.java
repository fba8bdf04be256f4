package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.core.api.LannoDexClientService;
import com.google.gson.JsonObject;

public class UserClientService {
    private final Context context;

    public UserClientService(Context context) {
        this.context = context;
    }

    public void logout() throws Exception {
        logout(true, false, true);
    }

    /**
     * Forgets the user on this device; notifyServer tells the server first (it then stops sending
     * the user's pushes here), clearPushToken forgets the device's push token, clearChecks the
     * welcome and open-case check times.
     */
    public void logout(boolean notifyServer, boolean clearPushToken, boolean clearChecks) throws Exception {
        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context);
        if (notifyServer && userPreference.isRegistered()) {
            LannoDexClientService.getInstance(context).postAsUser("logout", new JsonObject());
        }
        userPreference.setUser(null, null, false);
        if (clearPushToken) {
            userPreference.setPushToken(null);
        }
        if (clearChecks) {
            userPreference.setCheckAfterTimestamp(0);
            userPreference.setNextOpenConversationCheckTimestamp(0);
            userPreference.setHasOpenCases(false);
        }
    }
}
