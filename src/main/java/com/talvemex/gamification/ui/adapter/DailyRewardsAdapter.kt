/*
 * Lists daily rewards as numbered days. Each row shows the name and description from the reward's
 * first display entry. Depending on the reward type code, it shows either a reward image or the
 * points text, plus a claimed overlay when the reward is achieved. Any exception while binding a
 * row shows a retry toast and closes the hosting DailyRewardsActivity.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.DailyRewards
import com.talvemex.gamification.databinding.ItemDailyRewardBinding
import com.talvemex.gamification.ui.activity.dailyRewards.DailyRewardsActivity

class DailyRewardsAdapter(
    var context: Context,
    var rewardList: ArrayList<DailyRewards.ResponseObject>?
) :
    RecyclerView.Adapter<DailyRewardsAdapter.ViewHolder>() {

    open inner class ViewHolder(itemDailyRewardBinding: ItemDailyRewardBinding) :
        RecyclerView.ViewHolder(itemDailyRewardBinding.root) {
        var binding: ItemDailyRewardBinding? = itemDailyRewardBinding
    }

    /**
     * Reward type codes, compared with rewardType as strings. Codes 1, 2 and 3 show the image; 4
     * and 7 show the points text.
     */
    val DATA = "2"
    val VOICE = "1"
    val SMS = "3"
    val CASHBACK = "4"
    val POINTS = "7"


    private val inflater: LayoutInflater =
        context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * rewardList must be non-null by the time the RecyclerView asks for the count, or this throws.
     */
    override fun getItemCount(): Int {
        // in below line we are returning the size of our list.
        return rewardList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val binding = holder.binding!!

            // Days count from one: position 0 shows 1 and position 6 shows 7.
            binding.dayCount.text = (position + 1).toString()
            // Each reward needs at least one displayDetails entry. An empty list throws here and
            // lands in the catch below.
            binding.points.text =
                rewardList!![position].displayDetails[0].name
            binding.typeText.text =
                rewardList!![position].displayDetails[0].description


            // A code outside these five changes neither view, so the row keeps whatever visibility
            // its recycled holder last had.
            when (rewardList!![position].rewardType) {
                DATA -> {
                    binding.rewardImage.visibility = View.VISIBLE
                    binding.points.visibility = View.GONE
                }
                VOICE -> {
                    binding.rewardImage.visibility = View.VISIBLE
                    binding.points.visibility = View.GONE
                }
                SMS -> {
                    binding.rewardImage.visibility = View.VISIBLE
                    binding.points.visibility = View.GONE
                }
                CASHBACK -> {
                    binding.rewardImage.visibility = View.GONE
                    binding.points.visibility = View.VISIBLE
                }
                POINTS -> {
                    binding.rewardImage.visibility = View.GONE
                    binding.points.visibility = View.VISIBLE
                }
            }

            // Both branches set the overlay, so a holder reused from a claimed day is reset for an
            // unclaimed one.
            when (rewardList!![position].achievementStatus) {
                1 -> {
                    binding.claimedBack.visibility = View.VISIBLE
                }
                else -> {
                    binding.claimedBack.visibility = View.GONE
                }
            }

        } catch (e: Exception) {

            // A failure in any one row, including the indexing above, shows a toast and finishes
            // the whole screen. The cast below requires context to be a DailyRewardsActivity.
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.please_try_again), Toast.LENGTH_SHORT)
                .show()
            (context as DailyRewardsActivity).finish()
        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val binding =
            ItemDailyRewardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding)
    }

}
