// Stands in for SoLoader (native library loading): l = init, r = loadLibrary. The JVM loads no Android native code.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void l(Context context, boolean nativeExopackage) {
    }

    public static void r(String shortName) {
    }
}
