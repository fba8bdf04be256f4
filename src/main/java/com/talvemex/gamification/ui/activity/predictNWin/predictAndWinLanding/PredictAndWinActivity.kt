/*
 * Landing screen for a Predict-and-Win game. onCreate builds the ViewModel through the factory
 * with a Retrofit ApiService and reads the required "gameId" extra. In a lifecycle coroutine it
 * then either closes the screen when there is no network or asks the ViewModel to list games.
 * getListGame observes the ViewModel's gameResponse and fills the title, description and button
 * text from the first game returned. The play button passes gameId and the shown title on to
 * PredictNWinGameActivity, and onDestroy may notify InitiateGame's exit listener.
 */
package com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.databinding.ActivityPredictAndWinBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictNWinGame.PredictNWinGameActivity
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class PredictAndWinActivity : BaseActivity() {

    private lateinit var binding: ActivityPredictAndWinBinding
    private lateinit var apiService: ApiService
    private lateinit var predictAndWinViewModel: PredictAndWinViewModel
    private lateinit var gameId:String

    private fun getListGame() {
        // The observer is registered after the coroutine has started the request. This is fine
        // because LiveData hands the latest posted value to an observer once its owner becomes
        // active.
        predictAndWinViewModel.gameResponse.observe(this) { it: GameListResponse ->
            try {
                // Stays empty unless the first game carries a matching additional-data entry.
                var ctaText = ""
                // Only this response code with at least one game fills the views and enables the
                // button. Any other code, or an empty list, leaves the views untouched.
                if (it.respCode == "SC0000" && it.responseDetail.games.isNotEmpty()) {
                    binding.predictNowBtn.alpha = 1f
                    binding.predictNowBtn.isEnabled = true

                    binding.title.text = it.responseDetail.games[0].displayDetails.name
                    binding.description.text = it.responseDetail.games[0].displayDetails.description

                    // The match ignores case, and the last matching entry wins. For example, a key
                    // "cta_play_button" with value "Play" sets the button text to "Play".
                    for (data in it.responseDetail.games[0].additionalData){
                        if (data.key.equals("CTA_Play_Button",true)){
                            ctaText = data.value
                        }
                    }

                    // An entry with an empty value counts as no entry and falls back to the
                    // predict_now string.
                    if (ctaText.isNotEmpty()){
                        binding.predictNowBtn.text = ctaText
                    }else{
                        binding.predictNowBtn.text = getString(R.string.predict_now)
                    }
                }
            }catch (e: Exception){
                // An exception while filling the views is only printed, and any views already set
                // keep their new values.
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPredictAndWinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiService =
            Repository.client.create(ApiService::class.java)

        val factory = MyViewModelFactory(apiService)

        predictAndWinViewModel =
            ViewModelProvider(this, factory)[PredictAndWinViewModel::class.java]

        // Throws if the launching intent has no "gameId" extra, so every caller must supply it.
        gameId = intent.getStringExtra("gameId")!!

        lifecycleScope.launch {
            //Without network show a toast and close the screen
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                // finish() only schedules the close. The observer and click listeners below are
                // still set up.
                finish()
            } else {
                //API response part; show alert dialog if the call fails
                try {
                    // Suspends until the ViewModel has posted the result or thrown. The call is
                    // cancelled if the activity is destroyed, because it runs in lifecycleScope.
                    predictAndWinViewModel.listGamesAPI(gameId)
                } catch (e: Exception) {
                    // Any failure from listGamesAPI lands here, including a missing response body.
                    // The dialog is built unless the activity is destroyed, also while it is paused
                    // or stopped.
                    if(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        AlertDialog.Builder(this@PredictAndWinActivity)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                // Dismissing through OK also closes the screen, since the dialog
                                // cannot be cancelled any other way.
                                finish()
                            }.show()
                    }
                }
            }
        }
        getListGame()
        binding.predictNowBtn.setOnClickListener {
            // The title is read from the view at click time. It is whatever the observer set, or
            // the layout's text if no response filled it.
            startActivity(
                Intent(this@PredictAndWinActivity, PredictNWinGameActivity::class.java)
                    .putExtra("gameId", gameId)
                    .putExtra("title", binding.title.text.toString())
            )
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit listener fires only when the screen finishes (a configuration change recreates
        // it), was entered as an individual game and the user was not sent to rewards.
        if (isFinishing&&InitiateGame.fromIndividualGame&&!InitiateGame.redirectedToRewards){
            // The listener may be null, in which case nothing is called. When present, it receives
            // an empty string.
            InitiateGame.exitListener?.onExited("")
        }
    }

}
