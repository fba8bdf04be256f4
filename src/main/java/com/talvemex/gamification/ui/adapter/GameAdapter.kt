/*
 * Lists the games returned for a program, showing an icon and a name for each unlocked game and
 * opening that game's landing activity on tap. Each row is bound in one pass. The game type string
 * picks a drawable, which Glide loads, and on click the same string picks the activity class.
 * Locked games get a blank row with no click handling. Only the game id is passed on, while
 * TunnelActivity also forwards the type.
 */
package com.talvemex.gamification.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinActivity
import com.talvemex.gamification.ui.activity.quest.QuestActivity
import com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame.ShakeAndWinActivity
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinLandingActivity
import com.talvemex.gamification.ui.activity.spinAndWin.SpinAndWinActivity
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyWinLandingActivity

class GameAdapter(
    private var context: Context,
    private val gameList: ArrayList<GameListResponse.ResponseDetail.Games>
) :
    RecyclerView.Adapter<GameAdapter.ViewHolder>() {

    /**
     * Looks up both views once, when the holder is created, so binding does not search the layout
     * again. Either view is null if item_game has no view with that id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameImage: ImageView? = itemView.findViewById(R.id.gameImage)
        var gameTitle: TextView? = itemView.findViewById(R.id.gameTitle)

    }

    /**
     * Inflater taken from the context's system service; onCreateViewHolder uses it for every row.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemCount(): Int {
        // in below line we are returning the size of our list.
        return gameList.size
    }

    /**
     * The click lambda below captures the position parameter, which is why the lint warning is
     * suppressed. A tap indexes gameList at the position from the last bind, not the holder's
     * current position.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // on below line we are setting data to our views of recycler view item.
        if (gameList[position].executionStatus != "Locked") {
            // Any status other than the exact string Locked counts as playable. An unmatched type
            // loads no image, so the ImageView keeps whatever its recycled holder last showed.
            // Quiz has an icon here but no branch in the click handler, so tapping it starts
            // nothing.
            when (gameList[position].gameType) {
                    "SpinNWin" -> Glide.with(context).load(R.drawable.program_spin_icon).into(
                        holder.gameImage!!
                    )

                    "Survey" -> Glide.with(context).load(R.drawable.survey).into(
                        holder.gameImage!!
                    )

                    "Quest Game" -> Glide.with(context).load(R.drawable.quest_image).into(
                        holder.gameImage!!
                    )

                    "PredictNWin" -> Glide.with(context).load(R.drawable.program_predict_icon).into(
                        holder.gameImage!!
                    )

                    "Jackpot" -> Glide.with(context).load(R.drawable.jackpot_image).into(
                        holder.gameImage!!
                    )

                    "Quiz" -> Glide.with(context).load(R.drawable.program_quiz).into(
                        holder.gameImage!!
                    )
                    "Guess Game" -> Glide.with(context).load(R.drawable.guess_win_icon_new).into(
                        holder.gameImage!!
                    )
                    "ShakeNWin" -> Glide.with(context).load(R.drawable.shake_and_win_program).into(
                        holder.gameImage!!
                    )
                    "SpendNWin" -> Glide.with(context).load(R.drawable.program_spend_and_win).into(
                        holder.gameImage!!
                    )

                }


            // If displayDetails or name is missing, the safe calls set the title to null, and the
            // TextView shows empty text.
            holder.gameTitle?.text = gameList?.get(position)?.displayDetails?.name
            // on below line we are adding click listener for our item of recycler view.
            holder.itemView.setOnClickListener {

                // The type is read again at tap time, so the chain follows whatever the list holds
                // at that index when tapped. Each branch passes only gameId to its activity.
                if (gameList[position].gameType == "SpinNWin") {
                    val spinIntent = Intent(context, SpinAndWinActivity::class.java)
                    spinIntent.putExtra("gameId", gameList[position].gameId)
                    context.startActivity(spinIntent)
                } else if (gameList[position].gameType == "ShakeNWin") {
                    context.startActivity(
                        Intent(context, ShakeAndWinActivity::class.java)
                            .putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "Survey") {
                    context.startActivity(
                        Intent(
                            context,
                            SurveyWinLandingActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "SpendNWin") {
                    context.startActivity(
                        Intent(
                            context,
                            SpendAndWinLandingActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "Jackpot") {
                    context.startActivity(
                        Intent(
                            context,
                            JackpotLandingActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "PredictNWin") {
                    context.startActivity(
                        Intent(
                            context,
                            PredictAndWinActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "Guess Game") {
                    context.startActivity(
                        Intent(
                            context,
                            GuessAndWinLandingActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                } else if (gameList[position].gameType == "Quest Game") {
                    context.startActivity(
                        Intent(
                            context,
                            QuestActivity::class.java
                        ).putExtra("gameId", gameList[position].gameId)
                    )
                }
            }
        } else {
            // A locked row shows and opens no game, also in a holder recycled from another game.
            Glide.with(context).clear(holder.gameImage!!)
            holder.gameTitle?.text = null
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Every row uses item_game. viewType is ignored because this adapter has a single kind of row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GameAdapter.ViewHolder {
        val view = inflater.inflate(R.layout.item_game, viewGroup, false)
        return this.ViewHolder(view)
    }

}
