/*
 * Tests shake detection in game 102, with Device supplying the accelerometer and its readings. A
 * shake after play must show the reward, and a later shake must not add a second completion
 * dialog. A shake before play, or of 3 g or less after it, leaves the waiting screen in place.
 */
package com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame

import android.view.View
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.zalritec.app.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShakeAndWinActivityTest {
    private val server = CampaignServer.start()

    @Before
    fun theDeviceHasAnAccelerometer() = Device.accelerometer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun afterPlayAShakeOpensTheBoxOnceAndTheResultFollows() {
        val shake = Screens.open<ShakeAndWinActivity>(server, "ShakeNWin", "102")
        Screens.waitFor(shake) { shake.binding.phoneMsg.text == "Shake your phone now" }
        shake.binding.playBtn.performClick()

        Device.shake(3.5f)

        assertEquals("2 GB data", Screens.result(shake, R.id.rewardTextNew))
        // A second, stronger shake after the result must leave exactly one completion dialog.
        Device.shake(5f)
        Screens.waitFor(shake, 2500)
        assertEquals(1, shake.supportFragmentManager.fragments.filterIsInstance<CompletionDialogFragment>().size)
    }

    @Test
    fun aShakeBeforePlayOrOfThreeGOrLessIsNoPlay() {
        val shake = Screens.open<ShakeAndWinActivity>(server, "ShakeNWin", "102")
        Screens.waitFor(shake) { shake.binding.phoneMsg.text.isNotEmpty() }
        Device.shake(5f)
        assertEquals(View.VISIBLE, shake.binding.buttonLayout.visibility)

        shake.binding.playBtn.performClick()
        Screens.waitFor(shake, 600)
        // A 2.9 reading is under 3 g, so the title and message must stay visible.
        Device.shake(2.9f)

        assertEquals(View.VISIBLE, shake.binding.title.visibility)
        assertEquals(View.VISIBLE, shake.binding.phoneMsg.visibility)
    }
}
