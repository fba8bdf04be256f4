// Stands in for React Native's ReactHost (the new-architecture host).
package com.facebook.react;

public interface ReactHost {
}
