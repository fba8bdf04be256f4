/*
 * Hosts the React Native root component named App and wraps its base context with ViewPump so
 * fonts are injected into inflated views. It shows the boot splash theme at startup and broadcasts
 * each configuration change, with the new configuration attached as an extra.
 */
package com.zalritec.app

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : ReactActivity() {

  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled())

  protected fun getMainComponentName(): String = "App"

  override fun attachBaseContext(newBase: Context?) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    val intent = Intent ("onConfigurationChanged")
    intent.putExtra ("newConfig", newConfig)
    this.sendBroadcast (intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    RNBootSplash.init(this, R.style.BootTheme)
    // Passing null discards any saved state, so the activity always starts fresh rather than
    // restoring views from a previous instance.
    super.onCreate(null)
  }
}
