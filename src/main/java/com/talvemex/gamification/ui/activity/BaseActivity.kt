package com.talvemex.gamification.ui.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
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

    /**
     * True on a screen recreated after its result showed: the fragment manager gives that dialog
     * back, so the kept result is not played or shown a second time.
     */
    protected fun resultShown() = supportFragmentManager.fragments.any { it is CompletionDialogFragment }
}
