/*
 * Shows the user's games and links to the rewards, badges and leaderboard screens. The list comes
 * either from JSON passed in the gameListResponse intent extra or, when that is blank, from
 * LandingViewModel.getGameList; both paths end in offerResponse, which the one observer registered
 * in onCreate renders. onCreate must create the view model and register the observer before
 * onResume, because onResume posts to or fetches into that LiveData. The JSON of the last response
 * seen is passed to InitiateGame.exitListener when the user goes back.
 */
package com.talvemex.gamification.ui.activity.landingPage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.databinding.ActivityLandingBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.MyRewards.MyRewardsActivity
import com.talvemex.gamification.ui.activity.badges.BadgesActivity
import com.talvemex.gamification.ui.activity.leaderboard.LeaderboardActivity
import com.talvemex.gamification.ui.adapter.GameAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class LandingActivity : BaseActivity() {
    private lateinit var binding: ActivityLandingBinding
    private lateinit var landingViewModel: LandingViewModel
    private lateinit var apiService: ApiService
    private lateinit var gameAdapter: GameAdapter
    /**
     * Set from the intent extra in onCreate and cleared after its first use in onResume, so later
     * resumes fetch from the network instead of replaying it.
     */
    var responseFromIntent = ""
    /**
     * JSON of the most recent offerResponse value; it is reset to empty when the fetch throws and
     * is handed to the exit listener on back.
     */
    var latestGameListResponse = ""

    private fun observeListResponse() {
        landingViewModel.offerResponse.observe(this, Observer {
            binding.loadProgress.visibility = View.GONE
            // Every response is kept as JSON, whatever its code, so the exit listener gets the
            // last list received. An error without a body (null) takes the toast-and-close branch.
            latestGameListResponse = Gson().toJson(it)
            // SC0000 with at least one game shows the recycler; SC0000 with an empty list, or
            // SC0017, shows the no-data layout; any other code closes the screen.
            if (it?.respCode.equals("SC0000")) {
                if (it.responseDetail.games.isNotEmpty()) {
                    setUpAdapter(it.responseDetail.games);
                    binding.gamesRecycler.visibility = View.VISIBLE
                    binding.noDataLayout.visibility = View.GONE

                } else {
                    binding.noDataLayout.visibility = View.VISIBLE
                    binding.gamesRecycler.visibility = View.GONE
                }

            }else if (it?.respCode.equals("SC0017")){
                binding.noDataLayout.visibility = View.VISIBLE
                binding.gamesRecycler.visibility = View.GONE
            }
            else {
                Toast.makeText(
                    this.applicationContext,
                    getString(R.string.please_try_again_later),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        })
    }

    private fun setUpAdapter(dataList: ArrayList<GameListResponse.ResponseDetail.Games>) {
        // A new adapter and layout manager are built for each successful response, so each
        // response replaces the list instead of adding to it.
        gameAdapter = GameAdapter(this,dataList)
        binding.gamesRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.gamesRecycler.adapter = gameAdapter
    }

    override fun onBackPressed() {
        // The dispatcher handles the back action before the listener is told; the listener gets
        // latestGameListResponse, which is empty if no response arrived or the last fetch threw.
        onBackPressedDispatcher.onBackPressed()
        InitiateGame.exitListener?.onExited(latestGameListResponse)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extra, responseFromIntent stays empty, which makes onResume fetch from the
        // network.
        intent.getStringExtra("gameListResponse")?.let {
            responseFromIntent = it
        }
        apiService = Repository.client.create(ApiService::class.java)
        // The factory passes apiService to the view model; ViewModelProvider keeps the same
        // instance across configuration changes.
        landingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(apiService)
        )[LandingViewModel::class.java]
        observeListResponse()


        //My rewards
        binding.myRewards.setOnClickListener {
            val intent = Intent(this, MyRewardsActivity::class.java)
            startActivity(intent)
        }
        // The toolbar button goes through onBackPressed, so the exit listener fires on both back
        // paths.
        binding.backBtn.setOnClickListener { onBackPressed() }

        binding.badgesLayout.setOnClickListener {
            val intent = Intent(this, BadgesActivity::class.java)
            startActivity(intent)
        }
        binding.leaderboard.setOnClickListener {
            val intent = Intent(this, LeaderboardActivity::class.java)
            startActivity(intent)
        }



    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Blank means either no extra was passed or an earlier resume already used it.
        if(responseFromIntent.isBlank()) {
            lifecycleScope.launch {
                // When offline, the screen shows a toast and closes without calling the view
                // model.
                if (!NetworkUtils.isNetworkConnected(this@LandingActivity.applicationContext)) {
                    Toast.makeText(
                        this@LandingActivity.applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                } else {
                    try {
                        binding.loadProgress.visibility = View.VISIBLE
                        // Suspends until the view model has handed its result to postValue;
                        // failures of the request are thrown here.
                        landingViewModel.getGameList()
                    } catch (e: Exception) {
                        latestGameListResponse = ""
                        // A cancelled job (e.g. the activity left the screen) is not reported as an error
                        if (!e.message.equals(
                                "Job was cancelled",
                                ignoreCase = true
                            )
                        ) {
                            e.printStackTrace()
                            finish()
                            Toast.makeText(
                                this@LandingActivity,
                                this@LandingActivity.getString(R.string.please_try_again_later),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }

                }
            }
        }else {
            // The intent JSON is parsed with Gson and posted like a network reply, so it goes
            // through the same respCode branches in the observer.
            landingViewModel.offerResponse.postValue(Gson().fromJson(responseFromIntent,GameListResponse::class.java))
            // Cleared so that the next onResume, for example after coming back from rewards,
            // fetches fresh data.
            responseFromIntent = ""
        }

    }


    override fun onStart() {
        super.onStart()
    }
}
