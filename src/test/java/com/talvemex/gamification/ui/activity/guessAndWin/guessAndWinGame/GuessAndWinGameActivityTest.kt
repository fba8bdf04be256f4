/*
 * Plays the guess game as the host opens it: first the landing screen for id 104, then the game
 * screen that its start button opens. Each pager page is answered by tapping the option whose text
 * matches the given answer. The tests check the win dialog and the submitted option ids, the lose
 * dialog with the right option marked, and that the option pager keeps only nearby pages.
 */
package com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinGame

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import com.talvemex.gamification.ui.adapter.GuessAdapter
import com.talvemex.gamification.ui.adapter.GuessPagerAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuessAndWinGameActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun play(vararg answers: String): GuessAndWinGameActivity {
        val landing = Screens.open<GuessAndWinLandingActivity>(server, "Guess Game", "104")
        val start = landing.findViewById<View>(R.id.guessNowBtn)
        val info = landing.findViewById<TextView>(R.id.correctGuessText)
        // The start button is enabled and the rule text filled only once the landing data has
        // arrived.
        Screens.waitFor(landing) { start.isEnabled && info.text.isNotEmpty() }
        assertEquals("Answer both questions right to win", info.text)
        start.performClick()
        val game = Screens.next<GuessAndWinGameActivity>()
        // Waits for the pager to reach each page by itself after the previous answer, so page
        // index and answer index stay in step.
        answers.forEachIndexed { page, answer ->
            Screens.waitFor(game) { game.binding.viewPager.currentItem == page && page(game, page) != null }
            val options = page(game, page)!!.binding
            // Pairs each option view with its text view and taps the first whose text equals the
            // answer; no match throws NoSuchElementException.
            listOf(options.optionOne to options.optionOneText, options.optionTwo to options.optionTwoText, options.optionThree to options.optionThreeText)
                .first { it.second.text == answer }.first.performClick()
        }
        return game
    }

    /**
     * The pager's first child is a RecyclerView holding the pages; the holder is null until that
     * page is bound.
     */
    private fun page(game: GuessAndWinGameActivity, page: Int) =
        (game.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page) as GuessAdapter.ViewHolder?

    @Test
    fun theQuestionsAreAnsweredPageByPageAndAllRightWins() {
        val game = play("Jupiter", "366")

        assertEquals("Social pack", Screens.result(game, R.id.rewardTextNew))
        // One option id is submitted per question, in page order.
        assertEquals(listOf("12", "22"), game.guessSubmitRequest.requestObject.map { it.optionId })
        // After a rotation exactly one completion dialog exists, so recreating neither drops it
        // nor adds a second.
        assertEquals(1, Screens.rotate(game).supportFragmentManager.fragments.filterIsInstance<CompletionDialogFragment>().size)
    }

    @Test
    fun aWrongAnswerShowsTheRightOneAndTheGameIsLost() {
        val game = play("Mars", "366")

        assertEquals(game.getString(R.string.oh_no), Screens.result(game, R.id.title))
        // After the wrong pick on page 0, the second option's tick marks the right answer.
        assertEquals(View.VISIBLE, page(game, 0)!!.binding.optionTwoTick.visibility)

        // Rebinding page 0's holder to position 1 must show position 1's fresh state, not page 0's
        // answered look.
        val answered = page(game, 0)!!.also { game.adapter.onBindViewHolder(it, 1) }.binding
        assertEquals(listOf(true, null, View.GONE, View.GONE), with(answered) {
            listOf(optionOne.isEnabled, optionOne.backgroundTintList, optionTwoTick.visibility, optionThree.visibility) })
    }

    @Test
    fun theOptionPagerDropsThePagesItLeaves() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(screen).apply { adapter = GuessPagerAdapter() }
        screen.setContentView(pager)
        shadowOf(Looper.getMainLooper()).idle()
        // Jumping to page 4 without smooth scrolling leaves only two pages attached, so pages left
        // behind are removed rather than kept.
        pager.setCurrentItem(4, false)
        assertEquals(2, pager.childCount)
    }
}
