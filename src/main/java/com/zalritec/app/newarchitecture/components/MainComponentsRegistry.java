package com.zalritec.app.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

import unnamed.fy0;

/**
 * Class responsible to load the custom Fabric Components for this app.
 */
@fy0
public class MainComponentsRegistry {
  static {
    // Runs once when the class is initialised, so it always precedes any call to initHybrid.
    SoLoader.r("fabricjni");
  }

  @fy0
  private final HybridData mHybridData;

  @fy0
  private native HybridData initHybrid(ComponentFactory componentFactory);

  @fy0
  private MainComponentsRegistry(ComponentFactory componentFactory) {
    // The HybridData field ties the native peer's lifetime to this object.
    mHybridData = initHybrid(componentFactory);
  }

  @fy0
  @SuppressWarnings("unused")
  public static MainComponentsRegistry register(ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }
}
