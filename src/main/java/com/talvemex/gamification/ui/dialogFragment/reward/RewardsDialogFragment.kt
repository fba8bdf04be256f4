/*
 * Shows one reward in a full-screen dialog with a transparent background and lets the user claim
 * it. setUpData must put the reward on the instance before the dialog is built, because
 * setupDialog reads rewardResponse at once. onSaveInstanceState and onCreate carry it across
 * recreation as Gson JSON. setupDialog fills the views and pulls the game id, unique id and title
 * from the reward's key/value additional data. It then wires the redeem button to the ViewModel's
 * claimReward, whose outcome comes back through the claimResponse LiveData observed in
 * handleClaimResponse.
 */
package com.talvemex.gamification.ui.dialogFragment.reward

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.databinding.DialogSingleRewardBinding
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch

class RewardsDialogFragment : DialogFragment() {

    private lateinit var binding: DialogSingleRewardBinding
    private var DATA = 1;
    private var VOICE = 2;
    private var SMS = 3;
    private var LOYALTY = 4;
    /**
     * Status codes compared with rewardStatus; a reward in either state gets no redeem button.
     */
    private var USED = 2;
    private var EXPIRED = 3;

    lateinit var rewardSingleViewModel: RewardSingleViewModel
    private lateinit var apiService: ApiService
    lateinit var rewardResponse: MyRewardResponse
    private var executeResponse: ExecuteResponse? = null


    /**
     * Filled from the GAME_ID and UNIQUE_ID entries of the additional data, then passed to
     * claimReward; they stay empty strings if those keys are absent.
     */
    var gameId = ""
    var uniqueID = ""

    private var isWinner: Boolean = false

    /**
     * Set from the GAME_TITLE entry in setupDialog.
     */
    private var gameTitle: String = ""

    /**
     * The observer is tied to this fragment's lifecycle, so it goes with the dialog. A success
     * result closes the whole activity, not just this dialog.
     */
    private fun handleClaimResponse() {

        rewardSingleViewModel.claimResponse.observe(this) {

            try {
                // Only the exact code "SC0000" counts as success; any other code shows the server
                // message and leaves the dialog open.
                if (it.respCode == "SC0000") {
                    Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                    requireActivity().finish()
                } else {
                    Toast.makeText(activity, it.message, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }


    /**
     * setupDialog is a library-restricted hook of DialogFragment, hence the lint suppression; it
     * runs while the dialog is being built.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = DialogSingleRewardBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        //api Service
        apiService = Repository.client.create(ApiService::class.java)
        //viewModel
        val factory = MyViewModelFactory(apiService)
        rewardSingleViewModel =
            ViewModelProvider(this, factory)[RewardSingleViewModel::class.java]

        // The transparent background lets the layout draw its own background, and MATCH_PARENT on
        // both axes makes the dialog fill the screen.
        val window: Window = this.dialog!!.window!!
        this.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog!!.setCancelable(true)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.backIcon.setOnClickListener {
            dialog.dismiss()
        }


        // rewardResponse is lateinit, so reaching here without setUpData or a restored state
        // throws UninitializedPropertyAccessException.
        binding.title.text = rewardResponse.rewardTitle
        for (data in rewardResponse.additionalData) {
            if (data.key.equals("VALID_DATE")) {
                // The value must match dd/MM/yyyy or parse throws; it is shown again with the
                // month as an abbreviated name in the default locale, after the valid_till text.
                val inputFormat = SimpleDateFormat("dd/MM/yyyy")
                val date: Date = inputFormat.parse(data.value)
                val outputFormat: DateFormat = SimpleDateFormat("dd MMM yyyy")
                binding.expiryDate.text =
                    requireActivity().getString(R.string.valid_till) + " " + outputFormat.format(date)
            } else if (data.key.equals("GAME_ID")) {
                gameId = data.value
            }  else if (data.key.equals("UNIQUE_ID")) {
                uniqueID = data.value
            }  else if (data.key.equals("GAME_TITLE")) {
                gameTitle = data.value
            }

        }
        if (rewardResponse.rewardStatus == USED || rewardResponse.rewardStatus == EXPIRED) {
            binding.redeemBtn.visibility = View.GONE
        }

        binding.redeemBtn.setOnClickListener {
            // Launched in the fragment's lifecycleScope, so the work is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    Toast.makeText(
                        activity,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    // With no connection the whole activity is closed, not just the dialog.
                    requireActivity().finish()
                }else{



                    try {


                        // The try catches only what this call throws directly; the claim's result
                        // reaches the user through claimResponse.
                        rewardSingleViewModel.claimReward(gameId, rewardResponse.rewardId, uniqueID)


                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(context, getString(R.string.try_again), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }

        // Registers the observer during setup, so it is in place before any claim can finish.
        handleClaimResponse()


    }


    /**
     * The reward is held in this field, so it must be set on this instance before the dialog is
     * shown; the saved state keeps it for a fragment that the system recreates.
     */
    fun setUpData(rewardResponse: MyRewardResponse) {
        this.rewardResponse = rewardResponse

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the value from setUpData stays; onCreate runs
        // before setupDialog, so a restored reward is ready when the views are filled.
        savedInstanceState?.let { rewardResponse = Gson().fromJson(it.getString("rewardResponse"), MyRewardResponse::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Needs rewardResponse to be set, since it reads the lateinit field.
        outState.putString("rewardResponse", Gson().toJson(rewardResponse))
    }


}
