/*
 * Reports logout: success with a Context, or failure with an exception.
 */
package com.lannodex.core.listeners;

import android.content.Context;

public interface KBMLogoutHandler {
    void onSuccess(Context context);

    void onFailure(Exception exception);
}
