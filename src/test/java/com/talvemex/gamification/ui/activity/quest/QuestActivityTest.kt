/*
 * Tests the quest screen for game 107, opened directly, with tasks in progress in one RecyclerView
 * and completed tasks in another. Once both lists fill, it checks task progress, the locked second
 * task, the completed title, and rebinding on adapters built over the same data. It then toggles
 * hiding of the completed list and follows the reward link. An unknown quest id must leave the
 * task list without an adapter once the title has loaded.
 */
package com.talvemex.gamification.ui.activity.quest

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.Screens
import com.talvemex.gamification.api.model.QuestResponse
import com.talvemex.gamification.recycled
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.adapter.QuestAdapter
import com.talvemex.gamification.ui.adapter.QuestCompletedAdapter
import com.talvemex.gamification.ui.adapter.QuestTaskAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuestActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun theTasksShowTheirProgressTheCompletedOnesTheirRewardToView() {
        val quest = Screens.open<QuestActivity>(server, "Quest Game", "107")
        val tasks = quest.findViewById<RecyclerView>(R.id.questRecycler)
        val completed = quest.findViewById<RecyclerView>(R.id.questCompletedRecycler)
        Screens.waitFor(quest) { tasks.childCount == 2 && completed.childCount == 1 }
        val progress = tasks.getChildAt(0).findViewById<ProgressBar>(R.id.progressBar)
        // The first task's bar reports 1 as progress out of a max of 3.
        assertEquals(listOf(1, 3), listOf(progress.progress, progress.max))
        assertEquals(View.VISIBLE, tasks.getChildAt(1).findViewById<View>(R.id.lockedLayout).visibility)
        assertEquals("Invite a friend", completed.getChildAt(0).findViewById<TextView>(R.id.completedEventTitle).text)
        val inProgress = tasks.adapter as QuestAdapter
        val done = (completed.adapter as QuestCompletedAdapter).questList[0]
        // A quest sharing the done quest's events but with no reward set. A holder first bound to
        // it and then rebound to the rewarded quest must show View reward.
        val noReward = QuestResponse.QuestList().apply { eventList = done.eventList }
        assertEquals(listOf(View.VISIBLE, "Play 3 games", View.VISIBLE), listOf(inProgress.recycled(tasks, 0, 1).binding.expandIcon.visibility,
            QuestTaskAdapter(quest, inProgress.questList).recycled(tasks, 0).eventTitle.text.toString(),
            QuestCompletedAdapter(quest, arrayListOf(noReward, done)).recycled(completed, 0, 1).binding.viewReward.visibility))

        val hide = quest.findViewById<TextView>(R.id.hide)
        // The first click hides the completed list and changes the label to Show. The second click
        // brings the list back so its reward row can be clicked.
        hide.performClick()
        assertEquals(listOf("Show", View.GONE), listOf(hide.text, completed.visibility))
        hide.performClick()
        completed.getChildAt(0).findViewById<View>(R.id.viewReward).performClick()
        assertEquals(MyRewardsActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnknownQuestShowsNoTasks() {
        val quest = Screens.open<QuestActivity>(server, "Quest Game", "999")
        val title = quest.findViewById<TextView>(R.id.title)
        // Waiting for the title ensures loading has ended before checking that no adapter was set.
        Screens.waitFor(quest) { title.text == "My Challenges" }
        assertNull(quest.findViewById<RecyclerView>(R.id.questRecycler).adapter)
    }
}
