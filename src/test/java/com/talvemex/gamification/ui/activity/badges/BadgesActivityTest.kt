/*
 * Opens BadgesActivity after a session against a per-test campaign server. It checks the first two
 * badges' texts, the detail dialog opened by a tap and kept through a rotation, and the empty
 * layout after a server error.
 */
package com.talvemex.gamification.ui.activity.badges

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.session
import com.talvemex.gamification.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BadgesActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private lateinit var controller: ActivityController<BadgesActivity>

    private fun badges(): BadgesActivity {
        session(server)
        controller = Robolectric.buildActivity(BadgesActivity::class.java).setup()
        val badges = controller.get()
        // The loader hiding marks the end of the load, whether it succeeded or failed.
        until { !badges.findViewById<View>(R.id.progressLoader).isShown }
        return badges
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheBadgesAndATapShowsOneWithItsValidity() {
        val badges = badges()
        val grid = badges.findViewById<RecyclerView>(R.id.badgesRecycler)
        assertEquals("My badges", text(badges.window.decorView, R.id.title))
        // Positions 0 and 1 each give a title, then a description, so the four strings describe
        // two badges.
        assertEquals(listOf("Explorer", "Reward", "Winner", "Reward"), (0..1).flatMap { row ->
            grid.findViewHolderForAdapterPosition(row)!!.itemView.let { listOf(text(it, R.id.title), text(it, R.id.description)) } })

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is read after recreate, so this checks that the badge dialog survives a
        // rotation.
        controller.recreate()
        val badge = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Winner", "Congratulations", "Valid till 30 Jun 2030"),
            listOf(R.id.title, R.id.congratsText, R.id.validTillText).map { text(badge.window!!.decorView, it) })
        assertEquals("Your are rewarded with Winner badge", text(badge.window!!.decorView, R.id.rewardedWithText))
        // The back icon dismisses the dialog rather than leaving the screen.
        badge.findViewById<View>(R.id.backIcon).performClick()
        assertFalse(badge.isShowing)
    }

    @Test
    fun aServerErrorShowsNoBadges() {
        // When the request fails, the screen shows its no-data layout instead of closing.
        CampaignServer.failNext(500)
        assertTrue(badges().findViewById<View>(R.id.noDataLayout).isShown)
    }
}
