/*
 * Renders each quest in the list as a completed-quest card on the shared item_quest layout. For
 * each row, onBindViewHolder reads the icon from the first event's key/value data. It takes the
 * button label and message from the adapter-wide additionalData list when setupAdditionalData has
 * supplied one, and otherwise falls back to built-in English text. The view-reward button opens
 * MyRewardsActivity from the hosting QuestActivity.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvemex.gamification.api.model.QuestResponse.QuestList
import com.talvemex.gamification.api.model.QuestResponse.QuestList.RewardDetails.AdditionalData
import com.talvemex.gamification.databinding.ItemQuestBinding
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.activity.quest.QuestActivity

class QuestCompletedAdapter(
    var context: QuestActivity,
    var questList: ArrayList<QuestList>
) :
    RecyclerView.Adapter<QuestCompletedAdapter.ViewHolder>() {
    /**
     * Key/value labels shared by every row. While this stays null, because setupAdditionalData has
     * not been called, onBindViewHolder uses its defaults.
     */
    var additionalData: ArrayList<AdditionalData>? = null

    class ViewHolder(val binding: ItemQuestBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    override fun getItemCount(): Int {
        return questList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var eventIcon = ""
        var targetAchieved = 0
        try {
            // Only the first event of the quest is read. Keys are matched without regard to case,
            // and when a key appears more than once the last value wins.
            for (data in questList[position].eventList[0].additionalData) {
                if (data.key.equals("EVENT_ICON", ignoreCase = true)) {
                    eventIcon = data.value
                } else if (data.key.equals("TARGET_ACHIEVED", ignoreCase = true)) {
                    // A value that isn't a plain integer throws NumberFormatException here, which
                    // jumps to the catch and skips the rest of this block for the row.
                    targetAchieved = data.value.toInt()
                }
            }
            var buttonTitle = "View Reward"
            var completedMessage = "You have completed this challenge."
            var pointsAddedMessage = ""
            // Each of the three labels is replaced only when its key is present, so a list holding
            // just questViewReward still keeps the default completed message.
            if (additionalData != null) {
                for (data in additionalData!!) {
                    if (data.key.equals("questViewReward", ignoreCase = true)) {
                        buttonTitle = data.value
                    } else if (data.key.equals("questCompletedMessage", ignoreCase = true)) {
                        completedMessage = data.value
                    } else if (data.key.equals("questPointsAddedMessage", ignoreCase = true)) {
                        pointsAddedMessage = data.value
                    }
                }
            }
            holder.binding.viewReward.setText(buttonTitle)
            // The listener is set again on every bind, so a recycled holder's old listener is
            // replaced. Every row starts MyRewardsActivity with no extras.
            holder.binding.viewReward.setOnClickListener {
                val rewardsIntent =
                    Intent(
                        this@QuestCompletedAdapter.context,
                        MyRewardsActivity::class.java
                    )
                this@QuestCompletedAdapter.context.startActivity(rewardsIntent)
            }
            holder.binding.completedLongDesc.setText(completedMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (eventIcon.isNotEmpty()) {
            Glide.with(context).load(eventIcon).into(holder.binding.emojiIconCompleted)
        }
        // Both layouts live in one item view. This card only shows the completed half, with the
        // progress bar fixed at full.
        holder.binding.activeQuestsLayout.setVisibility(View.GONE)
        holder.binding.completedQuestsLayout.setVisibility(View.VISIBLE)
        holder.binding.completedEventTitle.setText(questList[position].eventList[0].eventTitle)
        holder.binding.progressBarCompleted.setProgress(100)
        if (questList[position].eventList[0].eventCompleted!!) {
            // A completed quest with no reward details hides the view-reward button; one with
            // rewards shows it, also in a holder recycled from a quest without.
            if (questList.get(position).rewardDetails.isEmpty()) {
                holder.binding.progressBarCompleted.visibility = View.VISIBLE
                holder.binding.viewReward.visibility = View.GONE
            } else {
                holder.binding.progressBarCompleted.visibility = View.GONE
                holder.binding.viewReward.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemQuestBinding =
            ItemQuestBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Stores the reference without notifying the adapter, so rows already bound keep their labels
     * until they are bound again.
     */
    fun setupAdditionalData(additionalData: ArrayList<AdditionalData>) {
        this.additionalData = additionalData
    }
}
