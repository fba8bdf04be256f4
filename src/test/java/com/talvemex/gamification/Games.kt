package com.talvemex.gamification

import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.ui.InitiateGame
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens a games session as the host's hub load does, against the stand-in server. */
fun session(server: CampaignServer, msisdn: String = "966500000003", list: String = "", exit: InitiateGame.onExitListener? = null) =
    InitiateGame().redirectGame(RuntimeEnvironment.getApplication(), msisdn, server.url(), "EN", "", list, "client-1", exit)

/** One holder of the adapter bound to each position in turn, as a list recycles it while scrolling. */
fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.recycled(parent: ViewGroup, vararg positions: Int): H =
    onCreateViewHolder(parent, 0).also { holder -> positions.forEach { onBindViewHolder(holder, it) } }

/** Runs the main looper in real time until the condition holds, while the server answers on its own thread; fails after 10 s. */
fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
    }
}
