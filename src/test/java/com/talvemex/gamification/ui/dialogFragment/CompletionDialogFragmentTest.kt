/*
 * Plays the jackpot against a local campaign server and checks the completion dialog that each
 * game shows. A win offers Go to My Rewards, which starts MyRewardsActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, sets InitiateGame.redirectedToRewards and finishes the game. A loss
 * shows the failure layout, and its OK button finishes the game without starting anything. Both
 * finish with result code 741.
 */
package com.talvemex.gamification.ui.dialogFragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotGame.JackpotActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompletionDialogFragmentTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server, and
     * stopServer stops it afterwards.
     */
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aWinnerGoesToMyRewardsALoserClosesTheGameToPlayAgain() {
        val landing = Screens.open<JackpotLandingActivity>(server, "Jackpot", "103")
        Screens.waitFor(landing) { landing.binding.playBtn.isEnabled }
        // Starts three games in a row from the same landing. Only the first, which the assertions
        // treat as a win, and the third, treated as a loss, are kept. The outcomes therefore rest
        // on the order in which the campaign server gives its results.
        val (winner, _, loser) = List(3) {
            landing.binding.playBtn.performClick()
            Screens.next<JackpotActivity>().also { Screens.result(it, R.id.title) }
        }

        val won = Screens.dialog(winner)!!.dialog!!
        assertEquals("Go to My Rewards", won.findViewById<TextView>(R.id.spinAgainBtn).text.toString())
        assertEquals(R.drawable.rewards_wallet_credit, shadowOf(won.findViewById<ImageView>(R.id.rewardImageNew).drawable).createdFromResId)
        won.findViewById<View>(R.id.spinAgainBtn).performClick()
        val rewards = shadowOf(winner).nextStartedActivity
        assertEquals(listOf(MyRewardsActivity::class.java.name, Intent.FLAG_ACTIVITY_CLEAR_TOP), listOf(rewards.component!!.className, rewards.flags))
        assertEquals(listOf(true, true, 741), listOf(InitiateGame.redirectedToRewards, winner.isFinishing, shadowOf(winner).resultCode))

        val lost = Screens.dialog(loser)!!.dialog!!
        assertEquals(listOf("Oh no!", "OK"), listOf(R.id.title, R.id.spinAgainBtn).map { lost.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, lost.findViewById<View>(R.id.failureLayout).visibility)
        lost.findViewById<View>(R.id.spinAgainBtn).performClick()
        assertEquals(listOf(true, 741), listOf(loser.isFinishing, shadowOf(loser).resultCode))
        assertNull(shadowOf(loser).nextStartedActivity)
    }
}
