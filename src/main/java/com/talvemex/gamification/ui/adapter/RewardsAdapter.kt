/*
 * Shows a user's rewards as RecyclerView cards and starts redemption through a host callback. Each
 * bind first reads per-reward key/value entries (expiry date, game id, unique id, status), then
 * overrides default texts with the adapter-wide label list from setUpAdditionalData. From these it
 * picks the card text, the redeem button state and the icon tint. Tapping the redeem button opens
 * a confirmation dialog whose confirm button calls RedeemListener.hitRedeemAPI. Labels should be
 * supplied before rows bind, since setting them does not refresh rows already on screen;
 * addNewData appends pages to the shared list.
 */
package com.talvemex.gamification.ui.adapter

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.dialogFragment.reward.RewardsDialogFragment
import com.talvemex.gamification.utils.AppUtils

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The context is the concrete MyRewardsActivity because card taps need its supportFragmentManager
 * to show a dialog fragment.
 */
class RewardsAdapter(
    var context: MyRewardsActivity,
    var data: ArrayList<MyRewardResponse>,
    var redeemListener: RedeemListener,
) : RecyclerView.Adapter<RewardsAdapter.ViewHolder>() {

    private var DATA = 1
    private var VOICE = 4
    private var SMS = 3
    private var LOYALTY = 2

    /**
     * Matched against the REWARD_STATUS entry: USED and EXPIRED are compared case-sensitively with
     * !=, while IN_PROGRESS and AVAILABLE are compared ignoring case.
     */
    private var USED = "Redeemed"
    private var EXPIRED = "Expired"
    private var IN_PROGRESS = "InProgress"
    private var AVAILABLE = "Available"

    /**
     * Parses VALID_DATE values written day first, such as "25/12/2030".
     */
    var validDateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Empty until setUpAdditionalData is called, so binding falls back to the built-in English
     * texts.
     */
    private var additionalData: ArrayList<MyRewardResponse.AdditionalData> = ArrayList()
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Builds a new confirmation dialog on each tap. Confirm calls the listener with the ids
     * captured at bind time and then dismisses; cancel only dismisses.
     */
    private fun setUpDialog(
        gameId: String,
        rewardId: String,
        uniqueId: String,
        _confirmRewardText: String,
        _sureToRedeemText: String,
        _redeemText: String,
        _cancelText: String,
    ) {
        val dialog = Dialog(context, R.style.Theme_GamificationJawwy)
        dialog.setContentView(R.layout.dialog_redeem)
        val cancel: Button = dialog.findViewById(R.id.cancel)
        val confirmRewardText: TextView = dialog.findViewById(R.id.confirmRewardTextLabel)
        val sureToRedeemText: TextView = dialog.findViewById(R.id.sureToRedeemTextLabel)
        val redeem: Button = dialog.findViewById(R.id.redeem)

        confirmRewardText.text = _confirmRewardText
        sureToRedeemText.text = _sureToRedeemText
        cancel.text = _cancelText
        redeem.text = _redeemText

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        redeem.setOnClickListener {
            redeemListener.hitRedeemAPI(gameId, rewardId, uniqueId)
            dialog.dismiss()
        }
        // The transparent window background leaves only the layout's own drawn background visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Appends a page and notifies only the inserted range, so existing rows are not rebound. With
     * 10 items and 5 new ones, positions 10 to 14 are inserted. An empty page changes nothing.
     */
    fun addNewData(newData: ArrayList<MyRewardResponse>) {
        if (newData.isNotEmpty()) {
            val initPos = data.size
            data.addAll(newData)
            notifyItemRangeInserted(initPos, newData.size)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Recomputes every text, visibility and listener on each call because holders are recycled
     * between rewards.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // If no REWARD_STATUS entry exists, status stays "", which counts as neither used nor
        // expired, so the active branch runs.
        var status = ""
        var validDate = ""
        var uniqueId = ""
        var gameId = ""
        var confirmRewardText = "Confirm Reward Redemption"
        var sureToRedeemText = "Are you sure you want to redeem this reward?"
        var redeemText = "Redeem"
        var cancelText = "Cancel"

        data[position].additionalData.forEach {
            // VALID_DATE must match exactly, while the other keys ignore case. GAME_TITLE is
            // recognized but unused. A repeated key keeps its last value.
            if (it.key == "VALID_DATE") {
                validDate = it.value
            } else if (it.key.equals("GAME_ID", true)) {
                gameId = it.value
            } else if (it.key.equals("UNIQUE_ID", true)) {
                uniqueId = it.value
            } else if (it.key.equals("GAME_TITLE", true)) {
            } else if (it.key.equals("REWARD_STATUS", true)) {
                status = it.value
            }
        }

        // Localized labels override the default texts
        var usedText = "Redeemed"
        var expiredText = "Expired"
        var noExpiryDateText = "No expiry date"
        var dayText = "days"
        var singleDayText = "day"
        var expiresInText = "Expires in"
        var expiresText = "Expires"
        var todayText = "today"
        // Adapter-wide labels from setUpAdditionalData override the defaults; when a key repeats,
        // the last match wins.
        for (label in additionalData) {
            if (label.key.equals("MyRewardRedeemLabel", true)) {
                // The card's redeem label is written straight onto the holder, unlike the dialog
                // texts, which are passed along when the button is tapped.
                holder.redeemButton.text = label.value
            } else if (label.key.equals("MyRewardsRedeemedLabel", true)) {
                usedText = label.value
            } else if (label.key.equals("MyRewardsExpiredLabel", true)) {
                expiredText = label.value
            } else if (label.key.equals("MyRewardNoExpiryDateLabel", true)) {
                noExpiryDateText = label.value
            } else if (label.key.equals("MyRewardInDayLabel", true)) {
                singleDayText = label.value
            } else if (label.key.equals("MyRewardInDaysLabel", true)) {
                dayText = label.value
            } else if (label.key.equals("MyRewardsExpiredsInLabel", true)) {
                expiresInText = label.value
            } else if (label.key.equals("MyRewardExpiresLabel", true)) {
                expiresText = label.value
            } else if (label.key.equals("MyRewardTodayLabel", true)) {
                todayText = label.value
            } else if (label.key.equals("MyRewardConfirmRewardLabel", true)) {
                confirmRewardText = label.value
            } else if (label.key.equals("MyRewardAreYouSureLabel", true)) {
                sureToRedeemText = label.value
            } else if (label.key.equals("MyRewardCancelButtonTitle", true)) {
                cancelText = label.value
            } else if (label.key.equals("MyRewardRedeemButtonTitle", true)) {
                redeemText = label.value
            }
        }
        // The icon resource is chosen from the numeric reward type converted to a string.
        Glide.with(context).load(AppUtils.getRewardsPngIcon(data[position].rewardType.toString()))
            .into(holder.rewardIcon)


        // Only rewards that are neither redeemed nor expired show an expiry countdown and a redeem
        // button.
        if (status != USED && status != EXPIRED) {
            if (validDate.isBlank()) {
                holder.description.text = noExpiryDateText
            } else {
                try {
                    // ChronoUnit.DAYS.between counts whole days and is negative for past dates. A
                    // valid date three days after today gives 3, shown as "Expires in 3 days"; 1
                    // uses the single-day label. A zero or negative count shows "Expires today".
                    // If parsing fails, the exception is only printed and the description keeps
                    // its previous text.
                    var today = LocalDate.now()
                    var validUntil =
                        validDateFormat.parse(validDate).toInstant().atZone(ZoneId.systemDefault())
                            .toLocalDate()
                    val expiry = ChronoUnit.DAYS.between(today, validUntil)
                    var daysText = ""
                    // Exactly one day uses the single-day label.
                    if (expiry == 1L) {
                        daysText = singleDayText
                    } else {
                        daysText = dayText
                    }

                    holder.description.text = if (expiry > 0) {
                        "$expiresInText $expiry $daysText"
                    } else {
                        "$expiresText $todayText"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            holder.title.text = data[position].rewardTitle
            holder.redeemButton.visibility = View.VISIBLE

            // Any other status leaves the alpha and enabled state set by this holder's previous
            // binding.
            if (status.equals(IN_PROGRESS, true)) {
                holder.redeemButton.alpha = 0.5f
                holder.redeemButton.isEnabled = false
            } else if (status.equals(AVAILABLE, true)) {
                holder.redeemButton.alpha = 1f
                holder.redeemButton.isEnabled = true
            }
            // Type ranges set the tint: below 7 gives orange, 7 to 12 gives blue, and 13 or more
            // gives yellow. For example, type 9 is blue.
            if (data[position].rewardType < 7) {
                holder.rewardIcon?.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.jwy_orange))
            } else if (data[position].rewardType >= 7 && data[position].rewardType < 13) {
                holder.rewardIcon?.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.jwy_blue))
            } else {
                holder.rewardIcon?.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.rewards_yellow))
            }

        } else {
            // In this branch a status other than USED can only be EXPIRED, so it shows the expired
            // label. The redeem button is removed from the layout.
            holder.title.text = data[position].rewardTitle
            holder.description.text = if (status != USED) expiredText else usedText
            holder.redeemButton.visibility = View.GONE
        }

        // A tap on the card shows the reward on its own, where it can be redeemed too.
        holder.mainLayout.setOnClickListener {
            // Uses the position captured at bind time to read the reward, and shows the fragment
            // without a tag.
            RewardsDialogFragment().apply { setUpData(data[position]) }.show(context.supportFragmentManager, null)
        }
        // The dialog receives the ids and texts resolved during this bind, not values looked up
        // again at tap time.
        holder.redeemButton.setOnClickListener {
            setUpDialog(gameId,
                data[position].rewardId,
                uniqueId,
                confirmRewardText,
                sureToRedeemText,
                redeemText,
                cancelText)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_reward, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Implemented by the host and called only after the user confirms in the redemption dialog.
     */
    interface RedeemListener {
        fun hitRedeemAPI(gameId: String, rewardId: String, uniqueId: String)
    }

    /**
     * Replaces the label list without notifying, so only rows bound afterward pick up the new
     * labels.
     */
    fun setUpAdditionalData(additionalData: ArrayList<MyRewardResponse.AdditionalData>) {
        this.additionalData = additionalData
    }

    /**
     * Looks up the card's views once per holder so that each bind reuses them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rewardIcon: ImageView = itemView.findViewById(R.id.rewardIcon)
        var title: TextView = itemView.findViewById(R.id.title)
        var description: TextView = itemView.findViewById(R.id.description)
        var mainLayout: FrameLayout = itemView.findViewById(R.id.mainLayout)
        var redeemButton: Button = itemView.findViewById(R.id.redeemButton)
    }

}
