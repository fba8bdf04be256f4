// Stands in for React Native's DefaultReactNativeHost.
package com.facebook.react.defaults;

import android.app.Application;

import unnamed.NativeHost;

public abstract class DefaultReactNativeHost extends NativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }
}
