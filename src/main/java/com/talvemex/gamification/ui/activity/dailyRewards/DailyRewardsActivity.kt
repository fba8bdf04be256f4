/*
 * Shows the daily rewards screen. onCreate builds an ApiService from Repository.client, gets a
 * DailyRewardsViewModel through MyViewModelFactory, and launches a coroutine that either closes
 * the screen when offline or asks the view model to fetch rewards. The result arrives later on the
 * view model's rewardResponse LiveData, which observeDailyReward renders as an expiry date and a
 * three-column reward grid. LiveData hands its latest value to a newly active observer, so
 * registering the observer after the launch still receives the response.
 */
package com.talvemex.gamification.ui.activity.dailyRewards

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.DailyRewards
import com.talvemex.gamification.databinding.ActivityDailyRewardsBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.DailyRewardsAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class DailyRewardsActivity : BaseActivity() {
    private lateinit var binding: ActivityDailyRewardsBinding
    private lateinit var dailyRewardsViewModel: DailyRewardsViewModel
    private lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyRewardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = Repository.client.create(ApiService::class.java)
        dailyRewardsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(apiService)
        )[DailyRewardsViewModel::class.java]

        // lifecycleScope ties this coroutine to the activity and cancels it when the activity is
        // destroyed.
        lifecycleScope.launch{
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                // Any exception thrown by the fetch closes the screen and shows a short generic
                // toast. This includes a null response body in the view model.
                try {
                    dailyRewardsViewModel.hitDailyRewardAPI()
                } catch (e: Exception) {
                    finish()
                    Toast.makeText(
                        this@DailyRewardsActivity,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        binding.close.setOnClickListener { finish() }

        observeDailyReward()

    }


    private fun observeDailyReward() {
        dailyRewardsViewModel.rewardResponse.observe(this
        ) { dailyRewards: DailyRewards ->
            val responseCode = dailyRewards.respCode
            // Only responses whose respCode contains SC0000 are rendered. Any other code, or a
            // null one, shows respDesc as a long toast instead.
            if (responseCode?.contains("SC0000") == true) {
                try {
                    val serverFormat =
                        SimpleDateFormat("yyyy-MM-dd")
                    val displayFormat =
                        SimpleDateFormat("dd MMM yyyy")
                    var expiryText = ""
                    // The expiry shown is the first reward's expiryDate, reformatted from
                    // yyyy-MM-dd to dd MMM yyyy. An empty list, a null field or an unparsable
                    // string is caught here and leaves the label blank.
                    try {
                        expiryText = displayFormat.format(
                            serverFormat.parse(
                                dailyRewards.responseObject!![0]!!.expiryDate!!
                            )!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    binding.expiryDate.text = expiryText
                    binding.expiresText.text = getString(R.string.list_expires_on)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty list shows the noRewards message and leaves the grid without an
                // adapter.
                if (dailyRewards.responseObject!!.isEmpty()) {
                    binding.noRewards.visibility = View.VISIBLE
                } else {
                    setUpAdapter(dailyRewards)
                    binding.noRewards.visibility = View.GONE
                }
            } else {
                Toast.makeText(applicationContext, dailyRewards.respDesc, Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * Attaches a new adapter over the response list each time a response arrives, laid out three
     * items per row.
     */
    private fun setUpAdapter(dailyRewards: DailyRewards) {
        val adapter =
            DailyRewardsAdapter(this, dailyRewards.responseObject)
        val layoutManager = GridLayoutManager(
            this, 3
        )
        binding.dailyRewardsRecycler.adapter = adapter
        binding.dailyRewardsRecycler.layoutManager = layoutManager
    }


}
