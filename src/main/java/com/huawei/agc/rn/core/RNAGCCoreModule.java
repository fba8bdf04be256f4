/*
 * Exposes native setup to React Native JavaScript under the name "RNApp". Building the module
 * passes the React context to ContextInitializer, and each bridged method resolves its promise
 * with null.
 */
package com.huawei.agc.rn.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import unnamed.ContextInitializer;

public class RNAGCCoreModule extends ReactContextBaseJavaModule {
    public RNAGCCoreModule(ReactApplicationContext context) {
        super(context);
        // This runs once per module instance, so it happens before JavaScript can call any of the
        // methods below.
        ContextInitializer.initialize(context);
    }

    @Override
    public String getName() {
        return "RNApp";
    }

    @ReactMethod
    public void setApiKey(String apiKey, Promise promise) {
        promise.resolve(null);
    }

    @ReactMethod
    public void setClientId(String id, Promise promise) {
        promise.resolve(null);
    }

    @ReactMethod
    public void setClientSecret(String secret, Promise promise) {
        promise.resolve(null);
    }
}
