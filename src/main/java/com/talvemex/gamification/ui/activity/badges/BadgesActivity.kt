/*
 * Shows the user's badges in a two-column grid after checking connectivity and fetching them
 * through BadgesViewModel. onCreate builds the API service and view model, starts the request in
 * lifecycleScope and registers observeBadgesResponse. That observer reads labels from the
 * response's additional data, then either fills the grid through setupAdapter or shows the empty
 * layout. The screen closes itself when offline or when the request throws.
 */
package com.talvemex.gamification.ui.activity.badges

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.BadgesResponse
import com.talvemex.gamification.databinding.ActivityBadgesBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.BadgesAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class BadgesActivity : BaseActivity() {
    private lateinit var binding: ActivityBadgesBinding
    private lateinit var badgesViewModel: BadgesViewModel
    private lateinit var apiService: ApiService
    /**
     * Default title, replaced when the response's additional data has a badgesTitle entry.
     */
    var badgesLabel = "Badges"
    /**
     * Filled from the badgeRewardLabel entry before setupAdapter passes it to the adapter; stays
     * empty if that entry is missing.
     */
    var badgeRewardLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBadgesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiService = Repository.client.create(ApiService::class.java)

        val factory =
            MyViewModelFactory(
                apiService
            )
        badgesViewModel = ViewModelProvider(this, factory).get(BadgesViewModel::class.java)

        // When offline, the screen closes at once without making a request. An exception thrown by
        // getBadges ends the same way but with a try-later message, so the loader is hidden on
        // both failure paths.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                binding.progressLoader.visibility = View.GONE
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
                return@launch
            }
            try {
                binding.progressLoader.visibility = View.VISIBLE
                badgesViewModel.getBadges()
            } catch (e: Exception) {
                binding.progressLoader.visibility = View.GONE
                finish()
                Toast.makeText(
                    this@BadgesActivity,
                    getString(R.string.please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // LiveData delivers its latest value once the observer is active, so registering after the
        // request has started does not lose the response.
        observeBadgesResponse()
        binding.closeIcon.setOnClickListener { finish() }
    }

    private fun observeBadgesResponse() {
        badgesViewModel.badgesResponse.observe(this) {
            binding.progressLoader.visibility = View.GONE
            // Keys match case-insensitively, and if a key appears more than once, the last entry
            // wins; both labels must be read here before setupAdapter runs.
            for (data in it.additionalData) {

                if (data.key.equals("badgesTitle", true)) {
                    badgesLabel = data.value
                } else if (data.key.equals("badgeRewardLabel", true)) {
                    badgeRewardLabel = data.value
                }
            }
            binding.title.text = badgesLabel
            // An empty badge list shows the no-data layout instead of building an adapter.
            if (!it.badges.isEmpty()) {
                setupAdapter(it.badges, it.additionalData)
            } else {
                binding.noDataLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun setupAdapter(
        badges: ArrayList<BadgesResponse.Badge>,
        additionalData: ArrayList<BadgesResponse.AdditionalData>
    ) {
        val adapter = BadgesAdapter(this, badges)
        adapter.setAdditionalData(additionalData)
        adapter.setBadgeRewardLabel(badgeRewardLabel)
        // Two columns per row; the adapter receives the additional data and reward label before
        // the RecyclerView is bound.
        val layoutManager = GridLayoutManager(this, 2)
        binding.badgesRecycler.adapter = adapter
        binding.badgesRecycler.layoutManager = layoutManager

    }
}
