/*
 * Checks the leaderboard for the caller number passed to session(). leaderboard() waits until
 * either the podium or the empty layout is shown. The top three entries fill the podium with
 * initials, name and points. Later entries go into a RecyclerView whose rows show initials, name,
 * points and an ordinal rank. The tests also check that only the caller's row gets black points,
 * that a recycled holder loses that colour, that stray spaces in a name add no initials, and that
 * a server error reads as an empty board.
 */
package com.talvemex.gamification.ui.activity.leaderboard

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.recycled
import com.talvemex.gamification.api.model.Leaderboard
import com.talvemex.gamification.session
import com.talvemex.gamification.ui.adapter.LeaderboardAdapter
import com.talvemex.gamification.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeaderboardActivityTest {
    private val server = CampaignServer.start()

    @After
    fun stopServer() = server.stop()

    private fun leaderboard(msisdn: String): LeaderboardActivity {
        session(server, msisdn)
        val board = Robolectric.buildActivity(LeaderboardActivity::class.java).setup().get()
        until { board.findViewById<View>(R.id.podiumLayout).isShown || board.findViewById<View>(R.id.noDataLayout).isShown }
        return board
    }

    /**
     * Returns the text of each given view id inside the view, in the order the ids are passed.
     */
    private fun texts(view: View, vararg ids: Int) = ids.map { view.findViewById<TextView>(it).text.toString() }

    @Test
    fun showsTheTopThreeOnThePodiumTheRestBelowAndMarksTheCallersRow() {
        val board = leaderboard("966500000004")
        assertEquals(listOf("SA", "Sara Ali", "980 P", "Omar Saleh", "870 P", "Lina Hadi", "760 P"), texts(board.window.decorView,
            R.id.firstAcronym, R.id.firstNameLb, R.id.firstPointLb, R.id.secondNameLb, R.id.secondPointLb, R.id.thirdNameLb, R.id.thirdPointLb))
        val rows = board.findViewById<RecyclerView>(R.id.leaderBoardRecycler)
        // Adapter positions 0 and 1 are ranks 4 and 5. Each yields initials, name, points and rank
        // label.
        assertEquals(listOf("YA", "Yousef Amin", "540 P", "4TH", "HN", "Huda Nasser", "420 P", "5TH"), (0..1).flatMap {
            texts(rows.findViewHolderForAdapterPosition(it)!!.itemView, R.id.nameText, R.id.name, R.id.points, R.id.rank) })
        val black = ContextCompat.getColor(board, R.color.black)
        val colours = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.points).currentTextColor } +
            board.findViewById<TextView>(R.id.thirdPointLb).currentTextColor
        // Only the first list row, the caller's, has black points. The next row and the third
        // podium place do not.
        assertEquals(listOf(true, false, false), colours.map { it == black })

        val adapter = rows.adapter as LeaderboardAdapter
        // A holder from recycled, now showing another user, must not keep the caller's black
        // colour.
        val row = adapter.recycled(rows, 0, 1)
        assertNotEquals(black, row.binding!!.points.currentTextColor)
        // A double space between the two words must still give the two initials HN.
        adapter.leaderboard[1].name = "Huda  Nasser"
        adapter.onBindViewHolder(row, 1)
        assertEquals("HN", row.binding!!.nameText.text.toString())
    }

    @Test
    fun spacesAroundOrBetweenTheWordsOfATopNameAddNoLetter() {
        val board = leaderboard("966500000004")
        // A one-entry list with leading, trailing and doubled spaces is set on the view model
        // directly. The screen must stay open and show SA.
        ViewModelProvider(board)[LeaderboardViewModel::class.java].leaderboardResponse.value =
            Gson().fromJson("""{"responseDetail":{"leaderboard":[{"name":" Sara  Ali "}]}}""", Leaderboard::class.java)
        assertFalse(board.isFinishing)
        assertEquals("SA", board.findViewById<TextView>(R.id.firstAcronym).text.toString())
    }

    @Test
    fun theErrorBodyOfAServerErrorIsReadAsAnEmptyBoard() {
        CampaignServer.failNext(500)
        assertTrue(leaderboard("966500000003").findViewById<View>(R.id.noDataLayout).isShown)
    }
}
