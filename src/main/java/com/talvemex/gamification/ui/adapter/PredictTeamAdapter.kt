/*
 * Binds each prediction match to a card row. Its labels come from an optional server-supplied
 * key/value list, and its match state comes from the first question's own key/value data. The host
 * passes the match list and game id at construction and may call setUpAdditionalData to replace
 * the English default labels. onBindViewHolder reads that shared list on every bind. A row whose
 * first question has no SUBMIT_OPTION opens the single-prediction screen on tap, while a submitted
 * row shows the chosen side, tie or score percentages according to QUESTION_TYPE, plus a winner
 * panel when WINNER is true.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.PredictList.PredictionList.EventList.AdditionalData
import com.talvemex.gamification.api.model.PredictList.PredictionList.EventList.MatchList
import com.talvemex.gamification.databinding.ItemPredictBinding
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.activity.predictNWin.singleScreen.PredictSingleScreenActivity
import java.text.DateFormat
import java.text.SimpleDateFormat

class PredictTeamAdapter(
    var context: Context,
    var matchList: ArrayList<MatchList>,
    var gameId: String
) : RecyclerView.Adapter<PredictTeamAdapter.ViewHolder>() {
    /**
     * Label overrides set through setUpAdditionalData; while this is null, every row shows the
     * English defaults declared in onBindViewHolder.
     */
    private var additionalData: ArrayList<AdditionalData>? = null


    class ViewHolder(var binding: ItemPredictBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each position is its own view type, so RecyclerView only hands a holder back to the position
     * it was created for, and the styling applied for one match's state does not carry over to
     * another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Stable IDs are turned on whatever flag the caller passes; since getItemId returns the
     * position, an item's ID is its index, so inserting or removing matches shifts the IDs of
     * later rows.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return matchList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPredictBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Filled from the first question's SUBMIT_OPTION further down; empty means no prediction
        // has been submitted for this match.
        var submitOption = ""
        var questionType = ""
        // English defaults, each replaced below when the label list holds the matching key.
        var predictTeamA = "Team A"
        var predictTeamB = "Team B"
        var predicted = "Predicted"
        var predictMatchTie = "Match Tie"
        var predictMatchLocation = "Match Location"
        var predictTime = "Time"
        var predictViewReward = "View Reward"
        var predictCongratz = "Congratulations"
        var youWon = "You have won the match"
        var predictWinner = ""

        // Keys match case-insensitively and unknown keys are ignored; if a key appears twice, the
        // later entry wins because each match overwrites the variable. The predictYouWon key feeds
        // youWon.
        val list = additionalData
        if (list != null) {
            for (data in list) {
                when {
                    data.key.equals("predictTeamA", ignoreCase = true) -> {
                        predictTeamA = data.value
                    }
                    data.key.equals("predictTeamB", ignoreCase = true) -> {
                        predictTeamB = data.value
                    }
                    data.key.equals("predicted", ignoreCase = true) -> {
                        predicted = data.value
                    }
                    data.key.equals("predictMatchTie", ignoreCase = true) -> {
                        predictMatchTie = data.value
                    }
                    data.key.equals("predictMatchLocation", ignoreCase = true) -> {
                        predictMatchLocation = data.value
                    }
                    data.key.equals("predictTime", ignoreCase = true) -> {
                        predictTime = data.value
                    }
                    data.key.equals("predictViewReward", ignoreCase = true) -> {
                        predictViewReward = data.value
                    }
                    data.key.equals("predictCongratz", ignoreCase = true) -> {
                        predictCongratz = data.value
                    }
                    data.key.equals("predictYouWon", ignoreCase = true) -> {
                        youWon = data.value
                    }
                }
            }
        }
        holder.binding.teamAText.text = predictTeamA
        holder.binding.teamBText.text = predictTeamB
        holder.binding.matchLoactionText.text = predictMatchLocation
        holder.binding.congratsText.text = predictCongratz
        holder.binding.youWonRewardText.text = youWon
        holder.binding.viewRewardsBtn.text = predictViewReward
        holder.binding.scorePredictedText.text = predicted
        // Both predicted labels share the same text; the question type below decides which of them
        // is visible.
        holder.binding.tiePredictedText.text = predicted

        holder.binding.matchTieText.text = predictMatchTie
        holder.binding.timeLeftText.text = predictTime
        holder.binding.matchTitle.text = matchList[position].eventName
        holder.binding.teamAName.text = matchList[position].opponentA
        holder.binding.teamBName.text = matchList[position].opponentB
        holder.binding.matchLocation.text = matchList[position].matchLocation
        Glide.with(context).load(matchList[position].imageCardOppenentA)
            .into(holder.binding.teamAImage)
        Glide.with(context).load(matchList[position].imageCardOppenentB)
            .into(holder.binding.teamBImage)
        holder.binding.viewRewardsBtn.setOnClickListener {

            context.startActivity(
                Intent(
                    context, MyRewardsActivity::class.java
                )
            )
        }


        // Start times arrive as year-month-day hour:minute:second and are shown as two-digit day,
        // short month name, a colon and the 24-hour time, so a start at 18:30:00 on the fifth
        // prints as "05 <month> : 18:30". Both formats use the default locale.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val destFormat: DateFormat = SimpleDateFormat("dd MMM : HH:mm")

        try {
            holder.binding.time.text = destFormat.format(sdf.parse(matchList[position].matchStartTime))
        } catch (e: Exception) {
            // An unparsable start time leaves the time label empty
            holder.binding.time.text = ""
        }




        // The lambda captures the submitOption variable itself rather than its current empty
        // value, so a tap sees what the loop below reads from SUBMIT_OPTION; only unsubmitted
        // matches open the single-prediction screen, and taps on submitted ones do nothing.
        holder.itemView.setOnClickListener {
            if (submitOption.isEmpty()) {
                val intent = Intent(context, PredictSingleScreenActivity::class.java)
                intent.putExtra("PREDICT_INFO", matchList[position])
                intent.putExtra("gameId", gameId)
                intent.putExtra("AD_DATA", additionalData)
                context.startActivity(intent)
            }

        }
        // Match state is read from the first question only, so a match with an empty question list
        // makes this index throw.
        val questionList = matchList[position].questionList
        val additionalDataList = (questionList[0]).additionalData


        // Same case-insensitive, last-entry-wins rule as the label loop.
        for (data in additionalDataList) {
            when {
                data.key.equals("QUESTION_TYPE", ignoreCase = true) -> {
                    questionType = data.value
                }
                data.key.equals("WINNER", ignoreCase = true) -> {
                    predictWinner = data.value
                }
                data.key.equals("SUBMIT_OPTION", ignoreCase = true) -> {
                    submitOption = data.value
                }
            }
        }
        if (submitOption.isNotEmpty()) {
            // Type 1 is a pick-a-side question: the submitted option id is compared with the
            // option ids in order, so the first option that matches decides which side is
            // highlighted.
            if (questionType == "1") {

                // Option 1's id is read whenever option 0 does not match, so a type-1 question
                // needs at least two options.
                when (submitOption) {
                    (matchList[position].questionList[0]).predOptions[0].id -> {
                        // Option 0 is team A: its image is dimmed, its card framed and its label
                        // replaced by the predicted text in yellow; the tick appears only when
                        // WINNER is true.
                        holder.binding.teamAImage.foreground =
                            ContextCompat.getDrawable(
                                context, R.color.black_30
                            )
                        holder.binding.teamACard.foreground =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.predict_image_selected
                            )

                        holder.binding.teamAText.text = predicted
                        holder.binding.teamAText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.jwy_yellow
                            )
                        )
                        if (predictWinner.equals("true", ignoreCase = true)) {
                            holder.binding.teamAtick.visibility = View.VISIBLE
                        }
                    }
                    (matchList[position].questionList[0]).predOptions[1].id -> {

                        // Option 1 mirrors option 0 for team B.
                        holder.binding.teamBImage.foreground =
                            ContextCompat.getDrawable(
                                context, R.color.black_30
                            )
                        holder.binding.teamBCard.foreground =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.predict_image_selected
                            )

                        holder.binding.teamBText.text = predicted
                        holder.binding.teamBText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.jwy_yellow
                            )
                        )

                        if (predictWinner.equals("true", ignoreCase = true)) {
                            holder.binding.teamBtick.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        // A third option, when present, is the tie: both sides are dimmed and
                        // framed, the vs image gives way to the tie layout, and both team names
                        // turn yellow. A submitted id that matches none of the options leaves the
                        // row unstyled.
                        if (matchList[position].questionList[0].predOptions.size > 2) {
                            if (submitOption == matchList[position].questionList[0].predOptions[2].id) {
                                holder.binding.vsImage.visibility = View.GONE
                                holder.binding.tieCaseLayout.visibility = View.VISIBLE
                                holder.binding.teamAImage.foreground =
                                    ContextCompat.getDrawable(
                                        context, R.color.black_30
                                    )
                                holder.binding.teamBImage.foreground =
                                    ContextCompat.getDrawable(
                                        context, R.color.black_30
                                    )
                                holder.binding.teamACard.foreground =
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.predict_image_selected
                                    )
                                holder.binding.teamBCard.foreground =
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.predict_image_selected
                                    )
                                holder.binding.teamAName.setTextColor(
                                    ContextCompat.getColor(
                                        context, R.color.jwy_yellow
                                    )
                                )
                                holder.binding.teamBName.setTextColor(
                                    ContextCompat.getColor(
                                        context, R.color.jwy_yellow
                                    )
                                )
                            }
                        }
                    }
                }
            } else if (questionType == "2") {
                // Type 2 is a score prediction: both sides are framed, the side labels are hidden
                // in favour of the shared predicted text, and each side shows its option's
                // predicted percentage, so options 0 and 1 must exist.
                holder.binding.scorePredictedText.visibility = View.VISIBLE
                holder.binding.teamAText.visibility = View.GONE
                holder.binding.teamBText.visibility = View.GONE
                holder.binding.teamAImage.foreground =
                    ContextCompat.getDrawable(
                        context, R.color.black_30
                    )
                holder.binding.teamBImage.foreground =
                    ContextCompat.getDrawable(
                        context, R.color.black_30
                    )
                holder.binding.teamACard.foreground =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.predict_image_selected
                    )
                holder.binding.teamBCard.foreground =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.predict_image_selected
                    )
                holder.binding.teamAScore.text = String.format("%d", (matchList[position].questionList[0]).predOptions[0].predictedPercentage)
                holder.binding.teamBScore.text = String.format("%d", (matchList[position].questionList[0]).predOptions[1].predictedPercentage)
            }

            // Only a submitted match can show the winner panel, which takes the place of the
            // location block.
            if (predictWinner.equals("true", ignoreCase = true)) {
                holder.binding.matchLocationLayout.visibility = View.GONE
                holder.binding.matchWinnerLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the list by reference for later binds; the adapter is not notified, so rows already
     * on screen keep their labels until they are bound again.
     */
    fun setUpAdditionalData(additionalData: ArrayList<AdditionalData>) {
        this.additionalData = additionalData

    }

}
