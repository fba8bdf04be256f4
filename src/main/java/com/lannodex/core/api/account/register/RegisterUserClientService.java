package com.lannodex.core.api.account.register;

import android.content.Context;

public class RegisterUserClientService {
    public RegisterUserClientService(Context context) {
    }

    public boolean shouldRegisterUser() {
        throw new UnsupportedOperationException("Not implemented yet: registration.");
    }
}
