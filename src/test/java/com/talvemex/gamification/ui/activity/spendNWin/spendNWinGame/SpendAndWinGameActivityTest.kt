/*
 * Tests the spend game for 108: the landing screen's start button opens a list of three events.
 * Event 0 is activated and event 2 claimed, which shows Cashback. After rotation a second claim
 * must leave only one completion dialog. Finally a new adapter mixes first-loaded items with the
 * claimed one, to check how rebinding renders each state.
 */
package com.talvemex.gamification.ui.activity.spendNWin.spendNWinGame

import android.view.View
import android.widget.TextView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.recycled
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinLandingActivity
import com.talvemex.gamification.ui.adapter.SpendListAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpendAndWinGameActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    /**
     * Returns null while the row at that adapter position is not laid out, which is why callers
     * scroll and wait for a non-null view before clicking.
     */
    private fun SpendAndWinGameActivity.row(event: Int, id: Int) = binding!!.spendRecycler.findViewHolderForAdapterPosition(event)?.itemView?.findViewById<View>(id)

    @Test
    fun anEventIsActivatedAndTheRewardOfACompletedOneClaimedOnce() {
        val landing = Screens.open<SpendAndWinLandingActivity>(server, "SpendNWin", "108")
        val start = landing.findViewById<TextView>(R.id.guessNowBtn)
        Screens.waitFor(landing) { start.isEnabled && start.text == "Start spending" }
        start.performClick()
        var spend = Screens.next<SpendAndWinGameActivity>()
        Screens.waitFor(spend) { spend.binding!!.spendRecycler.adapter?.itemCount == 3 }
        assertEquals("Spend and win more rewards", spend.binding!!.spendDesc.text)
        // The item list as first loaded. Its entries 0 and 2 are reused later beside the claimed
        // item.
        val fresh = spend.spendsListAdapter!!.spendItem

        spend.row(0, R.id.activateReward)!!.performClick()
        Screens.waitFor(spend) { spend.row(0, R.id.eventProgressLayout)?.visibility == View.VISIBLE }
        spend.binding!!.spendRecycler.scrollToPosition(2)
        Screens.waitFor(spend) { spend.row(2, R.id.claimNowBtn) != null }
        spend.row(2, R.id.claimNowBtn)!!.performClick()

        assertEquals("Cashback", Screens.result(spend, R.id.rewardTextNew))
        // Rotation gives a new activity. Clicking claim again on it must not produce a second
        // completion dialog.
        spend = Screens.rotate(spend)
        spend.binding!!.spendRecycler.scrollToPosition(2)
        Screens.waitFor(spend) { spend.row(2, R.id.claimNowBtn) != null }
        spend.row(2, R.id.claimNowBtn)!!.performClick()
        Screens.waitFor(spend, 1500)
        assertEquals(1, spend.supportFragmentManager.fragments.filterIsInstance<CompletionDialogFragment>().size)

        // activateEvent is called directly. The wait then confirms that item 2 is marked claimed.
        spend.activateEvent("1")
        Screens.waitFor(spend) { spend.spendsListAdapter!!.spendItem[2].isRewardClaimed }
        // A new adapter over the first-loaded item 0, the claimed item and the first-loaded item
        // 2. Holders rebound onto the claimed item must hide activation and show progress, and the
        // last item's claim button must be enabled.
        val rows = SpendListAdapter(spend, arrayListOf(fresh[0], spend.spendsListAdapter!!.spendItem[2], fresh[2]), spend)
        val claimed = rows.recycled(spend.binding!!.spendRecycler, 0, 1).binding!!
        val claimable = rows.recycled(spend.binding!!.spendRecycler, 1, 2).binding!!
        assertEquals(listOf(View.GONE, View.VISIBLE, true),
            listOf(claimed.activateLayout.visibility, claimed.eventProgressLayout.visibility, claimable.claimNowBtn.isEnabled))
    }
}
