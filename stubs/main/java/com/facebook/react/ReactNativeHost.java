// Stands in for React Native's ReactNativeHost and its instance manager: creates the React context and,
// once, the native modules of its packages, which the bridge finds by name.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
    private final Application application;
    private final Map<String, NativeModule> modules = new HashMap<>();
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract String getJSMainModuleName();

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();

    /**
     * React Native builds its context asynchronously through a ReactInstanceManager and loads the
     * JS bundle; this stub builds the context synchronously on the first call and loads no bundle.
     */
    public ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    if (modules.put(module.getName(), module) != null) {
                        throw new IllegalStateException("Native module " + module.getName() + " is registered twice");
                    }
                }
            }
        }
        return reactContext;
    }

    public NativeModule getNativeModule(String name) {
        getReactContext();
        return modules.get(name);
    }
}
