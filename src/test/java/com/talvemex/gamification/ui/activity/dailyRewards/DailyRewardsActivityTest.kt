/*
 * Opens DailyRewardsActivity after a session against a per-test campaign server. It checks the
 * expiry line and the first three day cells, and that a failed load closes the screen with a
 * toast.
 */
package com.talvemex.gamification.ui.activity.dailyRewards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.session
import com.talvemex.gamification.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyRewardsActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun daily(): DailyRewardsActivity {
        session(server)
        return Robolectric.buildActivity(DailyRewardsActivity::class.java).setup().get()
    }

    @Test
    fun showsEachDaysRewardTheListsExpiryAndTheClaimedDays() {
        val daily = daily()
        val days = daily.findViewById<RecyclerView>(R.id.dailyRewardsRecycler)
        // Reads nothing until the third cell is laid out, since the list fills after the server
        // answers on its own thread.
        until { days.findViewHolderForAdapterPosition(2) != null }
        assertEquals("Expires on 31 Dec 2030", listOf(R.id.expiresText, R.id.expiryDate).joinToString(" ") { daily.findViewById<TextView>(it).text })
        val cells = (0..2).map { days.findViewHolderForAdapterPosition(it)!!.itemView }
        // Each cell reads its day number, then its reward type; for example, day 1 shows 500 MB.
        assertEquals(listOf("1 500 MB", "2 20 points", "3 50 SMS"),
            cells.map { listOf(R.id.dayCount, R.id.typeText).joinToString(" ") { id -> it.findViewById<TextView>(id).text } })
        // Only the first day shows as claimed, and only the points reward shows the points view.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), cells.map { it.findViewById<View>(R.id.claimedBack).visibility })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), cells.map { it.findViewById<View>(R.id.points).visibility })
    }

    @Test
    fun aServerErrorClosesTheScreen() {
        CampaignServer.failNext(500)
        val daily = daily()
        // Unlike the rewards and badges lists, a failed load here closes the screen instead of
        // showing an empty layout.
        until { daily.isFinishing }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }
}
