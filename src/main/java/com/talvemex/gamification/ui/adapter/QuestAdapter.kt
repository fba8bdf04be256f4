/*
 * Binds each quest to an expandable row built from the quest's first event. Each row's icon,
 * achieved progress and lock state come from that event's key/value data, while the locked caption
 * comes from the shared label list set by setupAdditionalData. The first row opens expanded and
 * the others start collapsed, toggling through the expand icon. A locked quest stays faded with
 * its details hidden.
 */
package com.talvemex.gamification.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvemex.gamification.api.model.QuestResponse
import com.talvemex.gamification.databinding.ItemQuestBinding
import com.talvemex.gamification.ui.activity.quest.QuestActivity

class QuestAdapter(
    var context: QuestActivity,
    var questList: ArrayList<QuestResponse.QuestList>
) : RecyclerView.Adapter<QuestAdapter.ViewHolder>() {

    /**
     * Label list whose questLocked entry replaces the "Locked" caption; null leaves the default,
     * and a repeated key takes its last value.
     */
    var additionalData: java.util.ArrayList<QuestResponse.QuestList.RewardDetails.AdditionalData>? =
        null


    inner class ViewHolder(val binding: ItemQuestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemQuestBinding.inflate(
                LayoutInflater.from(context), viewGroup, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var emojiIcon = ""
        var targetAchieved = 0
        var eventLock = false
        // Only the first event of each quest is read, so a quest with no events throws here.
        // TARGET_ACHIEVED must be an integer string or toInt throws, and EVENT_LOCK counts as true
        // only for "true" in any letter case.
        for (data in (questList[position].eventList)[0].additionalData) {
            when {
                data.key.equals("EVENT_ICON", ignoreCase = true) -> {
                    emojiIcon = data.value
                }
                data.key.equals("TARGET_ACHIEVED", ignoreCase = true) -> {
                    targetAchieved = data.value.toInt()
                }
                data.key.equals("EVENT_LOCK", ignoreCase = true) -> {
                    eventLock = data.value.toBoolean()
                }
            }
        }
        var lockedText = "Locked"
        val list = additionalData
        if (list != null) {
            for (label in list) {
                if (label.key.equals("questLocked", ignoreCase = true)) {
                    lockedText = label.value
                }
            }
        }
        holder.binding.lockedText.text = lockedText
        if (emojiIcon.isNotEmpty())
            Glide.with(context).load(emojiIcon).into(holder.binding.emojiIcon)
        holder.binding.eventTitle.text = questList[position].eventList[0].eventTitle
        holder.binding.eventDescription.text = questList[position].eventList[0].eventLongDesc
        // The bar fills achieved progress out of the event target, so an achieved value of 3
        // against a target of 10 fills three tenths of it.
        holder.binding.progressBar.max = questList[position].eventList[0].target
        holder.binding.progressBar.progress = targetAchieved
        // The first row starts expanded with its expand icon hidden, the others collapsed.
        if (position == 0) {
            holder.binding.expandedLayout.visibility = View.VISIBLE
            holder.binding.expandIcon.visibility = View.GONE
            holder.binding.progressBar.visibility = View.VISIBLE
        } else {
            holder.binding.expandedLayout.visibility = View.GONE
            holder.binding.expandIcon.visibility = View.VISIBLE
            // A scaleY of 1 is the collapsed icon and -1 its flipped, expanded form; it is reset
            // here because holders are recycled across positions.
            holder.binding.expandIcon.scaleY = 1F
            // The progress bar shows only on the first row, and toggling other rows does not
            // reveal it.
            holder.binding.progressBar.visibility = View.GONE
        }
        holder.binding.lockedLayout.visibility =
            if (eventLock) View.VISIBLE else View.GONE
        holder.binding.activeLayout.visibility =
            if (eventLock) View.GONE else View.VISIBLE
        // The lock check runs after the position branch, so a locked first row still ends up
        // collapsed; alpha is set in both branches because a recycled holder may still carry the
        // faded value.
        if (eventLock) {
            holder.binding.expandedLayout.visibility = View.GONE
            holder.binding.mainContainer.alpha = 0.6F
        } else {
            holder.binding.mainContainer.alpha = 1F
        }
        holder.binding.expandIcon.setOnClickListener {
            // The toggle reads the layout's current visibility, so the row's expanded state needs
            // no separate field.
            if (holder.binding.expandedLayout.visibility == View.VISIBLE) {
                holder.binding.expandedLayout.visibility = View.GONE
                holder.binding.expandIcon.scaleY = 1F
            } else {
                holder.binding.expandedLayout.visibility = View.VISIBLE
                holder.binding.expandIcon.scaleY = -1F
            }
        }
    }

    override fun getItemCount(): Int {
        return questList.size
    }


    /**
     * Stores the label list for later binds without notifying the adapter, so rows already shown
     * keep their caption until they are rebound.
     */
    fun setupAdditionalData(additionalData: ArrayList<QuestResponse.QuestList.RewardDetails.AdditionalData>) {
        this.additionalData = additionalData
    }


}
