// Stands in for react-native-bootsplash's RNBootSplash: keeps the boot splash theme the activity shows
// until JS hides the splash.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public class RNBootSplash {
    public static int theme;

    public static void init(Activity activity, int themeResId) {
        theme = themeResId;
    }
}
