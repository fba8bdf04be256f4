// Stands in for React Native's Callback: a JS function handed to a module method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
