/*
 * Drives the host's React Native module under Robolectric and checks what it leaves behind: the
 * activity it starts, the extras on that intent, the session fields on InitiateGame, the default
 * locale, and the lines recorded on the Js object. Robolectric records started activities rather
 * than showing them, so each test pops them with nextStartedActivity, one per load, before loading
 * again. Each test builds its own campaign server and passes its url as the base url.
 */
package com.talriren

import android.app.Activity
import android.os.Looper
import com.facebook.react.ReactApplication
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import com.talvemex.gamification.ui.activity.landingPage.LandingActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinActivity
import com.talvemex.gamification.ui.activity.quest.QuestActivity
import com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame.ShakeAndWinActivity
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinLandingActivity
import com.talvemex.gamification.ui.activity.spinAndWin.SpinAndWinActivity
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyWinLandingActivity
import com.zalritec.app.Js
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TalriRenModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Obtained through the application's React host by its registered name rather than constructed
     * here.
     */
    private val talriRen = (app as ReactApplication).reactNativeHost.getNativeModule("TalriRen") as TalriRenModule
    /**
     * Started when the test instance is built; JUnit 4 builds a new instance per test, so every
     * test has its own server, stopped in stopServer.
     */
    private val server = CampaignServer.start()
    /**
     * Records each resolve and callback the module makes as text lines, which the tests compare as
     * a whole list.
     */
    private val js = Js()

    @After
    fun stopServer() = server.stop()

    @Test
    fun loadGameKeepsTheSessionSetsTheLanguageAndOpensTheHub() {
        // The sixth argument reaches the hub unchanged as the gameListResponse extra; the
        // subscriber argument is not among the session fields checked below.
        talriRen.loadGame("966500000003", server.url(), "sub-1", "ar", "token-1", "{}", "client-1", js)

        val hub = shadowOf(app).nextStartedActivity
        assertEquals(LandingActivity::class.java.name, hub.component!!.className)
        assertEquals("{}", hub.getStringExtra("gameListResponse"))
        // Later screens read the session from these InitiateGame fields, so this pins which
        // argument lands in which field.
        assertEquals(listOf("966500000003", server.url(), "token-1", "client-1", "ar"),
            listOf(InitiateGame.userMsisdn, InitiateGame.baseUrl, InitiateGame.token, InitiateGame.clientToken, InitiateGame.language))
        // A hub load leaves the individual-game flag false, since it shares InitiateGame with
        // loadIndividualGame.
        assertFalse(InitiateGame.fromIndividualGame)
        // The language argument also becomes the JVM default locale, not only the stored session
        // language.
        assertEquals("ar", Locale.getDefault().language)
    }

    @Test
    fun loadIndividualGameOpensTheScreenOfEachGameTypeWithItsIdAndNothingForAnotherType() {
        // Type strings are matched exactly, spaces included, as in "Quest Game" and "Guess Game".
        val screens = mapOf(
            "SpinNWin" to SpinAndWinActivity::class.java, "Survey" to SurveyWinLandingActivity::class.java,
            "Quest Game" to QuestActivity::class.java, "ShakeNWin" to ShakeAndWinActivity::class.java,
            "Guess Game" to GuessAndWinLandingActivity::class.java, "Jackpot" to JackpotLandingActivity::class.java,
            "PredictNWin" to PredictAndWinActivity::class.java, "SpendNWin" to SpendAndWinLandingActivity::class.java)
        for ((type, screen) in screens) {
            // Each id carries its type, so a screen receiving another game's id would fail the
            // gameId check.
            talriRen.loadIndividualGame("966500000003", server.url(), "sub-1", "EN", "", "client-1", type, "id-$type", js)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertEquals("id-$type", intent.getStringExtra("gameId"))
        }

        // An unknown type starts nothing, so the started-activity queue is empty and
        // nextStartedActivity returns null.
        talriRen.loadIndividualGame("966500000003", server.url(), "sub-1", "EN", "", "client-1", "Quiz", "9", js)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun multiplyResolvesTheProduct() {
        // 6.0 × 7.5 = 45.0, resolved as a Double, so the recorded line shows one decimal.
        talriRen.multiply(6.0, 7.5, js)

        assertEquals(listOf("resolve 45.0"), js.lines)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun theExitCallbackReachesJsOncePerLoadWhenTheGameClosesNotWhenARotationRecreatesIt() {
        for ((type, id) in listOf("Quest Game" to "107", "Jackpot" to "103", "PredictNWin" to "106", "SpendNWin" to "108")) {
            talriRen.loadIndividualGame("966500000003", server.url(), "sub-1", "EN", "", "client-1", type, id, js)
            val intent = shadowOf(app).nextStartedActivity
            // setup runs create, start and resume with the intent the module built, as a real
            // launch would.
            val game = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            // recreate destroys and rebuilds the screen as a rotation does; the exit callback must
            // not fire on that destroy.
            game.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            // The type is the assertion message, so a failure names the game.
            assertEquals(type, listOf<String>(), js.lines)
            // Calling finish before destroy marks the screen as finishing, which separates a real
            // close from the recreate above; only then does the callback run, once, with no
            // arguments.
            game.get().finish()
            game.pause().stop().destroy()
            assertEquals(listOf("callback []"), js.lines)
            // Clearing lets the next game type be checked against an empty record.
            js.lines.clear()
        }
    }
}
