/*
 * Shows a ranked leaderboard screen. A view model is built through MyViewModelFactory with an
 * ApiService made from Repository.client. A coroutine asks it for the leaderboard after a network
 * check, and every value emitted by its leaderboardResponse LiveData is rendered. Each emission is
 * split: entries from index 3 onward go to a RecyclerView through LeaderboardAdapter, and indices
 * 0 to 2 fill the podium. A podium slot whose msisdn equals myscore.msisdn is restyled. A failed
 * request, no connection, or an error while binding the podium closes the screen with a toast.
 */
package com.talvemex.gamification.ui.activity.leaderboard

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.Leaderboard
import com.talvemex.gamification.databinding.ActivityLeaderboardBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.LeaderboardAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * this class loads the leaderboard and
 * displays it in the leaderboard activity
 */
class LeaderboardActivity : BaseActivity() {

    private lateinit var binding: ActivityLeaderboardBinding
    private lateinit var apiService: ApiService
    private lateinit var leaderboardViewModel: LeaderboardViewModel
    /**
     * Replaced with a new list on each emission and holds only the non-podium entries, so it is
     * only initialised once data has arrived.
     */
    private lateinit var leaderboardArray:ArrayList<Leaderboard.LeaderboardEntry>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider keeps the same LeaderboardViewModel across configuration changes, so
        // the factory and this ApiService are only used to build it the first time.
        apiService = Repository.client.create(ApiService::class.java)
        val viewModelFactory = MyViewModelFactory(apiService)
        leaderboardViewModel =
            ViewModelProvider(this, viewModelFactory)[LeaderboardViewModel::class.java]

        // The coroutine is bound to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                try {
                    // The result is not read here; data reaches the screen only through the
                    // leaderboardResponse observer registered below.
                    leaderboardViewModel.getLeaderboard()

                } catch (e: Exception) {
                    // finish only schedules the close, so the toast after it still shows.
                    finish()
                    Toast.makeText(
                        this@LeaderboardActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Offline, nothing is requested, so the observer gets no data from this launch and
                // the screen closes.
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }

        // LiveData keeps its latest value and delivers it once this observer is active, so
        // registering after the launch does not lose a response.
        observeLeaderboardResponse()

    }

    /**
     * observe the leaderboard data and bind it with recyclerview
     */
    private fun observeLeaderboardResponse() {
        // Observing with the activity as owner means updates arrive only while it is started, and
        // the observer is removed on destroy.
        leaderboardViewModel.leaderboardResponse.observe(this) {
            try {
                if (it.responseDetail.leaderboard.isNotEmpty()) {
                    // For five entries, indices 3 and 4 are copied; with three or fewer entries
                    // the range is empty and the adapter gets an empty list.
                    leaderboardArray = ArrayList()
                    // the first three entries are shown on the podium, the rest in the list
                    for (i in 3..<it.responseDetail.leaderboard.size) {
                        leaderboardArray.add(it.responseDetail.leaderboard[i])
                    }
                    // If msisdn is null, the !! throws and the catch below only prints it, so
                    // neither the list nor the podium is set up for that emission.
                    val msisdn=it.responseDetail.myscore.msisdn
                    setUpAdapter(leaderboardArray,msisdn!!)
                    setUpData(it)
                }else{
                    // The podium stays hidden in this case because only setUpData makes it
                    // visible.
                    binding.noDataLayout.visibility = View.VISIBLE
                }
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
        }

        // The close button listener is set once here, outside the observer, and does not depend on
        // any response arriving.
        binding.closeIcon.setOnClickListener {
            finish()
        }
    }

    /**
     * initialize LeaderboardAdapter and set
     * it to the recyclerView
     */
    private fun setUpAdapter(
        leaderboardArray: java.util.ArrayList<Leaderboard.LeaderboardEntry>,
        msisdn: String
    ) {
        // A new adapter and layout manager replace the previous ones on every emission rather than
        // updating them.
        val adapter = LeaderboardAdapter(this,leaderboardArray,msisdn)
        val layoutManager = LinearLayoutManager(this)
        binding.leaderBoardRecycler.adapter =adapter
        binding.leaderBoardRecycler.layoutManager = layoutManager
    }

    /**
     * bind top-3 rank of leaderboard to the view
     */
    private fun setUpData(it: Leaderboard) {
        // The caller only gets here with a non-empty list, so the podium shows with at least the
        // first slot filled.
        binding.podiumLayout.visibility = View.VISIBLE
        try {
            // Each slot is guarded by the list size, so with one or two entries the remaining
            // slots keep their layout defaults.
            if (it.responseDetail.leaderboard.size > 0) {
                // A score of 1200 is shown as "1200 P".
                binding.firstPointLb.text = "${it.responseDetail.leaderboard[0].score} P"
                // A blank name leaves the name and acronym views unchanged while the score is
                // still set.
                if (!it.responseDetail.leaderboard[0].name.trim().isBlank()) {
                    val acronym = java.lang.StringBuilder()
                    // Each word adds its first letter, so "Ann Lee" gives "AL". The split runs on
                    // the untrimmed name, so a leading, trailing or double space yields an empty
                    // word, which adds nothing.
                    for (w in it.responseDetail.leaderboard[0].name.split(" ")) acronym.append(
                        w.take(1)
                    )
                    binding.firstNameLb.text = it.responseDetail.leaderboard[0].name
                    binding.firstAcronym.text = acronym
                }
                // The caller has already ensured myscore.msisdn is non-null, and == compares the
                // string contents. The matching slot gets a white background, a yellow acronym
                // badge, grey text and black points.
                if (it.responseDetail.leaderboard[0].msisdn == it.responseDetail.myscore.msisdn) {
                    binding.firstLayoutLb.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.leaderboard_main_white_bg)
                    binding.firstAcronym.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.drawable_yellow_background)
                    binding.firstAcronym.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.firstNameLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.firstRankLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.firstPointLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.black))
                }
            }
            // Second place follows the same steps as first, using index 1 and the second-slot
            // views.
            if (it.responseDetail.leaderboard.size > 1) {
                binding.secondPointLb.text = "${it.responseDetail.leaderboard[1].score} P"
                if (it.responseDetail.leaderboard[1].name.trim().isNotBlank()) {
                    val acronym = java.lang.StringBuilder()
                    // Same acronym rule as first place.
                    for (w in it.responseDetail.leaderboard[1].name.split(" ")) acronym.append(
                        w.take(1)
                    )
                    binding.secondNameLb.text = it.responseDetail.leaderboard[1].name
                    binding.secondAcronym.text = acronym
                }
                if (it.responseDetail.leaderboard[1].msisdn == it.responseDetail.myscore.msisdn) {
                    binding.secondLayoutLb.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.leaderboard_main_white_bg)
                    binding.secondAcronym.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.drawable_yellow_background)
                    binding.secondAcronym.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.secondNameLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.secondRankLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.secondPointLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.black))
                }
            }
            // Third place follows the same steps, using index 2 and the third-slot views.
            if (it.responseDetail.leaderboard.size > 2) {
                binding.thirdPointLb.text = "${it.responseDetail.leaderboard[2].score} P"
                if (it.responseDetail.leaderboard[2].name.trim().isNotBlank()) {
                    val acronym = StringBuilder()
                    // Same acronym rule as first place.
                    for (w in it.responseDetail.leaderboard[2].name.split(" ")) acronym.append(
                        w.take(1)
                    )
                    binding.thirdNameLb.text = it.responseDetail.leaderboard[2].name
                    binding.thirdAcronym.text = acronym
                }
                if (it.responseDetail.leaderboard[2].msisdn == it.responseDetail.myscore.msisdn) {
                    binding.thirdLayoutLb.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.leaderboard_main_white_bg)
                    binding.thirdAcronym.background = ContextCompat.getDrawable(applicationContext,
                        R.drawable.drawable_yellow_background)
                    binding.thirdAcronym.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.thirdNameLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.thirdRankLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.grey))
                    binding.thirdPointLb.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.black))
                }
            }
        } catch (e: java.lang.Exception) {
            // Any error while filling the podium closes the screen with a toast. The list set up
            // just before stays visible until the activity finishes.
            e.printStackTrace()
            finish()
            Toast.makeText(
                applicationContext,
                getString(R.string.try_again),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
