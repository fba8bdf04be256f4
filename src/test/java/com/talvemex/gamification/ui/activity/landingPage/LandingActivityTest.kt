/*
 * Tests the game hub. session() receives the server, the list JSON passed in and an exit listener
 * that stores each payload in exits. hubScreen() builds LandingActivity from the next intent
 * started on the application after session(). It then polls until the hub has finished, set an
 * adapter on the games list, or shown the empty layout. The tests cover how the passed list gives
 * way to the server's list on resume, how rows bind and open screens, and how each response code,
 * HTTP failure or missing network is handled.
 */
package com.talvemex.gamification.ui.activity.landingPage

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.CampaignServer
import com.talvemex.gamification.R
import com.talvemex.gamification.session
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.spinAndWin.SpinAndWinActivity
import com.talvemex.gamification.ui.adapter.GameAdapter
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LandingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = CampaignServer.start()
    /**
     * Collects every payload given to the exit listener. The first test expects exactly one.
     */
    private val exits = ArrayList<String>()

    @After
    fun stopServer() = server.stop()

    private fun hub(list: String) = hubScreen(list).get()

    private fun hubScreen(list: String): ActivityController<LandingActivity> {
        session(server, list = list, exit = object : InitiateGame.onExitListener {
            override fun onExited(data: String) {
                exits.add(data)
            }
        })
        val hub = Robolectric.buildActivity(LandingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Either condition means loading produced something to show: an adapter on the games list,
        // or the visible empty layout.
        val shown = { hub.get().findViewById<RecyclerView>(R.id.gamesRecycler).adapter != null || hub.get().findViewById<View>(R.id.noDataLayout).isShown }
        until { hub.get().isFinishing || shown() }
        return hub
    }

    @Test
    fun showsThePassedListOnceThenTheServersAndHandsTheLatestToTheExitListener() {
        val screen = hubScreen(LIST)
        val hub = screen.get()
        val games = hub.findViewById<RecyclerView>(R.id.gamesRecycler)
        // The three rows come from LIST, before any server list is shown.
        assertEquals(3, games.adapter!!.itemCount)

        // After pause and resume the list must grow to the server's 8 games. The exit payload must
        // then carry game 108, so the latest list is the one handed back.
        screen.pause().resume()
        until { games.adapter!!.itemCount == 8 }
        hub.onBackPressed()

        assertTrue(hub.isFinishing)
        assertTrue(exits.single().contains("\"gameId\":\"108\""))
    }

    @Test
    fun rowsShowTheirGameAndOpenItsScreenWithItsIdLockedRowsShowAndOpenNothing() {
        val hub = hub(LIST)
        val games = hub.findViewById<RecyclerView>(R.id.gamesRecycler)
        // Positions 0 and 2 hold the active games. Position 1 is the Locked Jackpot entry.
        val rows = listOf(0, 2).map { games.findViewHolderForAdapterPosition(it) as GameAdapter.ViewHolder }
        assertEquals(listOf("Spin & Win", "Guess & Win"), rows.map { it.gameTitle!!.text.toString() })
        until { rows.all { it.gameImage!!.drawable != null } }
        // For each row, the resource's top-left pixel is compared with the centre pixel of the
        // bitmap shown in the row.
        assertEquals(listOf(R.drawable.program_spin_icon, R.drawable.guess_win_icon_new).map { BitmapFactory.decodeResource(hub.resources, it).getPixel(0, 0) },
            rows.map { (it.gameImage!!.drawable as BitmapDrawable).bitmap.let { icon -> icon.getPixel(icon.width / 2, icon.height / 2) } })
        val spin = rows[0]

        spin.itemView.performClick()
        val started = shadowOf(hub).nextStartedActivity
        assertEquals(SpinAndWinActivity::class.java.name, started.component!!.className)
        assertEquals("101", started.getStringExtra("gameId"))

        // Rebinding the spin holder to the locked row at position 1 must clear the title and the
        // image, and the click must start nothing.
        games.adapter!!.onBindViewHolder(spin, 1)
        spin.itemView.performClick()
        assertEquals("", spin.gameTitle!!.text.toString())
        assertNull(spin.gameImage!!.drawable)
        assertNull(shadowOf(hub).nextStartedActivity)
    }

    @Test
    fun sc0017OrNoGamesShowTheEmptyStateOtherCodesAndErrorsToastAndClose() {
        // SC0017 and SC0000 with an empty games array must both show the empty layout.
        for (code in listOf("SC0017", "SC0000")) {
            assertTrue(hub("""{"respCode":"$code","responseDetail":{"games":[]}}""").findViewById<View>(R.id.noDataLayout).isShown)
        }
        assertTrue(hub("""{"respCode":"SC0003"}""").isFinishing)
        // Each failNext makes the next server reply fail with that status. The hub must close and
        // toast the retry message.
        for (status in listOf(500, 503)) {
            CampaignServer.failNext(status)
            assertTrue(hub("").isFinishing)
        }
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast())

        // With no active network the hub must still close, and the toast switches to the
        // connectivity message.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertTrue(hub("").isFinishing)
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /**
         * Three games with the middle one Locked. Ids 101 and 104 are the ones that rows 0 and 2
         * carry.
         */
        const val LIST = """{"respCode":"SC0000","responseDetail":{"games":[
            {"gameId":"101","gameType":"SpinNWin","executionStatus":"Active","displayDetails":{"name":"Spin & Win"}},
            {"gameId":"103","gameType":"Jackpot","executionStatus":"Locked","displayDetails":{"name":"Jackpot"}},
            {"gameId":"104","gameType":"Guess Game","executionStatus":"Active","displayDetails":{"name":"Guess & Win"}}]}}"""
    }
}
