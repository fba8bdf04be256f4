/*
 * Reports login: response text with a Context, or text and exception.
 */
package com.lannodex.core.listeners;

import android.content.Context;

public interface KBMLoginHandler {
    void onSuccess(String response, Context context);

    void onFailure(String response, Exception exception);
}
