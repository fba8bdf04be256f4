/*
 * Shows the user's rewards in two two-column grids, one for active rewards and one for redeemed or
 * expired ones, loaded from the rewards API in pages. onCreate builds the view model around an
 * ApiService, launches the first fetch at offset 0 and registers the observers.
 * observeHistoryResponse sorts each page by its REWARD_STATUS entry, and on the first page it also
 * reads display labels from the first reward. Redeem taps in either grid reach hitRedeemAPI, whose
 * result arrives through handleClaimResponse and opens a completion dialog. The scroll listener,
 * the observers and the dialog share offset, totalOffers, isNotLoading and isFirstTime, and the
 * dialog resets them to reload from the start.
 */
package com.talvemex.gamification.ui.activity.MyRewards

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.databinding.ActivityMyRewardsBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.RewardsAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

/**
 * Acts as the adapters' RedeemListener, so a redeem tap in either grid calls hitRedeemAPI on this
 * screen.
 */
class MyRewardsActivity : BaseActivity(), RewardsAdapter.RedeemListener {
    lateinit var binding: ActivityMyRewardsBinding
    lateinit var rewardViewModel: RewardViewModel
    private lateinit var apiService: ApiService
    var rewardsAdapter: RewardsAdapter? = null
    var expiredAdapter: RewardsAdapter? = null

    /**
     * Offset sent with each page request; it grows by 20 for each non-empty page and stays put on
     * an empty one.
     */
    var offset = 0
    /**
     * Total reward count reported by limitResponse; paging stops once offset reaches it, and while
     * it is 0 the scroll listener requests nothing.
     */
    var totalOffers = 0
    /**
     * Whether the redeemed/expired grid is visible; the hide button toggles it, and it picks the
     * button text when the first page arrives.
     */
    var isShown = true
    /**
     * Dialog title and description for a successful claim, filled from the first page's additional
     * data.
     */
    var redeemedSuccesfully = ""
    var successDescription = ""
    /**
     * Server-supplied hide-button text, shown while the redeemed/expired grid is visible.
     */
    var hideText = ""
    /**
     * True until the first page is handled; the first page creates the adapters and later pages
     * append to them.
     */
    var isFirstTime = true
    /**
     * Stops the scroll listener from requesting a page while one is in flight; it is cleared
     * before a page fetch and set again by every rewardResponse, empty or not.
     */
    var isNotLoading = true
    /**
     * Header prefix, replaced by MyRewardsHeaderLabel when present; the title shows it followed by
     * the active-reward count.
     */
    var myRewardsText = "My Rewards"

    override fun onBackPressed() {
        // The result code is set before finish so the caller receives it; the toolbar back button
        // also goes through here.
        setResult(Constants.EXIT_CODE)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyRewardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService=Repository.client.create(ApiService::class.java)
        val factory= MyViewModelFactory(apiService)
        rewardViewModel = ViewModelProvider(this,factory).get(RewardViewModel::class.java)
        // Only the request is launched here; its result comes back through rewardResponse, handled
        // in observeHistoryResponse.
        lifecycleScope.launch {
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                try {
                    binding.progressLoader.isVisible = true
                    // If getRewards throws, the catch hides the loader, closes the screen and
                    // shows a try-again-later toast.
                    rewardViewModel.getRewards(offset)
                } catch (e: Exception) {
                    binding.progressLoader.isVisible = false
                    finish()
                    Toast.makeText(
                        this@MyRewardsActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Without a connection the screen closes at once rather than showing an empty
                // list.
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }

        binding.backBtn.setOnClickListener {
            onBackPressed()
        }

        // totalOffers feeds the paging check in setUpScrollListener.
        rewardViewModel.limitResponse.observe(this) {
            totalOffers = it
        }

        observeHistoryResponse()

        handleClaimResponse()


        // Toggles only the redeemed/expired grid, while its label stays visible; showing it again
        // restores the server text kept in hideText.
        binding.hide.setOnClickListener {
            if (isShown) {
                binding.expiredRecyclerView.isVisible = false
                binding.hide.text = getString(R.string.show)
                isShown = false
            } else {
                binding.expiredRecyclerView.isVisible = true
                binding.hide.text = hideText
                isShown = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit listener is notified only when the screen finishes (a configuration change
        // recreates it) and both flags are set.
        if (isFinishing && InitiateGame.fromIndividualGame && InitiateGame.redirectedToRewards)
            InitiateGame.exitListener?.onExited("")
    }


    /**
     * Handles each page of rewards. While isFirstTime is set, a non-empty page fills the header
     * and labels and creates both adapters and the scroll listener, and an empty page shows the
     * no-data layout. Later pages are appended to the existing adapters. For example, responses of
     * 20, 20 and 5 items move offset from 0 to 20, 40 and 60.
     */
    private fun observeHistoryResponse() {
        rewardViewModel.rewardResponse.observe(this) { response ->
            isNotLoading = true
            if (isFirstTime) {
                isFirstTime = false
                val rewards = ArrayList<MyRewardResponse>()
                val expired = ArrayList<MyRewardResponse>()
                if (!response.isNullOrEmpty()) {
                    // Rewards are fetched in pages of 20
                    offset += 20
                    binding.progressLoader.isVisible = false
                    // A reward goes to the expired list when its REWARD_STATUS value is Redeemed
                    // or Expired, in any case, and to the active list otherwise; a reward with no
                    // REWARD_STATUS entry lands in neither list, and one with two such entries is
                    // added twice.
                    for (reward in response) {
                        for (data in reward.additionalData) {
                            if (data.key.equals(
                                    "REWARD_STATUS", ignoreCase = true
                                )
                            ) {
                                if (data.value.equals(
                                        "Redeemed", ignoreCase = true
                                    ) || data.value.equals(
                                        "Expired", ignoreCase = true
                                    )
                                ) {
                                    expired.add(reward)
                                } else {
                                    rewards.add(reward)
                                }
                            }
                        }
                    }
                    // Default section label, used unless the first reward carries
                    // MyRewardRedeemedExpiredLabel.
                    var label = "Redeemed or Expired"
                    // Labels are read only from the first reward's additional data; the same keys
                    // on later rewards are ignored.
                    val additionalData = response[0].additionalData
                    for (data in additionalData) {
                        if (data.key.equals("MyRewardHideLabel", ignoreCase = true)) {
                            hideText = data.value
                        } else if (data.key.equals(
                                "MyRewardRedeemedExpiredLabel", ignoreCase = true
                            )
                        ) {
                            label = data.value
                        } else if (data.key.equals(
                                "MyRewardsHeaderLabel", ignoreCase = true
                            )
                        ) {
                            myRewardsText = data.value
                        } else if (data.key.equals(
                                "MyRewardSuccessTitle",
                                ignoreCase = true
                            )
                        ) {
                            redeemedSuccesfully = data.value
                        } else if (data.key.equals(
                                "MyRewardSuccessDescriptionTitleLabel", ignoreCase = true
                            )
                        ) {
                            successDescription = data.value
                        }
                    }
                    binding.redeemedOrExpiredLabel.text = label
                    // Matches the button text to isShown, which the user may have toggled before
                    // the data arrived.
                    binding.hide.text = if (isShown) hideText else getString(R.string.show)
                    // Counts active rewards only; for example, 12 active and 8 expired with the
                    // default header gives "My Rewards (12)".
                    binding.title.text = "$myRewardsText (${rewards.size})"
                    // The scroll listener is attached only after a non-empty first page, so an
                    // empty first response never leads to paging.
                    setUpScrollListener()
                    // Both adapters receive the same additional data from the first reward.
                    setUpAdapter(rewards, response[0].additionalData)
                    setUpExpiredAdapter(expired, response[0].additionalData)
                    // The redeemed/expired section stays hidden until at least one such reward
                    // arrives, and nothing in this class hides it again.
                    if (expired.isNotEmpty()) {
                        binding.redeemedExpiredLayout.isVisible = true
                    }
                } else {
                    binding.noDataLayout.isVisible = true
                    binding.rewardsContainer.isVisible = false
                    binding.progressLoader.isVisible = false
                }
            } else {
                // Later pages hide the pagination loader whether or not they carry data.
                binding.paginationLoader.visibility = View.INVISIBLE
                if (!response.isNullOrEmpty()) {
                    offset += 20
                    val rewards = ArrayList<MyRewardResponse>()
                    val expired = ArrayList<MyRewardResponse>()
                    for (reward in response) {
                        for (data in reward.additionalData) {
                            if (data.key.equals(
                                    "REWARD_STATUS", ignoreCase = true
                                )
                            ){
                                if(data.value.equals("Redeemed", ignoreCase = true) || data.value.equals("Expired", ignoreCase = true)){
                                    expired.add(reward)
                                } else {
                                    rewards.add(reward)
                                }
                            }
                        }
                    }
                    // The adapters exist only if the first page was non-empty; otherwise these
                    // calls do nothing.
                    rewardsAdapter?.addNewData(rewards)
                    expiredAdapter?.addNewData(expired)
                    // From here on the title takes its count from the active adapter rather than
                    // from this page's list.
                    binding.title.text="$myRewardsText (${rewardsAdapter?.itemCount})"
                    if (expired.isNotEmpty()) {
                        binding.redeemedExpiredLayout.isVisible = true
                    }
                }
            }
        }
    }

    private fun handleClaimResponse() {
        // Hides the loader shown by hitRedeemAPI, then opens the success dialog only for the code
        // below and the failure dialog for any other code or an exception while reading it.
        rewardViewModel.claimResponse.observe(this) { reward ->
            binding.progressLoader.isVisible = false
            try {
                // "SC0000" marks a successful claim
                if (reward.respCode == "SC0000") {
                    setUpDialog(true)
                } else {
                    setUpDialog(false)
                }
            } catch (e: Exception) {
                setUpDialog(false)
                e.printStackTrace()
            }
        }
    }

    /**
     * Called by either adapter when a reward is redeemed; the claim result arrives through
     * claimResponse, not here. With no connection the screen closes.
     */
    override fun hitRedeemAPI(gameId: String, rewardId: String, uniqueId: String) {
        lifecycleScope.launch {
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                try {
                    binding.progressLoader.isVisible = true
                    rewardViewModel.claimReward(gameId, rewardId, uniqueId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.progressLoader.isVisible = false
                    setUpDialog(false)
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
    }

    /**
     * Creates a new active-rewards adapter on each first-page load, replacing any earlier one, and
     * shows it in a two-column grid.
     */
    private fun setUpAdapter(
        rewardsList: ArrayList<MyRewardResponse>,
        response: ArrayList<MyRewardResponse.AdditionalData>
    ) {
        rewardsAdapter = RewardsAdapter(this, rewardsList, this)
        rewardsAdapter!!.setUpAdditionalData(response)
        binding.rewardsRecycler.layoutManager = GridLayoutManager(applicationContext, 2)
        binding.rewardsRecycler.adapter = rewardsAdapter

    }

    /**
     * Works like setUpAdapter for the redeemed/expired grid; both adapters report redeem taps to
     * this activity.
     */
    private fun setUpExpiredAdapter(
        rewardsList: ArrayList<MyRewardResponse>,
        response: ArrayList<MyRewardResponse.AdditionalData>
    ) {
        expiredAdapter = RewardsAdapter(this, rewardsList, this)
        expiredAdapter!!.setUpAdditionalData(response)
        binding.expiredRecyclerView.layoutManager = GridLayoutManager(applicationContext, 2)
        binding.expiredRecyclerView.adapter = expiredAdapter
    }

    /**
     * Builds a non-cancelable dialog, so its button is the only way out; success uses the
     * server-supplied title and description, failure uses string resources.
     */
    private fun setUpDialog(redeemed: Boolean) {
        val dialog =
            Dialog(this, R.style.Theme_GamificationJawwy)
        dialog.setContentView(R.layout.dialog_redeem_completion)
        dialog.setCancelable(false)
        val rewardImage: ImageView = dialog.findViewById(R.id.rewardImage)
        val title: TextView = dialog.findViewById(R.id.title)
        val description: TextView = dialog.findViewById(R.id.description)
        val spinAgainBtn: Button = dialog.findViewById(R.id.spinAgainBtn)

        Glide.with(applicationContext)
            .load(if (redeemed) R.drawable.reward_success else R.drawable.reward_failure)
            .into(rewardImage)

        title.text =
            if (redeemed) redeemedSuccesfully else getString(R.string.reward_failure_text)
        description.text =
            if (redeemed) successDescription else getString(R.string.reward_failure_desc)

        val window = dialog.window
        // A transparent window background leaves only the dialog layout's own shapes visible.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // After any claim, won or failed, the button reloads from offset 0; with isFirstTime set,
        // the next response rebuilds the header and both adapters instead of appending.
        spinAgainBtn.setOnClickListener {
            dialog.dismiss()
            // Reload the rewards list from the first page
            offset = 0
            isFirstTime = true
            lifecycleScope.launch {
                if (NetworkUtils.isNetworkConnected(applicationContext)) {
                    try {
                        rewardViewModel.getRewards(offset)
                    } catch (e: Exception) {
                        finish()
                        Toast.makeText(
                            this@MyRewardsActivity,
                            getString(R.string.please_try_again_later),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            }

        }
        dialog.show()
    }

    /**
     * Loads the next page when the scroll view reaches its bottom, where canScrollVertically(1) is
     * false. A request goes out only when no page is loading and offset is below totalOffers; for
     * example, with 45 rewards the scroll requests use offsets 20 and 40, then stop at 60.
     */
    private fun setUpScrollListener() {
        binding.scrollView.setOnScrollChangeListener { v: View, _: Int, _: Int, _: Int, _: Int ->
            if (!v.canScrollVertically(1)) {
                if (isNotLoading && offset < totalOffers) {
                    // Cleared before the request so repeated scroll events at the bottom do not
                    // start duplicate fetches; the response observer sets it back.
                    isNotLoading = false
                    binding.paginationLoader.isVisible = true
                    lifecycleScope.launch {
                        if (NetworkUtils.isNetworkConnected(applicationContext)) {
                            try {
                                rewardViewModel.getRewards(offset)
                            } catch (e: Exception) {
                                binding.paginationLoader.visibility = View.INVISIBLE
                                finish()
                                Toast.makeText(
                                    this@MyRewardsActivity,
                                    getString(R.string.please_try_again_later),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // With no connection the pagination loader is hidden and the screen
                            // closes.
                            binding.paginationLoader.visibility = View.INVISIBLE
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.please_check_your_internet_connection),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                    }
                }
            }
        }
    }

}
