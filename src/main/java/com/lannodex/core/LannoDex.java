package com.lannodex.core;

import android.content.Context;

import com.lannodex.commons.data.KBMPrefSettings;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.account.user.UserLogoutTask;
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
        KBMTask.execute(new UserLogoutTask(logoutHandler, context));
    }

    /**
     * Keeps the token; a registered user's is sent to the server in the background, failures printed.
     */
    public void updatePushToken(final String pushToken) {
        LannoDexUserPreference.getInstance(context).setPushToken(pushToken);
        if (!LannoDexUserPreference.getInstance(context).isRegistered()) return;
        KBMTask.execute(new KBMAsyncTask<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    new RegisterUserClientService(context).updatePushNotificationId(pushToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }
}
