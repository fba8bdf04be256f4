// Stands in for SoLoader (native library loading). The JVM loads no Android native code.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }

    public static void loadLibrary(String shortName) {
    }
}
