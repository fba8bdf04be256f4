/*
 * Shows one task card for the quest screen, built from the first event of the first quest in the
 * list. The constructor fetches a LayoutInflater from the hosting activity, and onCreateViewHolder
 * inflates item_task_quest with it. Each ViewHolder caches the three text views that
 * onBindViewHolder fills.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.QuestResponse.QuestList
import com.talvemex.gamification.ui.activity.quest.QuestActivity

class QuestTaskAdapter(
    var context: QuestActivity,
    var questList: ArrayList<QuestList>
) :
    RecyclerView.Adapter<QuestTaskAdapter.ViewHolder>() {
    private val inflater: LayoutInflater
    private var gameId: String? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var eventTitle: TextView
        var description: TextView
        var validity: TextView

        init {
            eventTitle = itemView.findViewById(R.id.eventTitle)
            description = itemView.findViewById(R.id.description)
            validity = itemView.findViewById(R.id.validity)
        }
    }

    init {
        this.inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.eventTitle.setText(questList[position].eventList[0].eventTitle)
        // The long description comes first, then a blank line, then the short description.
        holder.description.setText(
            questList[position].eventList[0].eventLongDesc + "\n \n" + questList[position].eventList[0].eventShortDesc
        )
        // Built from two string resources around the day count. For example, with validityDays 5
        // the text is the ends_in string, a space, 5, a space and the days string.
        holder.validity.setText(
            context.getString(R.string.ends_in) + " " + questList[position].eventList[0].validityDays + " " + context.getString(
                R.string.days
            )
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = inflater.inflate(R.layout.item_task_quest, viewGroup, false)
        return ViewHolder(itemView)
    }

    /**
     * Fixed at one regardless of questList size, so only position 0 is bound.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
