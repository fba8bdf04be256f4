/*
 * Tests prediction submission for game 106. matches() opens the landing screen, waits until
 * predict is enabled, clicks it and waits for two match rows. open() clicks one row and returns
 * the single-match screen it starts. The first test picks the tie, checks the saved message, the
 * option id sent, and that rotation leaves one completion dialog. It then checks that a fresh list
 * shows the tie on that row and that the row opens nothing. The second test checks what score
 * steps and the start time put into the request's additional data.
 */
package com.talvemex.gamification.ui.activity.predictNWin.singleScreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictNWinGame.PredictNWinGameActivity
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PredictSingleScreenActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun matches(): PredictNWinGameActivity {
        val landing = Screens.open<PredictAndWinActivity>(server, "PredictNWin", "106")
        val predict = landing.findViewById<View>(R.id.predictNowBtn)
        Screens.waitFor(landing) { predict.isEnabled }
        predict.performClick()
        val matches = Screens.next<PredictNWinGameActivity>()
        Screens.waitFor(matches) { matches.findViewById<RecyclerView>(R.id.predictRecycler).childCount == 2 }
        return matches
    }

    private fun open(matches: PredictNWinGameActivity, match: Int): PredictSingleScreenActivity {
        matches.findViewById<RecyclerView>(R.id.predictRecycler).getChildAt(match).performClick()
        return Screens.next()
    }

    /**
     * Reads the text of a TextView on the match screen.
     */
    private fun PredictSingleScreenActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aPredictionIsSubmittedWithItsConfirmationAndTheListShowsIt() {
        val match = open(matches(), 0)
        assertEquals("1230", listOf(R.id.timeOne, R.id.timeTwo, R.id.timeThree, R.id.timeFour).joinToString("") { match.text(it) })

        match.findViewById<View>(R.id.tieCard).performClick()
        match.findViewById<View>(R.id.submit).performClick()

        assertEquals("Prediction saved", Screens.result(match, R.id.predictTitle))
        // The tie card is expected to send option id 3 as the first answer.
        assertEquals("3", match.predictionSubmitRequest!!.submitPredictions!![0].answerList[0].optionId)
        assertEquals(1, Screens.rotate(match).supportFragmentManager.fragments.filterIsInstance<CompletionDialogFragment>().size)
        // A fresh pass through landing and list, so the row must reflect the prediction just
        // saved.
        val list = matches()
        val row = list.findViewById<RecyclerView>(R.id.predictRecycler).getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tieCaseLayout).visibility)
        row.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aScorePredictionSendsBothScoresAndTheStartTime() {
        val match = open(matches(), 1)
        // Three plus clicks and one minus click leave team A two steps up. Two plus clicks put
        // team B two steps up.
        repeat(3) { match.findViewById<View>(R.id.teamAPlusBtn).performClick() }
        match.findViewById<View>(R.id.teamAMinusBtn).performClick()
        repeat(2) { match.findViewById<View>(R.id.teamBPlusBtn).performClick() }
        match.findViewById<View>(R.id.submit).performClick()

        // The returned title is not used. Only the request read afterwards is checked.
        Screens.result(match, R.id.predictTitle)
        assertEquals(listOf("scorePrediction" to "4:1##5:1", "matchStartTime" to "19:30"),
            match.predictionSubmitRequest!!.submitPredictions!![0].answerList[0].additionalData.map { it.key to it.value })
    }
}
