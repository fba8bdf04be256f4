/*
 * Drives the jackpot game in Robolectric against a CampaignServer that each test instance starts
 * and that is stopped after each test. play() opens the landing screen for game 103, waits until
 * play is enabled and the title has loaded, and clicks play. It then builds the game from the
 * launch intent that click recorded. The tests cover where the wheels stop and the reward shown,
 * the result surviving recreation, play turning off once chances run out, and a Locked response
 * that must not turn play back on.
 */
package com.talvemex.gamification.ui.activity.jackpot.jackpotGame

import com.google.gson.Gson
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class JackpotActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun play(): ActivityController<JackpotActivity> {
        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing) { landing.binding.playBtn.isEnabled && landing.binding.title.text == "Lucky Jackpot" }
        landing.binding.playBtn.performClick()
        return game()
    }

    /**
     * Each call takes the next recorded launch intent from the application shadow, so it must
     * directly follow the click that started the game.
     */
    private fun game() = Robolectric.buildActivity(JackpotActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()

    @Test
    fun theThreeWheelsStopOnTheServersSymbolAndTheResultFollowsThenBackWorks() {
        val controller = play()
        val first = controller.get()

        assertEquals("Wallet credit", Screens.result(first, R.id.rewardTextNew))
        // currentItem gives the index each wheel stopped on, so 5, 1, 1 is the expected stop for
        // this server answer.
        assertEquals(listOf(5, 1, 1), listOf(first.binding.slot1, first.binding.slot2, first.binding.slot3).map { it.currentItem })
        val response = first.jackpotViewModel.executeResponse.value
        // recreate() rebuilds the activity as on a configuration change. The response captured
        // before it must survive, and the result fragment must not be added a second time, hence
        // the expected fragment count of 1.
        val jackpot = controller.recreate().get()
        Screens.waitFor(jackpot, 3000)
        assertEquals(listOf(response, "Wallet credit", 1), listOf(jackpot.jackpotViewModel.executeResponse.value, Screens.result(jackpot, R.id.rewardTextNew), jackpot.supportFragmentManager.fragments.size))
        jackpot.onBackPressed()
        assertTrue(jackpot.isFinishing)
    }

    @Test
    fun whenTheChancesAreUsedUpPlayIsOffAndARefusedPlayLosesAlsoWhenTheUserLeavesAsTheWheelsStop() {
        // Two plays use up the chances for game 103. Reading the title only serves to reach each
        // result screen.
        repeat(2) { Screens.result(play().get(), R.id.title) }

        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing, 1500)
        assertFalse(landing.binding.playBtn.isEnabled)

        // performClick calls the listener even on a disabled view, which forces a play that the
        // server refuses.
        landing.binding.playBtn.performClick()
        val refused = game()
        Screens.waitFor(refused.get()) { refused.get().jackpotViewModel.executeResponse.value != null }
        // The game is stopped as soon as the response arrives, while the wheels still turn, and is
        // resumed only after the wait. The losing result must still be shown.
        refused.pause().stop()
        Screens.waitFor(refused.get(), 2500)
        assertEquals("Oh no!", Screens.result(refused.start().resume().get(), R.id.title))
    }

    @Test
    fun aLockedGameWhoseStartHasPassedIsNotFetchedAgainAtOnce() {
        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing) { landing.binding.playBtn.isEnabled && landing.binding.title.text == "Lucky Jackpot" }
        // The response is set on the LiveData directly: a Locked game whose start time equals the
        // current time. Play must stay disabled.
        landing.jackpotLandingViewModel.gameResponse.value = Gson().fromJson("""{"respCode":"SC0000","responseDetail":{"games":[{"executionStatus":"Locked",
            "currentTime":"2026-01-01 00:00:00","executionPeriod":{"startDateTime":"2026-01-01 00:00:00"}}]}}""", GameListResponse::class.java)
        Screens.waitFor(landing, 1000)
        assertFalse(landing.binding.playBtn.isEnabled)
    }
}
