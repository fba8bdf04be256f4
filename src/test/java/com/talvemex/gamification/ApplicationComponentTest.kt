/*
 * Checks that starting ApplicationComponent makes English the default locale, even on an Arabic
 * device qualifier, and registers the Calligraphy interceptor with ViewPump.
 */
package com.talvemex.gamification

import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationComponent::class, qualifiers = "ar")
class ApplicationComponentTest {

    @Test
    fun startsInEnglishWithTheCalligraphyFont() {
        // Asking for the application makes Robolectric create it and run its onCreate before the
        // checks.
        RuntimeEnvironment.getApplication()
        assertEquals(Locale.ENGLISH.language, Locale.getDefault().language)
        assertTrue(ViewPump.get().interceptors.any { it is CalligraphyInterceptor })
    }
}
