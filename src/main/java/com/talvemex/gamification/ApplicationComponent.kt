/*
 * Sets up the application process. English becomes the default locale before the base context is
 * attached, and at startup a global view-inflation interceptor gives text the default font from
 * Constants.FONT_PATH.
 */
package com.talvemex.gamification

import android.app.Application
import android.content.Context

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.talvemex.gamification.api.Constants

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import java.util.Locale

class ApplicationComponent : Application() {
    private val localizationDelegate = LocalizationApplicationDelegate()

    override fun attachBaseContext(base: Context?) {
        // The default language must be set before attachBaseContext wraps the context. A null base
        // throws here because of the !! operator.
        localizationDelegate.setDefaultLanguage(base!!, Locale.ENGLISH)
        super.attachBaseContext(localizationDelegate.attachBaseContext(base))
    }


    override fun onCreate() {
        super.onCreate()
        // Views that set their own fontPath attribute keep that font, and all others get the
        // default path.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(Constants.FONT_PATH)
                            .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

}
