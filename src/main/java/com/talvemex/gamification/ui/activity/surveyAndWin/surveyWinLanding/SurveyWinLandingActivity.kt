/*
 * Shows the landing screen for a survey game. On creation it checks connectivity and asks the view
 * model to list the game named by the "gameId" extra. An observer on the view model's gameResponse
 * then fills in the first game's name and description and sets the play button from that game's
 * additionalData entries. When the game is Locked with a later start time, a CountDownTimer shows
 * the time left in chancesText; when it ends, it requests the game list again, so the same
 * observer renders the new state. The play button launches SurveyActivity for a result, and
 * onDestroy cancels the timer and may notify InitiateGame's exit listener.
 */
package com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.databinding.ActivitySurveyWinLandingBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyGame.SurveyActivity
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

class SurveyWinLandingActivity : BaseActivity() {
    lateinit var binding: ActivitySurveyWinLandingBinding
    private lateinit var apiService: ApiService
    lateinit var surveyLandingViewModel: SurveyLandingViewModel
    /**
     * Set in onCreate from the "gameId" extra, which must be present; it is sent with every
     * listGamesAPI call and passed on to SurveyActivity.
     */
    lateinit var gameId: String
    /**
     * Assigned only in startTimer and cancelled in onDestroy, so a pending countdown cannot tick
     * or call the API after the screen is gone.
     */
    var mTimer: CountDownTimer? = null
    var startForResult: ActivityResultLauncher<Intent>? = null
    /**
     * Text shown before the countdown; an "UnlockGameLabel" entry in the response replaces it
     * before any timer of that response starts.
     */
    var gameWillUnlock = "The game will unlock in"
    /**
     * Keeps the last "chancesRemainingLabel" value, so it can be written back into chancesText
     * when the lifetime limit has finished.
     */
    var chancesRemaining = ""
    /**
     * Set to false once a "CTA_Play_Button" entry is seen and never set back, so later responses
     * without that key keep the earlier label.
     */
    var playBtnHasNoValue = true

    /**
     * Called once from onCreate. Each response emitted later is handled here, including those
     * fetched again by the timer. Only a respCode of "SC0000" with at least one game changes the
     * screen, and only games[0] is read. Any exception while rendering is caught and printed,
     * which leaves the views as far as they got.
     */
    private fun getListGame() {
        surveyLandingViewModel.gameResponse.observe(this) { response ->
            try {
                if (response.respCode.equals("SC0000") && response.responseDetail.games.isNotEmpty()) {
                    binding.guessNowBtn.isEnabled = true
                    binding.title.text = response.responseDetail.games[0].displayDetails.name
                    binding.description.text =
                        response.responseDetail.games[0].displayDetails.description
                    // The flag is only collected in the loop and applied after it, so a finished
                    // lifetime limit disables the button whatever order the keys arrive in.
                    var isGameLifeTimeLimitFinished = false
                    response.responseDetail.games[0].additionalData.forEach {
                        if (it.key == "CHANCE_REMAINING") {
                            // The comparison is on the string, so only exactly "0" disables the
                            // button; a value such as "3" enables it in orange.
                            if (it.value == "0") {
                                binding.guessNowBtn.isEnabled = false
                                binding.guessNowBtn.backgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.disabled_grey))
                                binding.guessNowBtn.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        R.color.disabled_btn_text
                                    )
                                )
                            } else {
                                binding.guessNowBtn.isEnabled = true
                                binding.guessNowBtn.backgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.orange_btn))
                                binding.guessNowBtn.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext,
                                        R.color.white
                                    )
                                )
                            }
                            binding.chancesText.setTextColor(getColor(R.color.white))
                        }else if (it.key == "LIFE_TIME_LIMIT_FINISHED") {
                            // Compared ignoring case, so both "true" and "TRUE" mark the limit as
                            // finished.
                            isGameLifeTimeLimitFinished = it.value.equals("true", true)
                        }else if (it.key.equals("CTA_Play_Button",true)) {
                            playBtnHasNoValue = false
                            binding.guessNowBtn.text = it.value
                        }else if (it.key.equals("chancesRemainingLabel", true)) {
                            binding.chancesText.text = it.value
                            chancesRemaining = it.value
                        }else if (it.key.equals("UnlockGameLabel", true)) {
                            gameWillUnlock = it.value
                        }
                    }
                    // Used when no "CTA_Play_Button" entry has been seen in this or any earlier
                    // response.
                    if (playBtnHasNoValue){
                        binding.guessNowBtn.text = getString(R.string.play_now) //default value
                    }

                    // This branch takes precedence over Locked, so a Locked game whose lifetime
                    // limit has finished gets no countdown.
                    if (isGameLifeTimeLimitFinished) {
                        //disable the play btn completely!!
                        binding.chancesText.text = chancesRemaining
                        binding.guessNowBtn.isEnabled = false
                        binding.guessNowBtn.backgroundTintList =
                            ColorStateList.valueOf(getColor(R.color.disabled_grey))
                        binding.guessNowBtn.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.disabled_btn_text
                            )
                        )
                    } else if (response.responseDetail.games[0].executionStatus.equals(
                            "Locked",true
                        )
                    ) {
                        // A Locked game keeps the button disabled. The yellow chancesText then
                        // carries the countdown text written by onTick.
                        binding.guessNowBtn.isEnabled = false
                        binding.guessNowBtn.backgroundTintList =
                            ColorStateList.valueOf(getColor(R.color.disabled_grey))
                        binding.guessNowBtn.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.disabled_btn_text
                            )
                        )
                        binding.chancesText.setTextColor(getColor(R.color.jwy_yellow))
                        // If executionPeriod is null, this throws and the catch below handles it,
                        // leaving the button disabled and no timer started.
                        val executionDate = response.responseDetail.games[0].executionPeriod!!
                        startTimer(
                            executionDate.startDateTime,
                            response.responseDetail.games[0].currentTime,
                            response.responseDetail.games[0].executionStatus
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure here is only printed: nothing is shown to the user and the screen
                // stays open.
                e.printStackTrace()
            }
        }
    }

    /**
     * Both times are parsed with the same pattern, and only their difference is used, in
     * milliseconds, as the timer length.
     */
    private fun startTimer(
        startDateTime: String,
        currentTime: String,
        executionStatus: String
    ) {
        // Expects 24-hour "yyyy-MM-dd HH:mm:ss" strings; one that does not match throws a
        // ParseException, which reaches the observer's catch.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val startDate = formatter.parse(startDateTime)
        val currentDate = formatter.parse(currentTime)
        // For example, a start of 10:00:00 and a current time of 09:58:30 give 90000 ms. A zero or
        // negative value starts no timer: its onFinish would fetch the same Locked game at once,
        // without end.
        val time = (startDate.time - currentDate.time)
        if (time <= 0) return

        // Ticks every 1000 ms, so the displayed seconds count down one at a time until onFinish.
        mTimer = object : CountDownTimer(
            time, 1000
        ) {
            @SuppressLint("SetTextI18n", "DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                // Hours are not wrapped at 24. For example, 3723000 ms gives "01:02:03", and
                // 90000000 ms gives "25:00:00".
                val timeLeft = java.lang.String.format(
                    "%02d:%02d:%02d",
                    millisUntilFinished / 1000 / 60 / 60,
                    millisUntilFinished / 1000 / 60 % 60,
                    millisUntilFinished / 1000 % 60
                )
                // For example, with the default prefix this reads "The game will unlock in
                // 00:01:30".
                binding.chancesText.text = "$gameWillUnlock $timeLeft"
            }

            // Runs the same connectivity check as onCreate. A successful call leads the observer
            // to re-render; if the game is still Locked with a later start, it starts another
            // timer.
            override fun onFinish() {
                // once its unlocked come back and make the API call
                lifecycleScope.launch {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.please_check_your_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                    } else {
                        try {
                            surveyLandingViewModel.listGamesAPI(gameId)
                        } catch (e: Exception) {
                            // finish() only asks for the screen to close, so the Toast that
                            // follows is still shown.
                            finish()
                            Toast.makeText(
                                this@SurveyWinLandingActivity,
                                getString(R.string.please_try_again_later),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyWinLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = Repository.client.create(ApiService::class.java)
        // The provider keeps the view model across configuration changes, but onCreate still
        // requests the game list again on every creation.
        surveyLandingViewModel = ViewModelProvider(
            this, MyViewModelFactory(
                apiService
            )
        )[SurveyLandingViewModel::class.java]
        gameId = intent.getStringExtra("gameId")!!
        // Runs in lifecycleScope, which is cancelled when the activity is destroyed. A failed call
        // shows a dialog that cannot be cancelled, and its OK button closes the screen.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                try {
                    surveyLandingViewModel.listGamesAPI(gameId)
                } catch (e: Exception) {
                    // The dialog is shown unless the activity is destroyed, also while it is
                    // paused or stopped.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
                        AlertDialog.Builder(this@SurveyWinLandingActivity)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available)
                            .setCancelable(false)
                            .setPositiveButton(
                                R.string.ok
                            ) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }
                            .show()
                }
            }
        }

        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // A result of Constants.EXIT_CODE from SurveyActivity closes this screen as well.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Constants.EXIT_CODE) {
                    finish()
                }
            }

        // Observes once here; every later listGamesAPI call is rendered through this single
        // observer rather than through new ones.
        getListGame()
        binding.guessNowBtn.setOnClickListener {
            // The button is disabled whenever the game is Locked, out of chances or past its
            // lifetime limit, so this launch happens only for a playable game.
            startForResult?.launch(
                Intent(
                    this,
                    SurveyActivity::class.java
                ).putExtra("gameId", gameId)
            )
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so that onTick and onFinish no longer touch the views or
        // request the game list.
        mTimer?.cancel()
        // The exit callback only fires when the screen finishes (a configuration change recreates
        // it), for a game opened on its own, and not when the flow went on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame) {
            // Called with an empty string, and only when the flow did not go on to rewards.
            if (!InitiateGame.redirectedToRewards) InitiateGame.exitListener?.onExited("")
        }

    }
}
