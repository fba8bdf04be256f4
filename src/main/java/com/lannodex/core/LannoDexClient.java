package com.lannodex.core;

import android.content.Context;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.listeners.KBMLoginHandler;

import java.util.HashMap;
import java.util.Map;

public class LannoDexClient {
    private static final String APP_META_DATA = "com.lannodex.app.metadata";
    private final Context context;

    private LannoDexClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LannoDexClient getInstance(Context context) {
        return new LannoDexClient(context);
    }

    public String getAppMetaData() {
        return Utils.getMetaDataValue(context, APP_META_DATA);
    }

    public Map<String, String> getMetadata(Map<String, String> metadata) {
        return new HashMap<>(metadata);
    }

    public void login(Context context, KBMLoginHandler loginHandler) {
        throw new UnsupportedOperationException("Not implemented yet: login.");
    }

    public void loginUser(String jwt, String userId, String userName, String email, boolean shouldRegister, Context context, KBMLoginHandler loginHandler) {
        throw new UnsupportedOperationException("Not implemented yet: login.");
    }
}
