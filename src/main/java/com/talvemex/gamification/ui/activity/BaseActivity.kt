package com.talvemex.gamification.ui.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import unnamed.LocaleHelper
import java.util.Locale

/**
 * Every games screen: the locale chosen by LocaleHelper.setLocale and the ViewPump (Calligraphy) font.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.setLocale(newBase, Locale.getDefault())))
    }
}
