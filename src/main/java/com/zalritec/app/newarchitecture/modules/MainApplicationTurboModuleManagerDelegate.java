/*
 * Supplies the TurboModule manager delegate, whose native half comes from initHybrid and which
 * answers canCreateTurboModule natively. maybeLoadOtherSoLibraries loads the app's module library
 * only on the first call, because the synchronized method sets a volatile flag after loading.
 */
package com.zalritec.app.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.soloader.SoLoader;

/**
 * Class responsible to load the TurboModules.
 */
public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

  private static volatile boolean soLibrariesLoaded = false;

  protected MainApplicationTurboModuleManagerDelegate() {
    super(null, null);
  }

  @Override
  protected synchronized void maybeLoadOtherSoLibraries() {
    if (!soLibrariesLoaded) {
      SoLoader.loadLibrary("com.zalritec.app_appmodules");
      soLibrariesLoaded = true;
    }
  }

  @Override
  protected native HybridData initHybrid();

  native boolean canCreateTurboModule(String name);
}
