// Stands in for React Native's ReactPackageTurboModuleManagerDelegate (new architecture, native).
package com.facebook.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactPackageTurboModuleManagerDelegate {
    /**
     * Both arguments are ignored, unlike in React Native's delegate.
     */
    protected ReactPackageTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    }

    protected void maybeLoadOtherSoLibraries() {
    }

    protected abstract HybridData initHybrid();
}
