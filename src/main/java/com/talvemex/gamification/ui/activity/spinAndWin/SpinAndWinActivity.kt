/*
 * Runs a spin-the-wheel game screen. On creation it fetches the game listing and then its offers
 * through SpinViewModel, and three LiveData observers turn those responses into button state, a
 * countdown for locked games and the wheel's segments. Pressing spin calls executeEvent. Its
 * result picks the segment to land on by matching the reward id against the offer list, records a
 * win or a loss, and runs the MotionLayout transition. Near the end of that transition the wheel
 * spins to the chosen index. When it stops, a win plays confetti before the completion dialog, and
 * a loss shows the dialog after one second.
 */
package com.talvemex.gamification.ui.activity.spinAndWin

import android.animation.Animator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.DummyOffer
import com.talvemex.gamification.databinding.ActivitySpinAndWinBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.AppUtils
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import rubikstudio.library.model.LuckyItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class SpinAndWinActivity : BaseActivity() {
    lateinit var binding: ActivitySpinAndWinBinding
    private lateinit var spinViewModel: SpinViewModel
    private lateinit var apiService: ApiService
    /**
     * Both lists are filled together in setWheelData, so index i of one matches index i of the
     * other; observeSpinResponse relies on this to turn a reward id into a wheel segment.
     */
    private var luckyItems: ArrayList<LuckyItem>? = null
    private var dummyOffers: ArrayList<DummyOffer>? = null
    /**
     * Segment the wheel is told to stop on: set by observeSpinResponse before the transition
     * starts, and read once the transition passes 80% progress.
     */
    var position: Int = 0
    var completionDialogFragment: CompletionDialogFragment? = null
    var isWinner: Boolean = false
    /**
     * Set to false when spin is pressed; only the error paths in observeSpinResponse set it back
     * to true.
     */
    private var allowBackPress: Boolean = true
    lateinit var gameId: String
    var executionStatus = ""
    /**
     * Label taken from chancesRemainingLabel; it is written back to chancesText when the lifetime
     * limit is finished, over any countdown text.
     */
    var chancesRemaining = ""
    /**
     * Prefix for the countdown text; an UnlockGameLabel entry in the listing replaces this
     * default.
     */
    var gameWillUnlock = "The game will unlock in"
    var spinNowText = ""
    /**
     * Held so onDestroy can cancel it; otherwise onTick and onFinish would keep touching views and
     * refetching after the screen is gone.
     */
    var mTimer: CountDownTimer? = null
    var bgColor: String = ""

    /**
     * Back is swallowed while a spin is in progress; otherwise it is handed to the dispatcher.
     */
    override fun onBackPressed() {
        if (allowBackPress)
            onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpinAndWinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = Repository.client.create(ApiService::class.java)
        spinViewModel = ViewModelProvider(
            this, MyViewModelFactory(apiService)
        ).get(SpinViewModel::class.java)
        // Touch is off so the wheel moves only through the targeted spin started by the
        // transition, never by a user fling.
        binding.spinWheel.setTouchEnabled(false)
        // One dialog instance is made here and reused; it cannot be dismissed by the user, and
        // setUpData fills it for a win or a loss once the spin result arrives.
        completionDialogFragment = CompletionDialogFragment()
        completionDialogFragment?.setCancelable(false)
        completionDialogFragment?.setGameType("SpinNWin")
        animationFlowSetup()
        // The screen cannot work without a game id; a missing extra throws here.
        gameId = this.intent.getStringExtra("gameId")!!
        // The spin button is disabled and back is blocked before the request is sent; the button
        // is enabled again only when the transition completes back at R.id.start.
        binding.spinBtn.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                binding.buttonLayout.visibility = View.GONE
                binding.spinBtn.isEnabled = false
                allowBackPress = false
                lifecycleScope.launch {
                    // The result is not returned here; it arrives through executeResponse, which
                    // observeSpinResponse handles.
                    spinViewModel.executeEvent(gameId)
                }
            } else {
                binding.buttonLayout.visibility = View.VISIBLE
                Toast.makeText(
                    this, getString(R.string.please_check_your_internet_connection), Toast
                        .LENGTH_SHORT
                ).show()
            }
        }
        binding.backBtn.setOnClickListener {
            if (allowBackPress)
                finish()
        }
        // The listing is fetched before the offers. An exception from either one skips the rest
        // and leads to the alert.
        lifecycleScope.launch {
            if (NetworkUtils.isNetworkConnected(applicationContext)) {
                try {
                    spinViewModel.listGamesAPI(gameId)
                    spinViewModel.getOffers(gameId)
                } catch (e: Exception) {
                    // The alert is shown only while the screen is in the foreground; otherwise the
                    // failure is dropped and the screen stays open.
                    if (this@SpinAndWinActivity.lifecycle.currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    ) {
                        val alert = AlertDialog.Builder(this@SpinAndWinActivity).setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available).setCancelable(false);
                        alert.setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        }.show();
                    }
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                // With no network at start the screen closes at once.
                finish()
            }
        }
        // The observers are registered after the launch, but LiveData hands an observer its latest
        // value when the observer becomes active, so no response is missed.
        getListGame()
        setWheelData()
        observeSpinResponse()

    }

    private fun animationFlowSetup() {
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            // onTransitionChange fires on many frames; this flag makes the spin start once per
            // transition and is reset when the transition completes.
            var firstTime = true
            override fun onTransitionCompleted(motionLayout: MotionLayout?, current: Int) {
                firstTime = true
                if (current == R.id.start) {
                    binding.spinBtn.isEnabled = true
                }

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float
            ) {
                // Example: frames at progress 0.5 and 0.8 do nothing, the frame at 0.81 starts the
                // spin to position, and later frames skip because the flag is now false.
                if (firstTime && progress > 0.8) {
                    firstTime = false
                    binding.spinWheel.startLuckyWheelWithTargetIndex(position)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float
            ) {
            }
        })


        // The stop index is not used; the outcome comes from isWinner, which was set before the
        // spin began.
        binding.spinWheel.setLuckyRoundItemSelectedListener { index ->

            if (isWinner) {
                binding.confettiLottie.visibility = View.VISIBLE
                binding.confettiLottie.playAnimation()
            } else {
                // On a loss the dialog appears one second after the wheel stops; on a win the
                // confetti listener below shows it when the animation ends.
                Handler(Looper.getMainLooper()).postDelayed({
                    completionDialogFragment?.show(
                        supportFragmentManager, completionDialogFragment?.tag
                    )
                }, 1000)
            }


        }
        binding.confettiLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.confettiLottie.visibility = View.GONE
                completionDialogFragment?.show(
                    supportFragmentManager, completionDialogFragment?.tag
                )
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    private fun getListGame() {
        spinViewModel.gameResponse.observe(this) { game ->
            try {
                // Only a success code with at least one game updates the UI, and only the first
                // game is used.
                if (game.respCode == "SC0000" && game.responseDetail.games.isNotEmpty()) {
                    val firstGame = game.responseDetail.games[0]
                    executionStatus = firstGame.executionStatus
                    binding.spinText.text = firstGame.displayDetails.name
                    binding.spinDescription.text = firstGame.displayDetails.description
                    var lifeTimeLimitFinished = false
                    // CHANCE_REMAINING and LIFE_TIME_LIMIT_FINISHED must match exactly; the three
                    // label keys match ignoring case.
                    for (data in firstGame.additionalData) {
                        if (data.key == "CHANCE_REMAINING") {
                            // This is a string comparison. Example: "0" disables and greys the
                            // button, while "2" enables it in orange.
                            if (data.value == "0") {
                                binding.spinBtn.isEnabled = false
                                binding.spinBtn.backgroundTintList =
                                    ColorStateList.valueOf(
                                        getColor(
                                            R.color.disabled_grey
                                        )
                                    )
                                binding.spinBtn.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext, R.color.disabled_btn_text
                                    )
                                )
                            } else {
                                binding.spinBtn.isEnabled = true
                                binding.spinBtn.backgroundTintList =
                                    ColorStateList.valueOf(
                                        getColor(
                                            R.color.orange_btn
                                        )
                                    )
                                binding.spinBtn.setTextColor(
                                    ContextCompat.getColor(
                                        applicationContext, R.color.white
                                    )
                                )
                            }
                            binding.chancesText.setTextColor(getColor(R.color.chance_text_color))
                        } else if (data.key == "LIFE_TIME_LIMIT_FINISHED") {
                            // Only "true", in any case, counts as finished; any other value, or no
                            // entry at all, leaves it false.
                            lifeTimeLimitFinished = data.value.toBoolean()
                        } else if (data.key.equals("CTA_Play_Button", true)) {
                            spinNowText = data.value
                        } else if (data.key.equals("chancesRemainingLabel", true)) {
                            binding.chancesText.text = data.value
                            chancesRemaining = data.value
                        } else if (data.key.equals("UnlockGameLabel", true)) {
                            gameWillUnlock = data.value
                        }
                    }
                    // spinNowText is a field, so a value from an earlier response is kept if a
                    // later listing omits the key.
                    if (spinNowText.isNotEmpty())
                        binding.spinBtn.text = spinNowText
                    else
                        binding.spinBtn.text = getString(R.string.play_now)
                    // A finished lifetime limit takes priority over Locked. Either branch
                    // overrides the button state set from CHANCE_REMAINING; with neither, that
                    // state stands.
                    if (lifeTimeLimitFinished) {
                        binding.chancesText.text = chancesRemaining
                        binding.spinBtn.isEnabled = false
                        binding.spinBtn.backgroundTintList =
                            ColorStateList.valueOf(
                                getColor(
                                    R.color.disabled_grey
                                )
                            )
                        binding.spinBtn.setTextColor(
                            ContextCompat.getColor(
                                applicationContext, R.color.disabled_btn_text
                            )
                        )
                    } else if (game.responseDetail.games[0].executionStatus.equals("Locked", true)) {
                        binding.spinBtn.isEnabled = false
                        binding.spinBtn.backgroundTintList =
                            ColorStateList.valueOf(
                                getColor(
                                    R.color.disabled_grey
                                )
                            )
                        binding.spinBtn.setTextColor(
                            ContextCompat.getColor(
                                applicationContext, R.color.light_grey
                            )
                        )
                        binding.chancesText.setTextColor(getColor(R.color.jwy_yellow))
                        // A null execution period or a date that cannot be parsed throws here. The
                        // catch below only prints it, so the button stays disabled with no
                        // countdown.
                        startTimer(
                            game.responseDetail.games[0].executionPeriod!!.startDateTime,
                            game.responseDetail.games[0].currentTime,
                            game.responseDetail.games[0].executionStatus
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }


    private fun observeSpinResponse() {
        spinViewModel.executeResponse.observe(this) { execute ->
            try {
                position = 0;
                // The loop runs over the wheel's size and reads the offers at each index. If
                // several offers match, the last one wins; with no match the wheel lands on 0.
                // Example: offer ids [A, B, C] and achievement B give position 1.
                for (i in 0..<luckyItems!!.size) {
                    if (execute.responseObject[0].achievmentId.equals(dummyOffers!![i].rewardId))
                        position = i;

                }

                // SC0000 is a win and SC0001 a loss; any other code stops here without spinning.
                when (execute.respCode) {
                    "SC0000" -> {
                        // isWinner picks the confetti path when the wheel stops; a loss clears it.
                        isWinner = true
                        completionDialogFragment?.setUpData(true, execute)
                    }

                    "SC0001" -> {
                        isWinner = false
                        completionDialogFragment?.setUpData(false, execute)
                    }

                    else -> {
                        Toast.makeText(
                            this, getString(R.string.please_try_again_later), Toast.LENGTH_SHORT
                        ).show()
                        // Neither a win nor a loss: the wheel does not spin, and back leaves.
                        allowBackPress = true
                        return@observe
                    }
                }
                // This starts the transition; its listener spins the wheel near the end, and the
                // wheel's stop listener then finishes the flow.
                binding.motionLayout.transitionToEnd()
            } catch (e: Exception) {
                e.printStackTrace();
                // Back is allowed again, but the spin button stays disabled and the button layout
                // stays hidden.
                allowBackPress = true

            }


        }
    }

    private fun setWheelData() {
        spinViewModel.offerResponse.observe(this) { offers ->
            try {
                // Both lists are rebuilt on every emission, so they always match the latest offer
                // response.
                luckyItems = ArrayList()
                dummyOffers = ArrayList()
                if (offers.respCode == "SC0000" && !offers.offers.isNullOrEmpty()) {
                    val offersList = offers.offers
                    offersList.forEachIndexed { index, offer ->
                        val actualIndex = index + 1
                        // Colors follow the 1-based index mod 3. Example: 3 offers give green,
                        // orange, yellow. With 4 offers the third turns green and the fourth
                        // orange, giving green, orange, green, orange. With 7 offers the seventh
                        // turns orange, giving green, orange, yellow, green, orange, yellow,
                        // orange.
                        val color = when (actualIndex % 3) {
                            0 -> {
                                if (offers.offers.size == 4)
                                    ContextCompat.getColor(applicationContext, R.color.jwy_green)
                                else
                                    ContextCompat.getColor(applicationContext, R.color.jwy_yellow)
                            }


                            2 -> {
                                ContextCompat.getColor(applicationContext, R.color.jwy_orange)
                            }

                            else -> {
                                if ((offers.offers.size == 4 && index == 3) || (offers.offers.size == 7 && index == 6))
                                    ContextCompat.getColor(applicationContext, R.color.jwy_orange)
                                else
                                    ContextCompat.getColor(applicationContext, R.color.jwy_green)
                            }
                        }


                        luckyItems?.add(
                            LuckyItem(
                                AppUtils.getRewardsPngIcon(offer.rewardType), color,
                            )
                        )
                        dummyOffers?.add(DummyOffer(offer.rewardId, offer.rewardTitle))
                    }
                    binding.spinWheel.setData(luckyItems)
                    // The stop angle is 270 degrees for Arabic and 90 degrees for every other
                    // language.
                    if (InitiateGame.language == "AR")
                        binding.spinWheel.setStopAngle(270f)
                    else
                        binding.spinWheel.setStopAngle(90f)
                    binding.spinWheel.setTouchEnabled(false)
                    binding.spinWheel.setRound(6)
                    binding.spinWheel.setBorderWidth(1)
                    binding.spinWheel.setBorderColor(
                        ContextCompat.getColor(
                            applicationContext, R.color.black_background
                        )
                    )
                } else {
                    // Without offers there is nothing to spin, so the button is disabled and the
                    // alert closes the screen when confirmed.
                    binding.spinBtn.isEnabled = false
                    binding.spinBtn.backgroundTintList =
                        ColorStateList.valueOf(getColor(R.color.disabled_grey))
                    binding.spinBtn.setTextColor(
                        ContextCompat.getColor(
                            applicationContext, R.color.disabled_btn_text
                        )
                    )
                    val alert =
                        AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(R.string.no_offers_available).setCancelable(false);
                    alert.setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }.show();
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }


    private fun startTimer(startDate: String, currentDate: String, executionStatus: String) {
        // Both times are parsed with the same pattern and the same default time zone, so the
        // difference is their wall-clock gap. A string in another format throws ParseException to
        // the caller.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val start: Date = sdf.parse(startDate)
        val current: Date = sdf.parse(currentDate)
        // Example: start 12:00:00 and current 11:58:30 give 90000 ms, so the timer runs for 90
        // seconds.
        val difference = start.time - current.time;
        // A start time already reached starts no timer: its onFinish would fetch the same Locked
        // game again at once, without end.
        if (difference <= 0) return
        // The timer ticks once per second. When it finishes it refetches only the listing, and the
        // gameResponse observer then updates the button again.
        mTimer = object : CountDownTimer(difference, 1000) {
            override fun onFinish() {
                lifecycleScope.launch {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.please_check_your_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                        return@launch
                    }
                    try {
                        spinViewModel.listGamesAPI(gameId)
                    } catch (e: Exception) {

                        // A failed refetch closes the screen before the toast is shown.
                        finish()
                        Toast.makeText(
                            this@SpinAndWinActivity,
                            getString(R.string.please_try_again_later),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms gives 3725 s, 62 min and 1 h, shown as "01:02:05". Hours do
                // not wrap, so 100 hours or more shows three digits.
                val seconds = millisUntilFinished / 1000
                val minutes = seconds / 60
                val hours = minutes / 60

                val formattedTime: String =
                    String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                binding.chancesText.text = "$gameWillUnlock $formattedTime"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from refetching after the screen is destroyed.
        mTimer?.cancel()
        // The exit listener is notified only when the screen finishes (a configuration change
        // recreates it), the game was opened on its own and the user was not sent on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame && !InitiateGame.redirectedToRewards)
            InitiateGame.exitListener?.onExited("")

    }


}
