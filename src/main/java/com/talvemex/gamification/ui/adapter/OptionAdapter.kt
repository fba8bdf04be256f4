/*
 * Lists a survey question's options and handles taps in one of two modes chosen by type. With
 * "Quiz", a tap highlights only the tapped row, unhighlights the row tapped before it through
 * lastClicked, moves the selected flag to that option and reports its optionId. With "Multiple
 * Option", a tap toggles the option in selectedOptions and its selected flag, then reports all
 * chosen ids joined by commas. Other type values make taps do nothing, and binding draws each row
 * from its option's selected flag.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.SurveyResponse
import com.talvemex.gamification.databinding.ItemSurveyOptionBinding

class OptionAdapter(var context: Context, var options: ArrayList<SurveyResponse.Questionaire.Option>, var type:String) :
    RecyclerView.Adapter<OptionAdapter.ViewHolder>() {
        var optionSelectedListener: OptionSelectedListener?=null
    /**
     * Ids of the chosen options, in tap order. Options pre-flagged as selected are added, once,
     * when their rows bind.
     */
    val selectedOptions = ArrayList<String>()
        /**
         * The holder highlighted last in quiz mode, also set when a pre-selected row binds; its
         * highlight is removed on the next quiz tap.
         */
        var lastClicked: ViewHolder? = null
        var selected = false
        var itemPos = 0
    override fun getItemCount(): Int {
        return options.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.optionText.text = options[position].option;
        if(options[position].selected) {
            lastClicked = holder
            holder.binding.option.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.orange_btn))
            // The contains check keeps an id from being added again when the same row binds more
            // than once.
            if (!selectedOptions.contains(options[position].optionId))
                selectedOptions.add(options[position].optionId)
        } else {
            // A recycled holder, also the one last tapped, shows an unselected option unhighlighted.
            holder.binding.option.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.progress_background))
        }
        // The handler is replaced on every bind and captures this holder and position.
        holder.binding.option.setOnClickListener{
            if(type == "Quiz"){
                // On the first quiz tap there is no earlier row to unhighlight.
                if(lastClicked == null){
                    lastClicked = holder
                }else{
                    // reset the previously selected option
                    lastClicked?.binding?.option?.backgroundTintList = ColorStateList.valueOf(
                        context.getColor(
                            R.color.progress_background
                        )
                    );
                    lastClicked = holder
                }
                    holder.binding.option.backgroundTintList = ColorStateList.valueOf(
                        context.getColor(
                            R.color.orange_btn
                        )
                    );
                // The flags are updated so that a later rebind highlights only the tapped option.
                changeSelected(position)
                optionSelectedListener?.onOptionSelected(options[position].optionId)
            }else if(type == "Multiple Option"){
                // Membership in selectedOptions, not the selected flag, decides whether a tap adds
                // or removes.
                if(selectedOptions.contains(options[position].optionId)) {
                    holder.binding.option.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.progress_background))
                    selectedOptions.remove(options[position].optionId)
                    options[position].selected = false
                }else {
                    holder.binding.option.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.orange_btn))
                    selectedOptions.add(options[position].optionId)
                    options[position].selected = true
                }
                // Ids keep tap order: tapping a then c sends "a,c", and tapping a again then sends
                // "c".
                optionSelectedListener?.onOptionSelected(selectedOptions.joinToString(","){it})
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's context rather than the parent's.
        val binding = ItemSurveyOptionBinding.inflate(LayoutInflater.from(context),parent,false)
        return ViewHolder(binding)
    }

    class ViewHolder(var binding: ItemSurveyOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * For pos 2 among four options, the flags become false, false, true, false.
     */
    private fun changeSelected(pos:Int){
        for(index in options.indices){
            options[index].selected = index == pos
        }
    }

    private fun changeSelectionColor(){

    }
    fun setUpListener(optionSelectedListener: OptionSelectedListener){
        this.optionSelectedListener = optionSelectedListener
    }

    interface OptionSelectedListener{
        fun onOptionSelected(selected:String);
    }

}
