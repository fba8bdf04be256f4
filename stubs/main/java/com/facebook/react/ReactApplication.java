// Stands in for React Native's ReactApplication: the Application that gives the React Native hosts.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();

    ReactHost getReactHost();
}
