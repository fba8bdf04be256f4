// Stands in for React Native's DefaultReactNativeHost.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }

    /**
     * Abstract here, while React Native gives both defaults.
     */
    protected abstract boolean isNewArchEnabled();

    protected abstract Boolean isHermesEnabled();
}
