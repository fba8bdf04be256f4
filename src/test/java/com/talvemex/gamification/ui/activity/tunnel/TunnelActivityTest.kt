/*
 * Checks under Robolectric how the tunnel activity routes a launch by its GameType extra. A known
 * type starts the guess-and-win landing with the gameId and GameType extras passed on and
 * FLAG_ACTIVITY_NEW_TASK set, then finishes the tunnel. An unknown type starts nothing, and the
 * tunnel stays open.
 */
package com.talvemex.gamification.ui.activity.tunnel

import android.content.Intent
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TunnelActivityTest {

    /**
     * setup() runs create, start and resume, so any routing done on launch has already happened by
     * get(); every launch here uses gameId 104.
     */
    private fun tunnel(type: String) = Robolectric.buildActivity(TunnelActivity::class.java,
        Intent().putExtra("gameId", "104").putExtra("GameType", type)).setup().get()

    @Test
    fun routesTheGameTypeWithBothExtrasAndClosesAnUnknownTypeStaysOpen() {
        val tunnel = tunnel("Guess Game")
        val game = shadowOf(tunnel).nextStartedActivity
        assertEquals(GuessAndWinLandingActivity::class.java.name, game.component!!.className)
        assertEquals(listOf("104", "Guess Game", Intent.FLAG_ACTIVITY_NEW_TASK),
            listOf(game.getStringExtra("gameId"), game.getStringExtra("GameType"), game.flags))
        assertTrue(tunnel.isFinishing)

        val quiz = tunnel("Quiz")
        assertNull(shadowOf(quiz).nextStartedActivity)
        assertFalse(quiz.isFinishing)
    }
}
