package com.talvemex.gamification.ui.dialogFragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotGame.JackpotActivity
import com.talvemex.gamification.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CompletionDialogFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun texts(dialog: Dialog, vararg ids: Int) = ids.map { dialog.findViewById<TextView>(it).text.toString() }

    private fun icon(dialog: Dialog) = shadowOf(dialog.findViewById<ImageView>(R.id.rewardImageNew).drawable).createdFromResId

    @Test
    fun aJackpotWinnerSeesTheRewardAndGoesToMyRewards() {
        InitiateGame().redirectIndividualGame(app, "966500000003", "EN", server.url(), "", "client-1", "Jackpot", "103", null)
        val jackpot = Robolectric.buildActivity(JackpotActivity::class.java, Intent().putExtra("gameId", "103")).setup().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val result = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Congratulations!", "Wallet credit", "Go to My Rewards"), texts(result, R.id.title, R.id.rewardTextNew, R.id.spinAgainBtn))
        assertEquals(R.drawable.rewards_wallet_credit, icon(result))

        result.findViewById<View>(R.id.spinAgainBtn).performClick()
        val rewards = shadowOf(jackpot).nextStartedActivity
        assertEquals(listOf(MyRewardsActivity::class.java.name, Intent.FLAG_ACTIVITY_CLEAR_TOP), listOf(rewards.component!!.className, rewards.flags))
        assertEquals(listOf(true, true, 741), listOf(InitiateGame.redirectedToRewards, jackpot.isFinishing, shadowOf(jackpot).resultCode))
    }

    private fun show(gameType: String, winner: Boolean, set: CompletionDialogFragment.() -> Unit = {}): Pair<Activity, Dialog> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CompletionDialogFragment().apply {
            setGameType(gameType)
            setUpData(winner, ExecuteResponse())
            set()
        }.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return host to ShadowDialog.getLatestDialog()
    }

    @Test
    fun losersCloseTheGameSpendWinnersSeeTheirClaimAndPredictorsTheirThanks() {
        val (game, loser) = show("SpinNWin", false)
        assertEquals(listOf("Oh no!", "OK"), texts(loser, R.id.title, R.id.spinAgainBtn))
        assertEquals(View.VISIBLE, loser.findViewById<View>(R.id.failureLayout).visibility)
        loser.findViewById<View>(R.id.spinAgainBtn).performClick()
        assertEquals(listOf(true, 741), listOf(game.isFinishing, shadowOf(game).resultCode))
        assertNull(shadowOf(game).nextStartedActivity)

        val (_, spend) = show("SpendNWin", true) { setSpendReward("Cashback"); setSpendImageType("13") }
        assertEquals(listOf("Congratulations", "Cashback", "Go to My Rewards"), texts(spend, R.id.title, R.id.rewardTextNew, R.id.spinAgainBtn))
        assertEquals(R.drawable.rewards_wallet_cashback, icon(spend))

        val (predictGame, predict) = show("PredictNWin", true) {
            setPredictAdditionalData(Gson().fromJson("""[{"key":"predictSuccessTitleLabel","value":"Prediction saved"}]""",
                Array<PredictList.PredictionList.EventList.AdditionalData>::class.java).toCollection(ArrayList()))
        }
        assertEquals(View.VISIBLE, predict.findViewById<View>(R.id.predictSuccessLayout).visibility)
        assertEquals("Prediction saved", texts(predict, R.id.predictTitle).single())
        predict.findViewById<View>(R.id.predictCloseButton).performClick()
        assertEquals(listOf(true, Activity.RESULT_CANCELED), listOf(predictGame.isFinishing, shadowOf(predictGame).resultCode))
    }
}
