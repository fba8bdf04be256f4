/*
 * Shows a list of badges. Each row has the badge image loaded through Glide, its title and one
 * shared reward label. Tapping a row opens BadgesDialogFragment with that badge and the adapter's
 * additional data. The two setters store list-wide values but do not refresh rows, so a label set
 * later appears only on rows bound after the call.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvemex.gamification.api.model.BadgesResponse
import com.talvemex.gamification.databinding.ItemBadgesBinding
import com.talvemex.gamification.ui.dialogFragment.badges.BadgesDialogFragment

class BadgesAdapter(
    var context: Context,
    var badges: ArrayList<BadgesResponse.Badge>
) :
    RecyclerView.Adapter<BadgesAdapter.ViewHolder>() {

    private var additionalData = ArrayList<BadgesResponse.AdditionalData>()

    private var badgeRewardLabel = ""

    class ViewHolder(itemBadgesBinding: ItemBadgesBinding) :
        RecyclerView.ViewHolder(itemBadgesBinding.root) {
        lateinit var binding: ItemBadgesBinding

        init {
            binding = itemBadgesBinding
        }
    }

    /**
     * The click handler reads this field when the tap happens, so a list set after binding still
     * reaches the dialog.
     */
    fun setAdditionalData(additionalData: ArrayList<BadgesResponse.AdditionalData>) {
        this.additionalData = additionalData
    }

    fun setBadgeRewardLabel(badgeRewardLabel: String) {
        this.badgeRewardLabel = badgeRewardLabel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemBadgesBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return badges.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val badge = badges[position]
        Glide.with(context).load(badge.image).into(holder.binding.badgeIcon)
        holder.binding.title.text = badge.title
        // Every row gets the same label, not text taken from its own badge.
        holder.binding.description.text = badgeRewardLabel
        holder.itemView.setOnClickListener {
            val badgesDialogFragment = BadgesDialogFragment()
            badgesDialogFragment.setUpData(badge)
            badgesDialogFragment.setAdditionalData(additionalData)
            // Requires context to be an AppCompatActivity; any other Context type makes this cast
            // throw when a row is tapped.
            badgesDialogFragment.show(
                (context as AppCompatActivity).supportFragmentManager,
                badgesDialogFragment.tag
            )
        }
    }

}
