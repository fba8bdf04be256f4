/*
 * Converts dp to pixels by system display density; 16 dp at density 2.0 gives 32.0.
 */
package com.lannodex.core.ui;

import android.content.res.Resources;

public class DimensionsUtils {

    public static float convertDpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(int dp) {
        return convertDpToPx(dp);
    }
}
