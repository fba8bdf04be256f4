// Stands in for React Native's Fabric ComponentFactory (new architecture, native).
package com.facebook.react.fabric;

public class ComponentFactory {
}
