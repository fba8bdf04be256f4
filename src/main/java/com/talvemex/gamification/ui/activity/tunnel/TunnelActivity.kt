/*
 * Routes to one game screen. It reads a game id and a game type string from the launching Intent
 * and maps the type to one of eight game activities. It then forwards both extras to that activity
 * in a new task and finishes itself. The type strings are the ones GameAdapter checks, except that
 * Quiz has no target here. When the type matches none of them, nothing is started and the activity
 * stays on its own layout.
 */
package com.talvemex.gamification.ui.activity.tunnel

import android.content.Intent
import android.os.Bundle

import com.talvemex.gamification.R
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinActivity
import com.talvemex.gamification.ui.activity.quest.QuestActivity
import com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame.ShakeAndWinActivity
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinLandingActivity
import com.talvemex.gamification.ui.activity.spinAndWin.SpinAndWinActivity
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyWinLandingActivity

class TunnelActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tunnel)

        // Both extras are required. A missing one makes the !! throw, so the activity fails inside
        // onCreate.
        val gameId = intent.getStringExtra("gameId")!!
        val gameType = intent.getStringExtra("GameType")!!
        val gameIntent = when (gameType) {
            "SpinNWin" -> Intent(this@TunnelActivity, SpinAndWinActivity::class.java)

            "Survey" -> Intent(this@TunnelActivity, SurveyWinLandingActivity::class.java)

            "Quest Game" -> Intent(this@TunnelActivity, QuestActivity::class.java)

            "PredictNWin" -> Intent(this@TunnelActivity, PredictAndWinActivity::class.java)

            "Jackpot" -> Intent(this@TunnelActivity, JackpotLandingActivity::class.java)

            "Guess Game" -> Intent(this@TunnelActivity, GuessAndWinLandingActivity::class.java)

            "ShakeNWin" -> Intent(this@TunnelActivity, ShakeAndWinActivity::class.java)

            "SpendNWin" -> Intent(this@TunnelActivity, SpendAndWinLandingActivity::class.java)

            else -> {
                null
            }
        }
        // Runs only for a known type. Inside apply, this is the new Intent, so putExtra and
        // startActivity act on it.
        gameIntent?.apply {
            putExtra("gameId", gameId)
            putExtra("GameType", gameType)
            // Assignment replaces any flags the Intent had instead of adding to them.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
            finish()
        }
    }
}
