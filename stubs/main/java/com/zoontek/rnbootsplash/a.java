// Stands in for react-native-bootsplash's RNBootSplash.init (a.a): keeps the boot splash theme the
// activity shows until JS hides the splash.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public class a {
    public static int theme;

    public static void a(Activity activity, int themeResId) {
        theme = themeResId;
    }
}
