/*
 * Shows the landing screen of a guess game. It fetches the game's details and its questions
 * through GuessWinLandingViewModel, then fills the title, description, button label and rule text
 * from the two LiveData results, and lets the user start GuessAndWinGameActivity. onCreate starts
 * both requests in one coroutine, with the game listing first and the questions second, and
 * registers the observers that react to their posted values. The questions are kept as JSON in
 * guessList and passed to the game screen along with the gameId. The game screen's result code
 * decides whether this screen finishes, recreates itself or stays as it is.
 */
package com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.databinding.ActivityGuessAndWinLandingBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinGame.GuessAndWinGameActivity
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class GuessAndWinLandingActivity : BaseActivity() {
    private lateinit var gameId:String
    private lateinit var binding:ActivityGuessAndWinLandingBinding
    private lateinit var apiService: ApiService
    private lateinit var guessWinLandingViewModel: GuessWinLandingViewModel
    /**
     * Holds the question response as JSON and is set by observeGuessResponse; it stays empty until
     * then and is sent as the "guessList" extra.
     */
    var guessList:String = ""
    /**
     * Shown as the rule text unless the question response carries a guessAnswerInfoLabel entry.
     */
    var correctGuessText:String="To win the game, you must answer 2 out of 2 questions correctly"
    var guessNowText:String=""
    var startForResult: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityGuessAndWinLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = Repository.client.create(ApiService::class.java)
        val viewModelFactory = MyViewModelFactory(apiService)
        guessWinLandingViewModel =ViewModelProvider(this, viewModelFactory)[GuessWinLandingViewModel::class.java]

        // The screen requires a gameId extra; if it is missing, the !! throws and onCreate fails.
        gameId=intent.getStringExtra("gameId")!!

        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(applicationContext, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show()
                finish()
            }else{
                try {
                    // These are sequential suspend calls, so if the listing fails (for example on
                    // a null body), the question request is skipped and the catch below handles
                    // the failure.
                    guessWinLandingViewModel.listGamesAPI(gameId)
                    guessWinLandingViewModel.getGuessQuestions(gameId)
                }catch (ex:Exception){
                    // The dialog is shown unless the screen is destroyed, also while it is paused
                    // or stopped, so the user finds it on return.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        AlertDialog.Builder(this@GuessAndWinLandingActivity).setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available).setCancelable(false)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }.show()
                    }
                }
            }
        }
        // Registered in onCreate because the result API requires registration before the screen
        // starts; any result code other than the two below leaves this screen as it is.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Constants.EXIT_CODE) {
                finish()
            }else if (result.resultCode == Constants.RECREATE_CODE) {
                recreate()
            }
        }
        getListGame()
        observeGuessResponse()
        binding.guessNowBtn.setOnClickListener{
            startForResult?.launch(Intent(this,GuessAndWinGameActivity::class.java).putExtra(
                "gameId",gameId).putExtra("guessList",guessList))
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    private fun getListGame(){
        guessWinLandingViewModel.gameResponse.observe(this){
            try {
                // Views change only for a successful response code with at least one game, and
                // only the first game is read; in every other case this observer leaves the views
                // untouched.
                if (it.respCode == "SC0000" && it.responseDetail.games.isNotEmpty()) {
                    val additionalData=it.responseDetail.games[0].additionalData
                    for (data in additionalData){
                        // Key matching ignores case, and if several entries match, the last one
                        // wins.
                        if (data.key.equals("CTA_Play_Button",true)){
                            guessNowText=data.value
                        }
                    }
                    // An empty label (no matching entry, or an empty value) falls back to the
                    // guess_now string resource.
                    guessNowText.let { text ->
                        if (text.isNotEmpty()) {
                            binding.guessNowBtn.text = guessNowText
                        } else {
                            binding.guessNowBtn.text = getString(R.string.guess_now)
                        }
                    }

                    binding.guessText.text=it.responseDetail.games[0].displayDetails.name
                    binding.guessDescription.text=it.responseDetail.games[0].displayDetails.description
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The exit listener is notified only when the screen finishes (a configuration change
        // recreates it), for a directly launched game that did not move on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame && !InitiateGame.redirectedToRewards){
            InitiateGame.exitListener?.onExited("")
        }
    }
    private fun observeGuessResponse(){
        guessWinLandingViewModel.guessResponse.observe(this) {
            try {
                // The whole response is serialised with Gson and sent to the game screen as the
                // guessList extra.
                guessList= Gson().toJson(it)
                val additionalData=it.additionalData
                for (data in additionalData){
                    if (data.key.equals("guessAnswerInfoLabel",true)){
                        correctGuessText=data.value
                    }
                }
                binding.correctGuessText.text=correctGuessText
                // The button is made fully opaque and enabled only here, after guessList is
                // filled, so a tap from now on passes the questions.
                binding.guessNowBtn.alpha = 1f
                binding.guessNowBtn.isEnabled = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
