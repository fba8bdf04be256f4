/*
 * Runs MyRewardsActivity against a per-test campaign server, with the session opened first through
 * session(). It covers paging, empty and failed loads, redeeming from the list and from a
 * single-reward dialog, rotation, and the expiry text on cards. The msisdn passed to rewards()
 * picks which list the server returns. Waits go through until, which keeps pumping the main looper
 * while the server answers on its own thread.
 */
package com.talvemex.gamification.ui.activity.MyRewards

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.session
import com.talvemex.gamification.ui.adapter.RewardsAdapter
import com.talvemex.gamification.until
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class MyRewardsActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    /**
     * Set only when rewards() builds the screen; the rotation test needs it afterwards to
     * recreate.
     */
    private lateinit var controller: ActivityController<MyRewardsActivity>

    private fun rewards(msisdn: String = "966500000003"): MyRewardsActivity {
        session(server, msisdn)
        controller = Robolectric.buildActivity(MyRewardsActivity::class.java).setup()
        val rewards = controller.get()
        // Loading ends either when the loader hides or when the screen closes, as it does with no
        // connection; waiting on the loader alone would time out in that case.
        until { rewards.isFinishing || !rewards.binding.progressLoader.isShown }
        return rewards
    }

    private fun title(rewards: MyRewardsActivity) = rewards.binding.title.text.toString()

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)?.text.toString()

    @Test
    fun loadsTheListPageByPageWhileFewerThanTheTotalCountAreShown() {
        val rewards = rewards("966500000005")
        // With this msisdn the first load shows 14; scrolling to the bottom brings 27, then 30,
        // and a further scroll adds nothing once 30 are shown.
        assertEquals("My rewards (14)", title(rewards))
        for (shown in listOf("My rewards (27)", "My rewards (30)", "My rewards (30)")) {
            // A short idle lets the previous page's layout settle before the next scroll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // 1 shl 20 = 1048576 px, far past any content, so the scroll lands at the bottom and
            // asks for the next page.
            rewards.binding.scrollView.scrollBy(0, 1 shl 20)
            until { title(rewards) == shown && rewards.isNotLoading }
            assertEquals(shown, title(rewards))
        }
        // Pins the paging counters and the expired list size after the last scroll, so a change in
        // page size or in how expired rewards are split off shows up here.
        assertEquals(listOf(60, 45, 15), listOf(rewards.offset, rewards.totalOffers, rewards.expiredAdapter!!.itemCount))
    }

    @Test
    fun noRewardsAServerErrorOrNoConnectionLeaveTheListEmptyOrClose() {
        // This msisdn gets an empty list, and a failed load with status 500 shows the same empty
        // layout instead of closing.
        assertTrue(rewards("966500000004").binding.noDataLayout.isShown)
        CampaignServer.failNext(500)
        assertTrue(rewards().binding.noDataLayout.isShown)

        // With no active network the screen closes with a toast instead of showing the empty list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(null)
        assertTrue(rewards().isFinishing)
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConfirmedRedeemClaimsTheRewardShowsTheOutcomeAndReloadsTheList() {
        val rewards = rewards()
        assertEquals("My rewards (2)", title(rewards))
        // The card's redeem button only asks for confirmation; the claim is sent from the dialog's
        // redeem button.
        rewards.binding.rewardsRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.redeemButton).performClick()
        assertEquals("Are you sure you want to redeem this reward?", dialogText(R.id.sureToRedeemTextLabel))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.redeem).performClick()
        until { dialogText(R.id.title) == "Reward redeemed" }
        assertEquals("Enjoy your reward", dialogText(R.id.description))

        // The result dialog's button reloads the list, which then shows one reward fewer, 2 down
        // to 1.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.spinAgainBtn).performClick()
        until { title(rewards) == "My rewards (1)" }
        assertEquals(2, rewards.expiredAdapter!!.itemCount)
    }

    @Test
    fun aRedeemThatFailsOrIsRefusedShowsTheFailure() {
        val rewards = rewards()
        CampaignServer.failNext(500)
        // Calls the redeem request directly, skipping both dialogs.
        rewards.hitRedeemAPI("101", "R1", "U1")
        until { ShadowDialog.getLatestDialog() != null }
        assertEquals("The reward could not be redeemed", dialogText(R.id.title))
        ShadowDialog.getLatestDialog().dismiss()

        // A second call with another reward id shows the refusal description, not the failure
        // title seen above.
        rewards.hitRedeemAPI("101", "R4", "U2")
        until { ShadowDialog.getLatestDialog().isShowing }
        assertEquals("Better luck next time.", dialogText(R.id.description))
    }

    @Test
    fun aCardTappedShowsItsRewardWhichRedeemsAndClosesOrToastsTheRefusal() {
        val rewards = rewards()
        val cards = rewards.binding.rewardsRecycler
        // Tapping the card body, not its button, opens a dialog for that one reward.
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val single = ShadowDialog.getLatestDialog()
        assertEquals("100 SMS", single.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Valid till 30 Jun 2030", single.findViewById<TextView>(R.id.expiryDate).text.toString())
        single.findViewById<View>(R.id.redeemBtn).performClick()
        // A refused redeem from that dialog only toasts and keeps the screen open, while the
        // successful one below closes the screen.
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Reward not available", ShadowToast.getTextOfLatestToast())
        assertFalse(rewards.isFinishing)

        single.dismiss()
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.redeemBtn).performClick()
        until { rewards.isFinishing }
        assertEquals("Reward redeemed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShownRewardStaysThroughARotation() {
        rewards().binding.rewardsRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog text found after recreate shows that the open reward dialog is restored.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("100 SMS", dialogText(R.id.title))
    }

    @Test
    fun cardsTellTheirExpiryInTheServersLabelsAndCloseRedeemedOrExpiredOnes() {
        val rewards = rewards("966500000004")
        val day = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // Dates are built from today in dd/MM/yyyy, so the expected counts stay 1 and 3 days
        // whenever the test runs.
        val list = listOf(LocalDate.now().plusDays(1).format(day), LocalDate.now().plusDays(3).format(day), LocalDate.now().format(day), "")
            .map { reward("Available", it) } + reward("Redeemed", "") + reward("Expired", "") + reward("InProgress", "")
        // Builds the adapter directly over this list, apart from the server's list, with the
        // activity as both context and listener.
        val adapter = RewardsAdapter(rewards, ArrayList(list), rewards)
        // These labels replace the built-in text: a count of 1 uses the singular day label, 3 the
        // plural, each after the expires-in label.
        adapter.setUpAdditionalData(Gson().fromJson("""[{"key":"MyRewardInDayLabel","value":"يوم"},{"key":"MyRewardInDaysLabel","value":"أيام"},
            {"key":"MyRewardsExpiredsInLabel","value":"ينتهي خلال"}]""", Array<MyRewardResponse.AdditionalData>::class.java).toCollection(ArrayList()))
        val cards = list.indices.map { adapter.onCreateViewHolder(FrameLayout(rewards), 0).also { holder -> adapter.onBindViewHolder(holder, it) } }

        // Today's date and an empty date fall back to built-in strings, since no label for them is
        // given; Redeemed and Expired show their status, and InProgress with no date shows the
        // no-expiry text.
        assertEquals(listOf("ينتهي خلال 1 يوم", "ينتهي خلال 3 أيام", "Expires today", "No expiry date", "Redeemed", "Expired", "No expiry date"),
            cards.map { it.description.text.toString() })
        // Only Available rewards get a visible and enabled redeem button.
        assertEquals(listOf(true, true, true, true, false, false, false), cards.map { it.redeemButton.visibility == View.VISIBLE && it.redeemButton.isEnabled })
        // Rebinding the Redeemed holder to an Available item shows the button again, so a recycled
        // holder does not keep it hidden.
        assertEquals(View.VISIBLE, cards[4].also { adapter.onBindViewHolder(it, 0) }.redeemButton.visibility)
    }

    /**
     * Builds a rewardType 2 reward whose status and validity come only from additionalData
     * entries.
     */
    private fun reward(status: String, validDate: String) = Gson().fromJson("""{"rewardType":2,"rewardId":"R1","rewardTitle":"1 GB",
        "additionalData":[{"key":"REWARD_STATUS","value":"$status"},{"key":"VALID_DATE","value":"$validDate"}]}""", MyRewardResponse::class.java)
}
