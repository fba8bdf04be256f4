// Stands in for react-native-keys' KeysModule (secrets decrypted by native code): the value of a key comes
// from the system property "keys." + the key less its first word (KEY_BASE_URL: keys.BASE_URL), "" when absent.
package com.reactnativekeysjsi;

public class KeysModule {
    public static String getSecureFor(String key) {
        return System.getProperty("keys." + key.substring(key.indexOf('_') + 1), "");
    }
}
