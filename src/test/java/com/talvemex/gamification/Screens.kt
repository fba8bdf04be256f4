package com.talvemex.gamification

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talriren.TalriRenModule
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.zalritec.app.Js
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import com.facebook.react.ReactApplication
import java.time.Duration

/** The games as the host opens them (TalriRen.loadIndividualGame), run in real time against the campaign stand-in. */
object Screens {
    fun <T : Activity> open(server: CampaignServer, gameType: String, gameId: String): T {
        val app = RuntimeEnvironment.getApplication()
        ((app as ReactApplication).reactNativeHost.getNativeModule("TalriRen") as TalriRenModule)
            .loadIndividualGame("966500000003", server.url(), "sub-1", "EN", "", "client-1", gameType, gameId, Js())
        return next()
    }

    /** The screen last started, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<T>
        return (Robolectric.buildActivity(type, intent).setup() as ActivityController<T>).get()
    }

    /** The screen as a rotation recreates it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> rotate(screen: T): T =
        (ReflectionHelpers.getField<Any>(shadowOf(screen), "controller") as ActivityController<T>).recreate().get()

    /** Runs the main looper and draws the screen's frames until done holds, as a device would. */
    fun waitFor(screen: Activity, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out on ${screen.javaClass.simpleName}" }
            val view = screen.window.decorView
            view.draw(Canvas(Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun waitFor(screen: Activity, ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitFor(screen) { System.currentTimeMillis() >= end }
    }

    /** The result dialog's text in the view with that id, once it shows. */
    fun result(screen: FragmentActivity, id: Int): String {
        waitFor(screen) { dialog(screen) != null }
        return dialog(screen)!!.dialog!!.findViewById<TextView>(id).text.toString()
    }

    fun dialog(screen: FragmentActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<CompletionDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
}
