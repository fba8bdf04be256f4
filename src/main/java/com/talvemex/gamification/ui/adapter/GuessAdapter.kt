/*
 * Shows each guessing question as a row of up to five option buttons and grades a tap on the spot.
 * onBindViewHolder resets all five slots, fills one slot per option in order and wires a click
 * handler to each. A tap disables every slot of that row and reports the result through
 * OptionSelectedListener. It then tints the tapped slot orange if correct or red if not, and on a
 * wrong tap also marks the correct slot. Taps are reported only after setUpListener has supplied a
 * listener.
 */
package com.talvemex.gamification.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvemex.gamification.R
import com.talvemex.gamification.api.model.GuessResponse
import com.talvemex.gamification.databinding.ItemGuessOptionsBinding

class GuessAdapter(private val context: Context,private val questionnaire: ArrayList<GuessResponse.Questionaire>):
    RecyclerView
.Adapter<GuessAdapter.ViewHolder>() {
    // Stays null until setUpListener is called; while null, taps still lock and colour the row but
    // report nothing.
    private var optionSelectedListener: OptionSelectedListener?=null
    override fun getItemCount(): Int {
        return questionnaire.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Stays -1 when no option is flagged correct, which skips the correct-slot highlight on a
        // wrong tap. The click lambdas read it only when tapped, after the loop, so they see the
        // last correct index rather than the value at their own iteration.
        var correctAnswerIndex = -1
        val optionButtons = arrayOf(
            holder.binding.optionOne,
            holder.binding.optionTwo,
            holder.binding.optionThree,
            holder.binding.optionFour,
            holder.binding.optionFive
        )
        val optionTexts = arrayOf(
            holder.binding.optionOneText,
            holder.binding.optionTwoText,
            holder.binding.optionThreeText,
            holder.binding.optionFourText,
            holder.binding.optionFiveText
        )
        val optionTicks = arrayOf(
            holder.binding.optionOneTick,
            holder.binding.optionTwoTick,
            holder.binding.optionThreeTick,
            holder.binding.optionFourTick,
            holder.binding.optionFiveTick
        )
        // A recycled holder starts as the layout does: every slot hidden, enabled, untinted and unticked.
        for(index in optionButtons.indices){
            optionButtons[index].visibility = View.GONE
            optionButtons[index].isEnabled = true
            optionButtons[index].backgroundTintList = null
            // Clearing the tint first lets this grey colour show as the plain background; a tint
            // left from an earlier answer would otherwise recolour it.
            optionButtons[index].setBackgroundResource(R.color.disabled_grey)
            optionTicks[index].visibility = View.GONE
        }
        if(questionnaire.isNotEmpty()){
            // Option index i fills slot i, so the option order from the response is the on-screen
            // order.
            for(index in 0 until questionnaire[position].options.size){
                val currentOption = questionnaire[position].options[index]
                if(currentOption.correctAnswer)
                    correctAnswerIndex = index
                optionButtons[index].visibility = View.VISIBLE
                optionTexts[index].text = currentOption.option
                // currentOption, index and position are captured at bind time, so each handler
                // reports its own option.
                optionButtons[index].setOnClickListener {
                    // Disabling all five slots, hidden ones included, takes only one answer per
                    // row until the row is bound again, when the reset loop enables them.
                    for(optionButton in optionButtons)
                        optionButton.isEnabled = false
                    // The listener is called before the colouring, with correctness, the
                    // question's id, the tapped option's id and the adapter position.
                    optionSelectedListener?.onOptionSelected(currentOption.correctAnswer,questionnaire[position].questionId,currentOption.optionId,position)
                    if(currentOption.correctAnswer)
                        optionButtons[index].backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.jwy_orange))
                    else{
                        optionButtons[index].backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.jwy_red))
                        // highlight the correct option when the wrong one was picked
                        if(correctAnswerIndex >= 0) {
                            // The tint is dropped so the bordered drawable keeps its own colours
                            // rather than being recoloured.
                            optionButtons[correctAnswerIndex].backgroundTintList = null
                            optionButtons[correctAnswerIndex].setBackgroundResource(R.drawable.round_button_bordered)
                            optionTicks[correctAnswerIndex].visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemGuessOptionsBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    class ViewHolder(var binding: ItemGuessOptionsBinding): RecyclerView.ViewHolder(binding.root)
    // answerId carries the tapped option's optionId.
    interface OptionSelectedListener{
        fun onOptionSelected(correct:Boolean,questionId:String,answerId:String,pos:Int);
    }
    fun setUpListener(optionSelectedListener: OptionSelectedListener){
        this.optionSelectedListener = optionSelectedListener
    }
}
