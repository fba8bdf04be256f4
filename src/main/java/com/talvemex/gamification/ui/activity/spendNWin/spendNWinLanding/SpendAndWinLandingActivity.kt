/*
 * Landing screen for one spend-and-win game. It reads gameId from the intent, checks connectivity,
 * asks SpendAndWinViewModel to load the game, and fills the title, description and play button
 * from the first game once gameResponse reports success. The play button opens
 * SpendAndWinGameActivity through a result launcher with gameId and the shown title, and an
 * EXIT_CODE result closes this screen as well. A failed load shows a blocking alert that finishes
 * the activity, and onDestroy may notify InitiateGame's exit listener.
 */
package com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.databinding.ActivitySpendAndWinLandingBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinGame.SpendAndWinGameActivity
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class SpendAndWinLandingActivity : BaseActivity() {
    private lateinit var binding: ActivitySpendAndWinLandingBinding
    private lateinit var spendAndWinViewModel: SpendAndWinViewModel
    private lateinit var apiService: ApiService
    private lateinit var gameId: String
      /**
       * This is set in onCreate, before the activity starts, which registerForActivityResult
       * requires; the click listener uses ?. so a null launcher does nothing.
       */
      var startForResult: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpendAndWinLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiService = Repository.client.create(ApiService::class.java)
        spendAndWinViewModel =
            ViewModelProvider(this, MyViewModelFactory(apiService))[SpendAndWinViewModel::class.java]
        // The gameId extra is required: the !! throws during onCreate if the launching intent
        // omits it.
        gameId = intent.getStringExtra("gameId")!!
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a pending load
        // does not outlive the screen.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                // Without a connection the screen closes before any request is made.
                finish()
            } else {
                try {
                    // Exceptions thrown by the view model, such as a missing response body, land
                    // in the catch below.
                    spendAndWinViewModel.listGamesAPI( gameId)

                } catch (e: Exception) {
                    // The dialog is shown unless the activity is destroyed, also while it is
                    // paused or stopped.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        var builder = AlertDialog.Builder(this@SpendAndWinLandingActivity)
                        builder.setTitle(R.string.alert)
                        builder.setMessage(R.string.no_active_games_available)
                        // Because the dialog cannot be cancelled, only OK dismisses it, and that
                        // also finishes the activity.
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            R.string.ok
                        ) { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        }

                        builder.show()
                    }
                }

            }
        }
        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Constants.EXIT_CODE) {
                finish()
            }

        }

        // The observer is registered after the load is launched, but LiveData delivers its latest
        // value to a new observer once it is active, so a result posted first is not lost.
        getListGame()
        binding.guessNowBtn.setOnClickListener {
            // The title passed on is whatever the title view shows at click time: the loaded game
            // name after a successful response, otherwise the layout's text.
            startForResult?.launch(Intent(this, SpendAndWinGameActivity::class.java).putExtra(
                "gameId",
                gameId
            ).putExtra("title",binding.title.text.toString()))

        }

        binding.backBtn.setOnClickListener{
            finish()
        }
    }
    private fun getListGame() {
        spendAndWinViewModel.gameResponse.observe(this@SpendAndWinLandingActivity) { it ->
            try {

                // Only this response code with a non-empty games list enables and recolours the
                // button; otherwise it keeps its layout state.
                if (it.respCode == "SC0000") {
                    if(!it.responseDetail.games.isEmpty()) {
                        binding.guessNowBtn.alpha = 1f
                        binding.guessNowBtn.isEnabled = true
                        binding.guessNowBtn.backgroundTintList =
                            ColorStateList.valueOf(getColor(R.color.orange_btn))

                        binding.title.text = it.responseDetail.games[0].displayDetails.name
                        binding.description.text =
                            it.responseDetail.games[0].displayDetails.description
                    }
                }

                // This runs whatever the response code; an empty games list makes games[0] throw,
                // and the catch below absorbs it.
                it.responseDetail.games[0].additionalData?.forEach {
                    // The key is matched ignoring case, so "spendplaynowbutton" also sets the
                    // button text; if several keys match, the last one wins.
                    if (it.key.equals("SpendPlayNowButton", true)) {
                        binding.guessNowBtn.text = it.value
                    }
                }
            } catch (e: Exception) {
                // Failures while binding are only logged, leaving the views as they were.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit listener fires only when the screen finishes (a configuration change recreates
        // it), for an individual-game entry that did not go on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame && !InitiateGame.redirectedToRewards) {
            // The listener is called with an empty string.
            InitiateGame.Companion.exitListener?.onExited("")
        }
    }
}
