/*
 * Lists leaderboard entries, each row showing name, initials, score and rank. The row whose msisdn
 * matches playerMsisdn gets white and yellow backgrounds with grey and black text. Every other row
 * has its backgrounds cleared and its text set back to the layout's first colours, captured per
 * holder in plainTextColors. Name and initials are written only for non-blank names, while score
 * and rank are written for every row.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.Leaderboard
import com.talvemex.gamification.databinding.ItemLeaderboardBinding

class LeaderboardAdapter(var context: Context,var leaderboard: ArrayList<Leaderboard.LeaderboardEntry>, var playerMsisdn: String) : RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemCount(): Int {
      return leaderboard.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // highlight the current player's own entry
        if(leaderboard[position].msisdn.equals(playerMsisdn)){
            // The match is exact, case-sensitive string equality on msisdn.
            holder.binding?.container?.background = ContextCompat.getDrawable(context,R.drawable.drawable_white_background)
            holder.binding?.image?.background = ContextCompat.getDrawable(context,R.drawable.drawable_yellow_background)
            holder.binding?.nameText?.setTextColor(ContextCompat.getColor(context,R.color.grey))
            holder.binding?.name?.setTextColor(ContextCompat.getColor(context,R.color.grey))
            holder.binding?.rank?.setTextColor(ContextCompat.getColor(context,R.color.grey))
            // Points are black while the other texts of this row are grey.
            holder.binding?.points?.setTextColor(ContextCompat.getColor(context,R.color.black))
        } else {
            // Other players' rows are plain, also in a holder recycled from the player's own.
            holder.binding?.container?.background = null
            holder.binding?.image?.background = null
            holder.binding?.nameText?.setTextColor(holder.plainTextColors)
            holder.binding?.name?.setTextColor(holder.plainTextColors)
            holder.binding?.rank?.setTextColor(holder.plainTextColors)
            holder.binding?.points?.setTextColor(holder.plainTextColors)
        }
        // Names that are empty or only spaces leave the name and initials views as they are.
        if(!leaderboard[position].name.trim().isBlank()){
            holder.binding!!.name.text = leaderboard[position].name
            val initialsBuilder = StringBuilder()
            val name = leaderboard[position].name
            // Takes the first character of each space-separated word, so "ab cd" (or "ab  cd")
            // gives "ac".
            for(w in name.split(" "))
                // take(1) returns an empty string for an empty word, so repeated spaces add
                // nothing.
                initialsBuilder.append(w.take(1))
            holder.binding!!.nameText.text = initialsBuilder
        }
        // A score of 120 shows as "120 P".
        holder.binding!!.points.text = "${leaderboard[position].score} P"
        // The suffix is the same for every rank, so rank 4 shows as "4TH".
        holder.binding!!.rank.text = "${leaderboard[position].rank}TH"
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLeaderboardBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false))
    }

    open inner class ViewHolder
        (itemLeaderboardBinding: ItemLeaderboardBinding) :
        RecyclerView.ViewHolder(itemLeaderboardBinding.root) {
        // Holds the constructor's binding, from which plainTextColors is also taken.
        var binding: ItemLeaderboardBinding? = itemLeaderboardBinding
        // The layout's text colours, which other players' rows keep.
        val plainTextColors = itemLeaderboardBinding.name.textColors
    }
}
