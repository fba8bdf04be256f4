package com.lannodex.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.core.api.account.user.LannoDexUserPreference;

public class LannoDexClientService {
    private final Context context;

    private LannoDexClientService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LannoDexClientService getInstance(Context context) {
        return new LannoDexClientService(context);
    }

    public String getBaseUrl() {
        String url = LannoDexUserPreference.getInstance(context).getUrl();
        return TextUtils.isEmpty(url) ? LannoDexConstants.BASE_URLS[0] : url;
    }
}
