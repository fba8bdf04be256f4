/*
 * Gives the application context of any context, or null for a null context; getInstance does the
 * same.
 */
package com.lannodex.commons;

import android.content.Context;

public class LannoDexService {

    public static Context getContext(Context context) {
        return context != null ? context.getApplicationContext() : null;
    }

    public static Context getInstance(Context context) {
        return getContext(context);
    }
}
