/*
 * Tests the spin wheel for game 101. Each spin must stop on the slice of the reward the server
 * grants. A spin that fails with 401 must still let back close the screen. A game with no offers
 * shows an alert whose button closes it. A refused execute response only toasts and opens no
 * dialog. With no network a spin only toasts and keeps the button layout shown.
 */
package com.talvemex.gamification.ui.activity.spinAndWin

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.api.model.ExecuteResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpinAndWinActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun eachSpinStopsTheWheelOfTheOffersOnTheWonOneAndTheResultFollows() {
        // Two spins, each on a freshly opened screen: the first must land on slice 0 with its
        // reward, the second on slice 1.
        for ((slice, reward) in listOf(0 to "1 GB data", 1 to "50 minutes")) {
            val spin = Screens.open<SpinAndWinActivity>(server, "SpinNWin", "101")
            Screens.waitFor(spin) { spin.binding.spinBtn.isEnabled && spin.binding.spinBtn.text == "Spin now" }
            Screens.waitFor(spin, 1000)

            spin.binding.spinBtn.performClick()

            assertEquals(reward, Screens.result(spin, R.id.rewardTextNew))
            // position holds the slice index the wheel stopped on.
            assertEquals(slice, spin.position)
        }
    }

    @Test
    fun aSpinTheServerRefusesLetsTheUserLeave() {
        val spin = Screens.open<SpinAndWinActivity>(server, "SpinNWin", "101")
        // The wait also requires the offers to be loaded, so the failure set next hits the spin
        // request and not the offer fetch.
        Screens.waitFor(spin) { spin.binding.spinBtn.isEnabled && ViewModelProvider(spin)[SpinViewModel::class.java].offerResponse.value != null }
        CampaignServer.failNext(401)
        spin.binding.spinBtn.performClick()
        // Back is pressed on each poll, so the wait ends only once a press has actually finished
        // the screen.
        Screens.waitFor(spin) { spin.onBackPressed(); spin.isFinishing }
    }

    @Test
    fun aGameWithoutOffersIsClosedByItsAlertAndOfflineTheSpinOnlyToasts() {
        val unknown = Screens.open<SpinAndWinActivity>(server, "SpinNWin", "999")
        Screens.waitFor(unknown) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert must show the no-offers text while spin stays disabled, and its positive
        // button must finish the screen.
        assertEquals(unknown.getString(R.string.no_offers_available), alert.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        assertFalse(unknown.binding.spinBtn.isEnabled)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.waitFor(unknown) { unknown.isFinishing }

        val spin = Screens.open<SpinAndWinActivity>(server, "SpinNWin", "101")
        Screens.waitFor(spin) { spin.binding.spinBtn.isEnabled }
        Screens.waitFor(spin, 1000)
        // An SC0003 execute response set directly must toast the retry message and, after the
        // wait, leave no dialog open.
        ViewModelProvider(spin)[SpinViewModel::class.java].executeResponse.value =
            Gson().fromJson("{\"respCode\":\"SC0003\",\"responseObject\":[{\"achievmentId\":\"R9\"}]}", ExecuteResponse::class.java)
        assertEquals(spin.getString(R.string.please_try_again_later), ShadowToast.getTextOfLatestToast())
        Screens.waitFor(spin, 4000)
        assertNull(Screens.dialog(spin))
        // With the active network removed, the spin click must only toast and leave the button
        // layout visible.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        spin.binding.spinBtn.performClick()
        assertEquals(spin.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, spin.binding.buttonLayout.visibility)
    }
}
