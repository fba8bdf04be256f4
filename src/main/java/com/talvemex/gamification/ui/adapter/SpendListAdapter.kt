/*
 * Shows each SpendItem as a spend-event card in a RecyclerView. On every bind it first reads the
 * item's additionalData key/value pairs into label texts, then picks one of four display states
 * from the isEventActivated, isEventCompleted and isRewardClaimed flags. Each state sets the
 * card's texts, colours and progress, and shows or hides its sub-layouts to match. Taps on the
 * activate and claim buttons go to the ActivateListener with the row's ids. The spendItem list is
 * read on every bind and count, so changes to it show only after the RecyclerView is told to
 * rebind.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.SpendItem
import com.talvemex.gamification.databinding.ItemSpendBinding
import java.text.SimpleDateFormat
import java.util.ArrayList

class SpendListAdapter(context: Context, spendItem: ArrayList<SpendItem>,activateListener: ActivateListener?) :
    RecyclerView.Adapter<SpendListAdapter.ViewHolder>() {

    // created object at runtime as Inner class
    open inner class ViewHolder(itemSpendBinding: ItemSpendBinding) : RecyclerView.ViewHolder(itemSpendBinding.root) {
        /**
         * Nullable, but always set from the constructor argument, so each use below forces it with
         * !!.
         */
        var binding: ItemSpendBinding? = itemSpendBinding
    }

    private val inflater: LayoutInflater
    var context: Context
    /**
     * Replaced in init by the list passed to the constructor; the adapter keeps that same list
     * object and does not copy it.
     */
    var spendItem = ArrayList<SpendItem>()
    var activateListener:ActivateListener? = null

    // data is passed into the constructor
    init {
        this.context = context
        this.spendItem = spendItem
        this.activateListener = activateListener
        inflater  = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding: ItemSpendBinding = ItemSpendBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return ViewHolder(binding)
    }

    // binds the data to the textview in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Default texts, used only when additionalData has no matching key for them.
        var expiryDay = "DAYS";
        var inProgressLabel = "Progress";
        var completedLabel = "Completed";
        var expiryDate = "";
        var claimedLabel = "claimed";
        var unitTypeSpend = "";
        var youWonText: String = context.getString(R.string.you_have_won);


        // Keys match ignoring case, and a key that appears twice takes its later value. Views are
        // only written for keys that are present, so a missing key leaves the text a recycled
        // holder had from an earlier row.
        for (data in spendItem.get(position).additionalData) {

            if (data.key.equals("SpendEventRewardHeaderLabel", true))
            {
                holder.binding!!.activatedRewardText.setText(data.value)
                holder.binding!!.rewardText.setText(data.value)
            }else if (data.key.equals("SpendEventInProgressExpiresOnHeaderLabel", true)){

                holder.binding!!.expiresText.setText(data.value)

            }else if (data.key.equals("SpendEventInProgressAmountSpentLabel", true)){

                holder.binding!!.amountSpentText.setText(data.value)

            }else if (data.key.equals("SpendEventInProgressTimeLeftLabel", true)){

                holder.binding!!.timeLeftText.setText(data.value)

            }else if (data.key.equals("SpendEvenclaimedButton", true)){

                // Only stored here; the claim button first gets the claim-now text from its own
                // key, and the claimed branch below replaces it with this value.
                claimedLabel = data.value

            }else if (data.key.equals("SpendEvenclaimNowButton", true)){

                holder.binding!!.claimNowBtn.setText(data.value)

            }else if (data.key.equals("SpendEventActivateButton", true)){

                holder.binding!!.activateReward.setText(data.value)

            }else if (data.key.equals("SpendDaysLabel", true)){

                expiryDay = data.value

            }else if (data.key.equals("SpendEventInProgressLabel", true)){

                inProgressLabel = data.value

            }else if (data.key.equals("SpendEventCompletedLabel", true)){

                completedLabel = data.value

            }else if (data.key.equals("UNIT_TYPE", true)){

                unitTypeSpend = data.value

            }else if (data.key.equals("SpendEventInProgressYouWonLabel", true)){
                youWonText = data.value
            }
        }





        // Exactly one of four flag mixes is handled: none set gives the activate card, activated
        // but not completed gives progress, completed but not claimed gives the claim card, and
        // all three set gives the claimed card. Any other mix matches no branch and leaves the
        // views as the holder last had them.
        if (!spendItem[position].isEventActivated && !spendItem[position].isEventCompleted && !spendItem[position].isRewardClaimed){

            // Turns the end date from the year-month-day form into day, short month name and year.
            // The month name follows the device's default locale.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd MMM yyyy")


            // If eventEndDate can't be parsed, the stack trace is printed and expiryDate stays
            // empty, so the expiry text shows blank.
            try {
                val endDate = inputFormat.parse(spendItem.get(position).eventEndDate)
                expiryDate = outputFormat.format(endDate)
            }catch (e:Exception){
                e.printStackTrace();
            }



            holder.binding!!.rewardTitle.setText(spendItem.get(position).eventName);
            holder.binding!!.pointsText.setText(spendItem.get(position).rewardTitle);
            holder.binding!!.expiryDate.setText(expiryDate);

            holder.binding!!.activateLayout.visibility = View.VISIBLE
            holder.binding!!.eventProgressLayout.visibility = View.GONE

        }
        else if (spendItem[position].isEventActivated && !spendItem[position].isEventCompleted){
            holder.binding!!.activatedTitle.setText(spendItem.get(position).eventName);
            holder.binding!!.activatedRewardName.setText(spendItem.get(position).rewardTitle);
            // For example, a timeLeft of 5 with the default label gives "5 DAYS".
            holder.binding!!.timeLeft.setText(spendItem.get(position).timeLeft+" "+  expiryDay);
            // Copies the layout's colour from the label, undoing the green that the completed
            // branch may have left on a recycled holder.
            holder.binding!!.timeLeft.setTextColor(holder.binding!!.timeLeftText.textColors);
            holder.binding!!.amountSpent.setText(spendItem.get(position).targetAchieved.toString()+" "+ unitTypeSpend);
            holder.binding!!.activateLayout.visibility = View.GONE
            holder.binding!!.eventProgressLayout.visibility = View.VISIBLE
            holder.binding!!.activateDetailsLayout.visibility = View.VISIBLE;
            holder.binding!!.claimLayout.visibility = View.GONE;
            var percent = 0;
            try {
                // targetAchieved is a Float and target an Int, so this is float division. For
                // example, 45.0 of 60 gives 0.75 × 100 = 75.
                percent = (spendItem.get(position).targetAchieved/spendItem.get(position).target*100).toInt();
            }
            catch (e:Exception){
                e.printStackTrace()
            }
            holder.binding!!.progressText.setText("$inProgressLabel $percent%");
            // Removes the done icon that the completed and claimed branches put on this view.
            holder.binding!!.progressText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.binding!!.progressText.setTextColor(holder.binding!!.activatedTitle.textColors);
            // Max is set before progress because ProgressBar clamps progress to the current max.
            holder.binding!!.progressBar.max = spendItem[position].target;
            // Rounds to the nearest whole unit, so 44.6 shows as 45; the true argument animates
            // the change.
            holder.binding!!.progressBar.setProgress(Math.round(spendItem.get(position).targetAchieved),true);
        }
        else if (spendItem[position].isEventCompleted && !spendItem[position].isRewardClaimed){
            holder.binding!!.activatedTitle.setText(spendItem.get(position).eventName);
            holder.binding!!.activatedRewardName.setText(spendItem.get(position).rewardTitle);
            // Uses the string resource for days, not the SpendDaysLabel value that the in-progress
            // branch uses.
            holder.binding!!.timeLeft.setText(spendItem.get(position).timeLeft+" "+ context.getString(R.string.days));

            holder.binding!!.timeLeft.setTextColor(ContextCompat.getColor(context,R.color.green));

            holder.binding!!.activateLayout.visibility = View.GONE
            holder.binding!!.eventProgressLayout.visibility = View.VISIBLE
            holder.binding!!.activateDetailsLayout.visibility = View.GONE;
            holder.binding!!.claimLayout.visibility = View.VISIBLE;

            holder.binding!!.progressText.setText(completedLabel);
            holder.binding!!.progressText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.baseline_done_24),null,null,null);
            holder.binding!!.progressText.setTextColor(ContextCompat.getColor(context,R.color.spend_green));
            holder.binding!!.progressBar.max = spendItem[position].target;
            // Padding is in pixels.
            holder.binding!!.pointsText.setCompoundDrawablePadding(50)
            holder.binding!!.progressBar.setProgress(Math.round(spendItem[position].targetAchieved),true);
            holder.binding!!.wonPoints.setText(youWonText);
            // A holder that showed a claimed row gets the claim button back, in the colours the
            // activate button keeps from the layout.
            holder.binding!!.claimNowBtn.setEnabled(true);
            holder.binding!!.claimNowBtn.setBackgroundTintList(null);
            holder.binding!!.claimNowBtn.setTextColor(holder.binding!!.activateReward.textColors);


        }
        else if (spendItem[position].isEventActivated && spendItem[position].isEventCompleted && spendItem[position].isRewardClaimed){

            holder.binding!!.activatedTitle.setText(spendItem.get(position).eventName);
            holder.binding!!.activatedRewardName.setText(spendItem.get(position).rewardTitle);
            // Max comes before progress here too, for the same clamping reason.
            holder.binding!!.progressBar.max = spendItem[position].target;
            holder.binding!!.progressBar.setProgress(Math.round(spendItem.get(position).targetAchieved),true);
            // This disabled, grey, claimed look stays on the holder until the completed branch
            // restores the button.
            holder.binding!!.claimNowBtn.setEnabled(false);
            holder.binding!!.claimNowBtn.setText(claimedLabel);
            holder.binding!!.claimNowBtn.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.claimed_button_clr)));
            holder.binding!!.claimNowBtn.setTextColor(ContextCompat.getColor(context,R.color.disabled_btn_text));
            holder.binding!!.activateLayout.visibility = View.GONE
            holder.binding!!.eventProgressLayout.visibility = View.VISIBLE
            holder.binding!!.activateDetailsLayout.visibility = View.GONE;
            holder.binding!!.claimLayout.visibility = View.VISIBLE;
            holder.binding!!.wonPoints.setText(youWonText);
            holder.binding!!.progressText.setText(completedLabel);
            holder.binding!!.pointsText.setCompoundDrawablePadding(50)
            holder.binding!!.progressText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.baseline_done_24),null,null,null);
            holder.binding!!.progressText.setTextColor(ContextCompat.getColor(context,R.color.spend_green));

        }

        // The click lambdas capture position at bind time, so a tap acts on whatever item is at
        // that index if the list changes without a rebind. A null listener makes the !! throw when
        // a button is tapped.
        holder.binding!!.claimNowBtn.setOnClickListener {
            // Ids are sent as strings, along with this holder and an empty remark.
            activateListener!!.claimReward(spendItem[position].eventId.toString(),spendItem[position].rewardId.toString(),holder,"");
        }

        holder.binding!!.activateReward.setOnClickListener {
            // Only the event id is needed to activate.
            activateListener!!.activateEvent(spendItem[position].eventId.toString());
        }

    }

    // total number of rows
    override fun getItemCount(): Int {
        // The count is read from the live list, so it follows any additions or removals.
        return spendItem.size
    }

    /**
     * Implemented by the screen that hosts the list; the adapter only calls it from the two button
     * click handlers.
     */
    interface ActivateListener {
        fun claimReward(eventId:String,rewardId:String,holder: ViewHolder,remark:String)
        fun activateEvent(eventId:String)
    }


}
