/*
 * Sets up the application around a React Native host that has developer support and the new
 * architecture off and Hermes on. The host's package list combines the autolinked packages with
 * four app package groups. At startup the application loads native libraries and configures the
 * LannoDex SDK with endpoints, region and keys read from KeysModule. It also installs a ViewPump
 * interceptor that applies a default font to inflated views.
 */
package com.zalritec.app

import android.app.Application

import com.lannodex.core.api.account.user.LannoDexUserPreference
import com.lannodex.core.ui.LannoDexManager
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.reactnativekeysjsi.KeysModule

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor

import unnamed.AppModulesPackage
import unnamed.ExtraModulesPackage
import unnamed.PackageList
import unnamed.ServiceModulesPackage
import unnamed.SupportModulesPackage
import io.github.inflationx.viewpump.ViewPump

class MainApplication : Application(), ReactApplication {

  private val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
    private val newArchEnabled = false
    private val hermesEnabled = true

    override fun getJSMainModuleName(): String = "index"

    override fun getPackages(): List<ReactPackage> {
      // Starts from the autolinked package list and appends the app's own package groups after it.
      val packages = PackageList(this).packages
      packages.add(AppModulesPackage())
      packages.add(ExtraModulesPackage())
      packages.add(SupportModulesPackage())
      packages.add(ServiceModulesPackage())
      return packages
    }

    override fun getUseDeveloperSupport(): Boolean = false

    override fun isHermesEnabled(): Boolean? = hermesEnabled

    override fun isNewArchEnabled(): Boolean = newArchEnabled
  }

  override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

  /**
   * Derived from the same ReactNativeHost, so it uses the same package list and settings.
   */
  override fun getReactHost(): ReactHost =
    DefaultReactHost.getDefaultReactHost(applicationContext, getReactNativeHost())

  private fun initLannoDex() {
    val baseUrl = KeysModule.getSecureFor("KHOROS_BASE_URL")
    val authHandlerUrl = KeysModule.getSecureFor("KHOROS_AUTH_HANDLER_URL")
    val region = KeysModule.getSecureFor("KHOROS_REGION")
    val companyKey = KeysModule.getSecureFor("KHOROS_COMPANY_KEY")
    val integrationId = KeysModule.getSecureFor("KHOROS_ANDROID_INTEGRATION_ID")

    // The URL and region settings are applied before LannoDexManager.init, whose results go to
    // LannoDexCallback.
    LannoDexUserPreference.getInstance(this).setUrl(baseUrl)
    LannoDexUserPreference.getInstance(this).setAuthHandlerUrl(authHandlerUrl)
    LannoDexManager.setRegion(this, region)
    LannoDexManager.init(this, companyKey, integrationId, null, LannoDexCallback())
  }

  override fun onCreate() {
    super.onCreate()

    // Turbo modules are switched off before any React instance is created, in line with the host's
    // disabled new architecture.
    ReactFeatureFlags.useTurboModules = false
    SoLoader.init(this, false)
      initLannoDex()
    // Registers the font interceptor for the whole process; MainActivity picks it up by wrapping
    // its base context with ViewPumpContextWrapper.
    ViewPump.init(
      ViewPump
        .builder()
        .addInterceptor(
          CalligraphyInterceptor(
            CalligraphyConfig.Builder()
              .setDefaultFontPath("fonts/Jawwy-Light.otf")
              .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
              .build()
          )
        )
        .build()
    )
  }
}
