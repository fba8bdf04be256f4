package com.lannodex.core.api.account.register;

import android.content.Context;

public class RegisterUserClientService {
    private final Context context;

    public RegisterUserClientService(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean shouldRegisterUser() {
        throw new UnsupportedOperationException("Registration comes with the login issue.");
    }
}
