// Stands in for React Native's DefaultReactHost: gives the new-architecture host of a ReactNativeHost.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public class DefaultReactHost {
    public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
        return new ReactHost() { };
    }
}
