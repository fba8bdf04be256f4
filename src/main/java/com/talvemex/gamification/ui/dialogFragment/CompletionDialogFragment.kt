/*
 * Shows a full-screen result dialog after a game round and routes the user onward from it. The
 * caller fills the fields through the setters before the dialog is shown. onCreate restores them
 * after recreation, and setupDialog then reads them once to pick a layout: failure, the shared
 * success layout, a SpendNWin fallback, or the PredictNWin thank-you screen. Text from the
 * server's key/value lists overrides default titles and button labels. Every button finishes the
 * host activity, and the reward button first opens MyRewardsActivity.
 */
package com.talvemex.gamification.ui.dialogFragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvemex.gamification.R
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.model.ClaimReward
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.databinding.DialogCompletionLayoutBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.utils.AppUtils

/**
 * Every field is a plain property set through the setters. The saved state keeps them, so a
 * fragment recreated by the system shows the same result.
 */
class CompletionDialogFragment : DialogFragment() {
    /**
     * Assigned in setupDialog; the click listeners set up there also read it, so no member may
     * touch it before that call.
     */
    private lateinit var binding: DialogCompletionLayoutBinding
    /**
     * False always shows the failure layout; true picks a success layout depending on
     * executeResponse and gameType.
     */
    private var isWinner = false
    /**
     * Compared against exact, case-sensitive literals ("SpinNWin", "Jackpot", "ShakeNWin",
     * "SpendNWin", "PredictNWin"); the empty default matches none of them.
     */
    private var gameType = ""
    private var spendReward = ""
    private var rewardImage = ""
    private var spendImageType=""
    /**
     * Only the first element of responseObject is read, for its description, reward type and
     * additionalData overrides.
     */
    private var executeResponse: ExecuteResponse? = null
    /**
     * Key/value pairs that replace the PredictNWin thank-you defaults; null keeps those defaults.
     */
    private var predictAdditionalData :ArrayList<PredictList.PredictionList.EventList.AdditionalData>? = null
    /**
     * Read only on the SpendNWin fallback, when executeResponse carries no display details.
     */
    private var spendAdditionalData :ArrayList<ClaimReward.AdditionalData>? = null
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Passed to Color.parseColor, so a non-empty value must be a colour string that it accepts,
     * such as "#RRGGBB"; otherwise it throws IllegalArgumentException.
     */
    private var bgColor = ""

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, where the values already come from the setters
        // called before show.
        savedInstanceState?.let {
            isWinner = it.getBoolean("isWinner")
            gameType = it.getString("gameType", "")
            spendReward = it.getString("spendReward", "")
            spendImageType = it.getString("spendImageType", "")
            bgColor = it.getString("bgColor", "")
            // Stored as JSON text; Gson writes a null response as "null", which reads back as
            // null.
            executeResponse = Gson().fromJson(it.getString("executeResponse"), ExecuteResponse::class.java)
            // Relies on the list and its elements being Serializable; the cast is unchecked, so a
            // wrong element type fails only when an element is used.
            predictAdditionalData = it.getSerializable("predictAdditionalData") as ArrayList<PredictList.PredictionList.EventList.AdditionalData>?
            spendAdditionalData = Gson().fromJson(it.getString("spendAdditionalData"), object : TypeToken<ArrayList<ClaimReward.AdditionalData>>() {}.type)
        }
    }

    /**
     * Keys here must match those read in onCreate exactly, or the restored value silently falls
     * back to its default.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isWinner", isWinner)
        outState.putString("gameType", gameType)
        outState.putString("spendReward", spendReward)
        outState.putString("spendImageType", spendImageType)
        outState.putString("bgColor", bgColor)
        outState.putString("executeResponse", Gson().toJson(executeResponse))
        outState.putSerializable("predictAdditionalData", predictAdditionalData)
        outState.putString("spendAdditionalData", Gson().toJson(spendAdditionalData))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = DialogCompletionLayoutBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // White window background sized to MATCH_PARENT in both directions makes the dialog cover
        // the whole screen.
        this.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        this.dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        if(bgColor.isNotEmpty()){
            binding.mainContainer.setBackgroundColor(Color.parseColor(bgColor))
        }

        if (!isWinner) {
            binding.successLayout.visibility = View.GONE
            binding.failureLayout.visibility = View.VISIBLE
            binding.title.text = getString(R.string.oh_no)
        } else {
            // The server result counts only if its first responseObject has at least one
            // displayDetails entry; otherwise the SpendNWin fallback below is tried.
            if(executeResponse?.responseObject?.isNotEmpty() == true&&
                executeResponse?.responseObject?.get(0)?.displayDetails?.isNotEmpty() == true) {
                binding.failureLayout.visibility = View.GONE
                binding.successLayout.visibility = View.VISIBLE
                binding.title.text = getString(R.string.congratulations)
                binding.rewardText.text =
                    executeResponse!!.responseObject!![0].displayDetails!![0].description
                // All four named types switch to successLayoutNew with identical settings; any
                // other gameType keeps successLayout showing rewardText.
                when(gameType){
                    "SpinNWin" ->{
                        // isWinner is true
                        binding.backButton.visibility = View.VISIBLE
                        binding.closeButton.visibility = View.GONE
                        binding.successLayout.visibility = View.GONE
                        binding.successLayoutNew.visibility = View.VISIBLE
                        binding.rewardTextNew.text =
                            executeResponse!!.responseObject!![0].displayDetails!![0].description
                        binding.spinAgainBtn.text = getString(R.string.go_to_my_rewards)
                        binding.footerLayout.setBackgroundColor(requireContext().getColor(R.color.cardColor))
                        binding.rewardImageNew.setImageResource(AppUtils.getRewardsIcon(executeResponse!!.responseObject!![0].rewardType.toString()))
                    }
                    "Jackpot"->{
                        binding.backButton.visibility = View.VISIBLE
                        binding.closeButton.visibility = View.GONE
                        binding.successLayout.visibility = View.GONE
                        binding.successLayoutNew.visibility = View.VISIBLE
                        binding.rewardTextNew.text =
                            executeResponse!!.responseObject!![0].displayDetails!![0].description
                        binding.spinAgainBtn.text = getString(R.string.go_to_my_rewards)
                        binding.footerLayout.setBackgroundColor(requireContext().getColor(R.color.cardColor))
                        binding.rewardImageNew.setImageResource(AppUtils.getRewardsIcon(executeResponse!!.responseObject!![0].rewardType.toString()))
                    }
                    "ShakeNWin" ->{
                        binding.backButton.visibility = View.VISIBLE
                        binding.closeButton.visibility = View.GONE
                        binding.successLayout.visibility = View.GONE
                        binding.successLayoutNew.visibility = View.VISIBLE
                        binding.rewardTextNew.text =
                            executeResponse!!.responseObject!![0].displayDetails!![0].description
                        binding.spinAgainBtn.text = getString(R.string.go_to_my_rewards)
                        binding.footerLayout.setBackgroundColor(requireContext().getColor(R.color.cardColor))
                        binding.rewardImageNew.setImageResource(AppUtils.getRewardsIcon(executeResponse!!.responseObject!![0].rewardType.toString()))
                    }
                    "SpendNWin" ->{
                        binding.backButton.visibility = View.VISIBLE
                        binding.closeButton.visibility = View.GONE
                        binding.successLayout.visibility = View.GONE
                        binding.successLayoutNew.visibility = View.VISIBLE
                        binding.rewardTextNew.text =
                            executeResponse!!.responseObject!![0].displayDetails!![0].description
                        binding.spinAgainBtn.text = getString(R.string.go_to_my_rewards)
                        binding.footerLayout.setBackgroundColor(requireContext().getColor(R.color.cardColor))
                        binding.rewardImageNew.setImageResource(AppUtils.getRewardsIcon(executeResponse!!.responseObject!![0].rewardType.toString()))
                    }
                }
                // Later entries overwrite earlier ones, so with duplicate keys the last value
                // wins. An exception in the loop is only logged and skips the remaining overrides.
                try {
                    for(data in executeResponse!!.responseObject!![0].additionalData) {
                        if(data.key.equals("successLabel",ignoreCase = true)){
                            binding.title.text = data.value
                        }else if(data.key.equals("SuccessDoneButton",ignoreCase = true)){
                            binding.spinAgainBtn.text = data.value
                        }else if(data.key.equals("RewardTitleGameLabel",ignoreCase = true)){
                            binding.youWonRewardTextNew.text = data.value
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                // Winners of other game types without display details get no layout change here,
                // so the layout's default visibility stays.
                if (gameType == "SpendNWin") {
                    if (isWinner) {
                        binding.title.text = "Congratulations"
                        binding.rewardTextNew.text = spendReward
                        binding.backButton.visibility = View.VISIBLE
                        binding.closeButton.visibility = View.GONE
                        binding.successLayout.visibility = View.GONE
                        binding.successLayoutNew.visibility = View.VISIBLE
                        binding.spinAgainBtn.text = getString(R.string.go_to_my_rewards)
                        binding.rewardImageNew.setImageResource(AppUtils.getRewardsIcon(spendImageType))
                        binding.footerLayout.setBackgroundColor(requireContext().getColor(R.color.cardColor))
                    }
                    // Same override pattern as the server list, but with Spend-prefixed keys. The
                    // reward title key also sets failureText.
                    try {
                        spendAdditionalData?.let {
                            for (data in it) {
                                if (data.key.equals("SpendSuccessTitleLabel", ignoreCase = true)) {
                                    binding.title.text = data.value
                                } else if (data.key.equals("SpendSuccessDoneButton", ignoreCase = true)) {
                                    binding.spinAgainBtn.text = data.value
                                } else if (data.key.equals("SpendSuccessRewardTitileLabel", ignoreCase = true)) {
                                    binding.youWonRewardTextNew.text = data.value
                                    binding.failureText.text = data.value
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        // Runs after the branches above and hides their layouts, so the thank-you screen replaces
        // any success or failure layout shown earlier.
        if (gameType == "PredictNWin" && isWinner) {
            // Defaults that stay when predictAdditionalData is null or lacks the matching keys.
            var successTitle = "Thank you for your Participation"
           var successDoneButton = ""
           var successMessage = "Winner will be announced shortly and your prediction can fetch you exciting rewards. You will receive a notification on the App. Stay tuned and enjoy."
            // Each matching key replaces its default; unknown keys are ignored.
            predictAdditionalData?.let {
                for(data in it) {
                    if(data.key.equals("predictSuccessTitleLabel",ignoreCase = true)){
                        successTitle = data.value
                    }else if(data.key.equals("predictSuccessDoneButton",ignoreCase = true)){
                        successDoneButton = data.value
                    }else if(data.key.equals("predictSuccessMessage",ignoreCase = true)){
                        successMessage = data.value
                    }
                }
            }
            binding.title.visibility = View.GONE
            binding.closeButton.visibility = View.GONE
            binding.predictCloseButton.visibility = View.VISIBLE
            binding.predictTitle.text = successTitle
            binding.predictRewardText.text =successMessage
            binding.youWonRewardText.visibility = View.GONE
            binding.predictSuccessLayout.visibility = View.VISIBLE
            binding.successLayout.visibility = View.GONE
            binding.failureLayout.visibility = View.GONE
            // Glide loads a bundled drawable into rewardImage in place of a server image.
            Glide.with(requireActivity()).load(R.drawable.predict_thank_you_icon).into(binding.rewardImage)


        }
        // Sets EXIT_CODE before finishing, so the activity that started the host receives that
        // result code.
        binding.closeButton.setOnClickListener {
            activity?.setResult(Constants.EXIT_CODE)
            activity?.finish()
            dialog.dismiss()
        }
        // Finishes without setting a result, unlike the close and back buttons.
        binding.predictCloseButton.setOnClickListener{
            activity?.finish()
            dialog.dismiss()
        }
        binding.backButton.setOnClickListener {
            activity?.setResult(Constants.EXIT_CODE)
            activity?.finish()
            dialog!!.dismiss()
        }
        // Winners of the four reward types open MyRewardsActivity first. Every path then sets
        // EXIT_CODE and finishes the host.
        binding.spinAgainBtn.setOnClickListener {
            if ((gameType == "SpinNWin" || gameType == "ShakeNWin"||
                        gameType == "Jackpot" || gameType == "SpendNWin") && isWinner
            ) {
                // Example: a SpinNWin win started from an individual game sets
                // redirectedToRewards, while a SpendNWin win never sets it.
                if (InitiateGame.fromIndividualGame && gameType != "SpendNWin") {
                    InitiateGame.redirectedToRewards = true
                }
                val intent = Intent(context, MyRewardsActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyRewardsActivity forward and clears
                // the activities above it instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity?.startActivity(intent)

                }
            activity?.setResult(Constants.EXIT_CODE)
            activity?.finish()
            dialog!!.dismiss()
        }
    }

    /**
     * setupDialog reads these fields only once, so the setters must run before the dialog is
     * shown; later calls do not update the visible layout.
     */
    fun setUpData(isWinner: Boolean, executeResponse: ExecuteResponse) {
        this.isWinner = isWinner
        this.executeResponse = executeResponse
    }
    fun setGameType(gameType: String) {
        this.gameType = gameType
    }
    /**
     * An empty string keeps the layout's own background colour.
     */
    fun setBgColor(bgColor: String) {
        this.bgColor = bgColor
    }
    fun setPredictAdditionalData(predictAdditionalData: ArrayList<PredictList.PredictionList.EventList.AdditionalData>?) {
        this.predictAdditionalData = predictAdditionalData
    }
    /**
     * Shown as the reward text only on the SpendNWin fallback.
     */
    fun setSpendReward(spendReward: String) {
        this.spendReward = spendReward
    }
    /**
     * Passed to AppUtils.getRewardsIcon on the SpendNWin fallback to choose the reward icon.
     */
    fun setSpendImageType(imageType: String) {
        this.spendImageType = imageType
    }
    fun setSpendAdditionalData(spendAdditionalData: ArrayList<ClaimReward.AdditionalData>?) {
        this.spendAdditionalData = spendAdditionalData
    }
}
