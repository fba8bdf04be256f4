// Stands in for react-native-keys' KeysModule (secrets decrypted by native code): the values come from
// system properties of the same names, "" when absent.
package com.reactnativekeysjsi;

public class KeysModule {
    public static String getSecureFor(String key) {
        return System.getProperty(key, "");
    }
}
