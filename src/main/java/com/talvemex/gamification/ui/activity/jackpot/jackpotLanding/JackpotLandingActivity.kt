/*
 * Shows a landing screen for one jackpot game and decides whether its play button is usable. The
 * game id comes from the launching intent, and a coroutine checks the network and asks the view
 * model to load that game. The LiveData observer then fills the title, description, labels and
 * button state from the first game returned. If that game is locked, a countdown runs to its start
 * time and then loads the game again, which feeds the same observer. Play opens the game screen
 * for a result, and an exit result finishes this screen as well.
 */
package com.talvemex.gamification.ui.activity.jackpot.jackpotLanding

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.databinding.ActivityJackpotLandingBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotGame.JackpotActivity
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class JackpotLandingActivity : BaseActivity() {

    lateinit var binding: ActivityJackpotLandingBinding
    lateinit var apiService: ApiService
    lateinit var jackpotLandingViewModel: JackpotLandingViewModel
    /**
     * Kept so onDestroy can cancel a running countdown and stop ticks from updating a destroyed
     * view.
     */
    var mTimer: CountDownTimer? = null
    var startForResult: ActivityResultLauncher<Intent>? = null

    /**
     * The label is stored here so it can be shown again when the lifetime limit is reached after
     * the loop.
     */
    var chancesRemaining = ""
    /**
     * Text put before the countdown; the UnlockGameLabel entry from the response can replace it.
     */
    var gameWillUnlock = "The game will unlock in"
    /**
     * Stays true until a CTA_Play_Button entry is seen, and then the default play text is not
     * applied.
     */
    var playBtnHasNoValue = true

    private lateinit var gameId : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJackpotLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)


        apiService = Repository.client.create(ApiService::class.java)

        jackpotLandingViewModel = ViewModelProvider(this, MyViewModelFactory(apiService))[JackpotLandingViewModel::class.java]

        // The !! throws if the intent carries no gameId extra, so any launch of this screen must
        // supply it.
        gameId = intent.getStringExtra("gameId")!!

        // The coroutine only starts the request; results reach the screen through the gameResponse
        // observer registered by getListGame below.
        lifecycleScope.launch {
            // With no connection the screen shows a toast and closes instead of waiting for data.
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(applicationContext, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show()
                finish()
                return@launch
            } else {
                try {
                    jackpotLandingViewModel.listGamesAPI(gameId)
                } catch (e: Exception) {
                    // Show the dialog unless the activity is destroyed, also while it is paused or
                    // stopped
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // The dialog cannot be cancelled, so OK is the only way out, and it also
                        // closes the screen.
                        AlertDialog.Builder(this@JackpotLandingActivity)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }
                            .show()
                    }
                }
            }
        }

        // The observer is tied to this activity's lifecycle, so it also handles the reload started
        // by the timer's onFinish.
        getListGame()


        // AndroidX requires launchers to be registered before the activity is started, which is
        // why this happens in onCreate.
        startForResult = registerForActivityResult(
            StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Constants.EXIT_CODE) {
                finish()
            }
        }



        binding.playBtn.setOnClickListener {
            startForResult?.launch(
                Intent(this, JackpotActivity::class.java).putExtra(
                    "gameId",
                    gameId
                )
            )
        }

        binding.backBtn.setOnClickListener {
            finish()
        }

    }

    /**
     * Fills the UI from each gameResponse and applies three checks in order: remaining chances,
     * then the lifetime limit, then the Locked status.
     */
    private fun getListGame() {
        jackpotLandingViewModel.gameResponse.observe(this) { response ->

            try {
                // Nothing changes unless respCode is exactly SC0000 and at least one game is
                // present.
                if (response.respCode == "SC0000") {
                    if (response.responseDetail.games.isNotEmpty()) {

                        // Only the first game in the list is used, both here and in every later
                        // check.
                        binding.title.text =
                            response.responseDetail.games[0].displayDetails.synonym
                        binding.description.text =
                            response.responseDetail.games[0].displayDetails.description


                        // Set inside the loop but acted on only after it, so the limit overrides
                        // whatever the chance check set.
                        var isLimitFinished = false

                        // Each entry is matched by key, and keys that match nothing are skipped; a
                        // later duplicate key overwrites an earlier one.
                        for (item in response.responseDetail.games[0].additionalData) {
                            if (item.key == "CHANCE_REMAINING") {
                                // The value is compared as text, so only exactly "0" disables the
                                // button; any other value, such as "3", enables it.
                                if (item.value == "0") {
                                    binding.playBtn.isEnabled = false
                                    binding.playBtn.backgroundTintList = ColorStateList.valueOf(getColor(R.color.disabled_grey))
                                    binding.playBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.disabled_btn_text))
                                } else {
                                    binding.playBtn.isEnabled = true
                                    binding.playBtn.backgroundTintList = ColorStateList.valueOf(getColor(R.color.orange_btn))
                                    binding.playBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                                }
                                binding.chancesText.setTextColor(getColor(R.color.chance_text_color))
                                continue
                            } else if (item.key == "LIFE_TIME_LIMIT_FINISHED") {
                                // Any casing of "true" counts, and every other value clears the
                                // flag.
                                isLimitFinished = item.value.equals("true", ignoreCase =  true)
                                continue
                            } else if (item.key.equals("CTA_Play_Button", ignoreCase = true)) {
                                playBtnHasNoValue = false
                                binding.playBtn.text = item.value
                                continue
                            } else if (item.key.equals("chancesRemainingLabel", ignoreCase = true)) {
                                binding.chancesText.text = item.value
                                chancesRemaining = item.value
                                continue
                            } else if (item.key.equals("UnlockGameLabel", ignoreCase = true)) {
                                gameWillUnlock = item.value
                                continue
                            }
                        }

                        // Once a CTA_Play_Button entry has been seen, later responses keep the
                        // flag false, so the default text is not put back.
                        if (playBtnHasNoValue){
                            binding.playBtn.text = getString(R.string.play_now)
                        }

                        // The chances label is shown again and the button is disabled, and the
                        // lock and timer checks are skipped.
                        if (isLimitFinished){
                            binding.chancesText.text = chancesRemaining
                            binding.playBtn.isEnabled = false
                            binding.playBtn.backgroundTintList = ColorStateList.valueOf(getColor(R.color.disabled_grey))
                            binding.playBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.disabled_btn_text))
                            return@observe
                        }

                        // Only a Locked status disables the button and starts a countdown; any
                        // other status keeps the state set in the loop.
                        if (response.responseDetail.games[0].executionStatus.equals("Locked", ignoreCase = true)) {
                            binding.playBtn.isEnabled = false
                            binding.playBtn.backgroundTintList =
                                ColorStateList.valueOf(getColor(R.color.disabled_grey))
                            binding.playBtn.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.disabled_btn_text
                                )
                            )
                            binding.chancesText.setTextColor(getColor(R.color.jwy_yellow))

                            // Throws NullPointerException if executionPeriod is missing; the catch
                            // below only prints the stack trace.
                            startTimer(
                                response.responseDetail.games[0].executionPeriod!!.startDateTime,
                                response.responseDetail.games[0].currentTime,
                                response.responseDetail.games[0].executionStatus
                            )

                        } else {
                            return@observe
                        }


                    }
                }
            } catch (e: Exception) {
                // A parse failure or other error leaves the screen in whatever state it reached
                // before the error.
                e.printStackTrace()
            }
        }
    }

    /**
     * Counts down from the server's current time to the game's start time and shows the time left
     * in chancesText.
     */
    private fun startTimer(
        startDateTime: String?,
        currentDateTime: String?,
        executionStatus: String?
    ) {
        // Both times must use this pattern and are read in the device's default time zone, so only
        // their difference matters.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val startTime = dateFormat.parse(startDateTime)
        val currentTime = dateFormat.parse(currentDateTime)
        val diffInMillis = startTime.time - currentTime.time

        // A start time already reached (difference of zero or less) starts no timer: its onFinish
        // would fetch the same Locked game again at once, without end.
        if (diffInMillis <= 0) return
        // Ticks every second. For example, a difference of 5,430,000 ms shows 01:30:30 at the
        // first tick.
        mTimer = object : CountDownTimer(diffInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Convert milliseconds to hours, minutes, seconds
                val seconds = millisUntilFinished / 1000
                // Hours are not wrapped, so a wait of more than 99 hours shows more than two hour
                // digits.
                val minutes = seconds / 60
                val hours = minutes / 60

                // Format time as HH:MM:SS
                val formattedTime = String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                binding.chancesText.text = "$gameWillUnlock $formattedTime"
            }

            // Loads the game again, so the observer runs once more and enables the button or
            // starts a new timer, depending on the new status.
            override fun onFinish() {
                // Timer operation when finished

                lifecycleScope.launch {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        Toast.makeText(applicationContext, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show()
                        finish()
                        return@launch
                    } else {
                        try {
                            jackpotLandingViewModel.listGamesAPI(gameId)
                        } catch (e: Exception) {
                            // Here, unlike onCreate, a failure closes the screen and shows a short
                            // toast instead of a dialog.
                            finish()
                            Toast.makeText(this@JackpotLandingActivity,getString(R.string.please_try_again_later),Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }.start()
    }

    /**
     * Runs on every destroy, including recreation after a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.cancel()
        // The exit listener is told only when the screen finishes (not when a configuration change
        // recreates it), for a launch from an individual game that did not move on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame && !InitiateGame.redirectedToRewards) {
            InitiateGame.exitListener?.onExited("")
        }
    }
}
