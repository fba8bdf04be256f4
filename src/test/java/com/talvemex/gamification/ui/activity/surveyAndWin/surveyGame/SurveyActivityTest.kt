/*
 * Tests the survey game for 105, reached from its landing screen; survey() waits until the rating
 * layout is visible. The first test turns question 0 into a RATING question with an empty feedback
 * message. It then answers with a rating, a choice and free-text feedback, and checks the reward,
 * the three answers sent, and that rotation keeps one fragment. The second test checks the rules
 * for next: it stays off until the current question has an answer, previous restores the earlier
 * rating and turns it back on, and clearing feedback text turns it off again.
 */
package com.talvemex.gamification.ui.activity.surveyAndWin.surveyGame

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.recycled
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyWinLandingActivity
import com.talvemex.gamification.ui.adapter.OptionAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun survey(): SurveyActivity {
        val landing = Screens.open<SurveyWinLandingActivity>(server, "Survey", "105")
        Screens.waitFor(landing) { landing.binding.guessNowBtn.isEnabled && landing.binding.title.text == "Survey & Win" }
        landing.binding.guessNowBtn.performClick()
        val survey = Screens.next<SurveyActivity>()
        Screens.waitFor(survey) { survey.binding.ratingLayout.visibility == View.VISIBLE }
        return survey
    }

    /**
     * Clicks the option view inside the row at the given adapter position. If that row is not laid
     * out, the !! throws.
     */
    private fun choose(survey: SurveyActivity, option: Int) =
        (survey.binding.optionRecycler as RecyclerView).findViewHolderForAdapterPosition(option)!!.itemView.findViewById<View>(R.id.option).performClick()

    @Test
    fun aRatingAChoiceAndAFeedbackAreSubmittedAndTheResultFollows() {
        val survey = survey()
        (survey.surveyData.questionaire as MutableList)[0] = survey.surveyData.questionaire[0].copy(questionType = "RATING", feedbackMsg = "")
        survey.binding.ratingBar.rating = 4f
        survey.binding.ratingFeedback.setText("Quick answers")
        survey.binding.nextBtn.performClick()
        Screens.waitFor(survey) { survey.binding.optionRecycler.childCount == 2 }
        choose(survey, 1)
        val options = survey.binding.optionRecycler.adapter as OptionAdapter
        // The holder's tint is read after recycled and must be the progress background colour.
        // Rebinding it to position 1 must leave selectedOptions holding only 22.
        val holder = options.recycled(survey.binding.optionRecycler, 1, 0)
        val tint = holder.binding.option.backgroundTintList!!.defaultColor
        options.onBindViewHolder(holder, 1)
        assertEquals(listOf(survey.getColor(R.color.progress_background), listOf("22")), listOf(tint, options.selectedOptions))
        survey.binding.nextBtn.performClick()
        survey.binding.feedbackText.setText("More data")
        // With feedback typed on the last question, the button must read Submit.
        assertEquals("Submit", survey.binding.nextBtn.text)
        survey.binding.nextBtn.performClick()

        assertEquals("Promo pack", Screens.result(survey, R.id.rewardTextNew))
        // Each request entry carries rating, feedback and option id, with null for the fields its
        // question does not use.
        assertEquals(listOf(listOf("4", "Quick answers", null), listOf(null, null, "22"), listOf(null, "More data", null)),
            survey.surveySubmitRequest.requestObject.map { listOf(it.ratingValue, it.feedbackResponse, it.optionId) })
        assertEquals(1, Screens.rotate(survey).supportFragmentManager.fragments.size)
    }

    @Test
    fun nextWaitsForAnAnswerAndPreviousKeepsTheGivenOnes() {
        val survey = survey()
        assertFalse(survey.binding.nextBtn.isEnabled)
        survey.binding.ratingBar.rating = 2f
        // A rating of 2 must show the feedback box.
        assertEquals(View.VISIBLE, survey.binding.ratingFeedbackLayout.visibility)
        survey.binding.nextBtn.performClick()
        // Nothing is chosen yet on the second question, so next is off.
        assertFalse(survey.binding.nextBtn.isEnabled)

        survey.binding.previousBtn.performClick()
        assertEquals(2f, survey.binding.ratingBar.rating)
        assertTrue(survey.binding.nextBtn.isEnabled)

        survey.binding.nextBtn.performClick()
        Screens.waitFor(survey) { survey.binding.optionRecycler.childCount == 2 }
        choose(survey, 0)
        survey.binding.nextBtn.performClick()
        survey.binding.feedbackText.setText("Fine")
        // Typing feedback and then clearing it must turn next off again.
        survey.binding.feedbackText.setText("")
        assertFalse(survey.binding.nextBtn.isEnabled)
    }
}
