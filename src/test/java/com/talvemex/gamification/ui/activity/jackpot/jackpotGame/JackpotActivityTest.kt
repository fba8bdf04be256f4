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
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JackpotActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun play(): JackpotActivity {
        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing) { landing.binding.playBtn.isEnabled && landing.binding.title.text == "Lucky Jackpot" }
        landing.binding.playBtn.performClick()
        return Screens.next()
    }

    @Test
    fun theThreeWheelsStopOnTheServersSymbolAndTheResultFollowsThenBackWorks() {
        val jackpot = play()

        assertEquals("Wallet credit", Screens.result(jackpot, R.id.rewardTextNew))
        assertEquals(listOf(5, 1, 1), listOf(jackpot.binding.slot1, jackpot.binding.slot2, jackpot.binding.slot3).map { it.currentItem })
        jackpot.onBackPressed()
        assertTrue(jackpot.isFinishing)
    }

    @Test
    fun whenTheChancesAreUsedUpPlayIsOff() {
        repeat(2) { Screens.result(play(), R.id.title) }

        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing, 1500)
        assertFalse(landing.binding.playBtn.isEnabled)
    }

    @Test
    fun aLockedGameWhoseStartHasPassedIsNotFetchedAgainAtOnce() {
        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing) { landing.binding.playBtn.isEnabled }
        landing.jackpotLandingViewModel.gameResponse.value = Gson().fromJson("""{"respCode":"SC0000","responseDetail":{"games":[{"executionStatus":"Locked",
            "currentTime":"2026-01-01 00:00:00","executionPeriod":{"startDateTime":"2026-01-01 00:00:00"}}]}}""", GameListResponse::class.java)
        Screens.waitFor(landing, 1000)
        assertFalse(landing.binding.playBtn.isEnabled)
    }
}
