// Stands in for React Native's DefaultReactHost: gives the new-architecture host of a NativeHost.
package com.facebook.react.defaults;

import android.content.Context;

import unnamed.AppHost;
import unnamed.NativeHost;

public class DefaultReactHost {
    public static AppHost getDefaultReactHost(Context context, NativeHost nativeHost) {
        return new AppHost() { };
    }
}
