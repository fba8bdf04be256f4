/*
 * Runs a shake-to-open game screen: it loads one game's details, lets the player press play and
 * shake the phone, then runs the execute call and plays a box-opening animation chain that ends in
 * a completion dialog. Two LiveData streams on the view model drive the UI. gameResponse feeds
 * getListGame, which sets the labels, enables or disables play, and may start an unlock countdown.
 * executeResponse feeds handleShake, which stores the result and starts the opening animations.
 * setAnimation() must run before any shake, because setAnimation(duration) only retunes and wires
 * up the animations it loaded. The accelerometer listener is registered in onResume and removed in
 * onPause.
 */
package com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.databinding.ActivityShakeAndWinBinding
import com.talvemex.gamification.sensor.ShakeDetector
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class ShakeAndWinActivity : BaseActivity() {

    lateinit var binding: ActivityShakeAndWinBinding
    lateinit var shakeAndWinViewModel: ShakeAndWinViewModel
    /**
     * True from the play click until the first shake above the threshold is handled, so each play
     * leads to at most one execute call.
     */
    var isPlayInitiated = false
    private lateinit var apiService: ApiService
    /**
     * Unlock countdown. onDestroy cancels it so its ticks stop writing to the view and its
     * onFinish no longer reloads the list.
     */
    var mTimer: CountDownTimer? = null
    /**
     * capAnimation and boxAnimation are assigned twice in setAnimation(): first to the idle wave
     * animations, then to the opening ones that handleShake starts later.
     */
    var capAnimation: Animation? = null
    var translateAnimation: Animation? = null
    var boxAnimation: Animation? = null
    var crackAnimation: Animation? = null
    var gameId: String? = null
    var isShakeInitiated = false
    private var mAccelerometer: Sensor? = null
    private var mSensorManager: SensorManager? = null
    private var mShakeDetector: ShakeDetector? = null
    /**
     * Stays an empty response until an execute answer with SC0000 or SC0001 arrives. The crack and
     * sparkle listeners read it, so an empty responseObject ends the chain without a dialog.
     */
    private var gameResponse: ExecuteResponse = ExecuteResponse()
    /**
     * Cleared when the opening starts. Only the failure branches of handleShake set it back to
     * true.
     */
    private var allowBackPress: Boolean = true
    /**
     * Default prefix for the countdown text. It is replaced when the game list carries
     * UnlockGameLabel.
     */
    var gameWillUnlock = "The game will unlock in"
    /**
     * Holds the chancesRemainingLabel value so it can be shown again once the lifetime limit is
     * finished. If a later response lacks the key, it keeps the value from an earlier one.
     */
    var chancesRemaining = ""
    var bgColor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every API call on this screen passes this id with !!, so a missing extra fails each of
        // them.
        gameId = intent.getStringExtra("gameId")
        binding = ActivityShakeAndWinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = Repository.client.create(ApiService::class.java)
        val factory = MyViewModelFactory(apiService)
        // The factory hands the service to the view model. The view model survives configuration
        // changes, while the activity and its observers are recreated.
        shakeAndWinViewModel = ViewModelProvider(this, factory)[ShakeAndWinViewModel::class.java]
        // Offline, the screen closes with a toast. Otherwise, a failing list call shows a blocking
        // alert whose OK button closes the screen.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                this@ShakeAndWinActivity.finish()
            } else {
                try {
                    shakeAndWinViewModel.listGamesAPI(gameId!!)
                } catch (e: Exception) {
                    // The alert is built unless the activity is already destroyed, also while
                    // onCreate still runs (a missing game id fails before any suspension).
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        AlertDialog.Builder(this@ShakeAndWinActivity)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.no_active_games_available)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                dialog.dismiss()
                                this@ShakeAndWinActivity.finish()
                            }.show()
                    }
                }
            }
        }

        // The observers are attached after the launch. LiveData only delivers once the activity is
        // started, and then hands over the latest value, so a response that arrives early is not
        // lost.
        getListGame()
        binding.backBtn.setOnClickListener {
            finish()
        }
        handleShake()
        // Must run before any setAnimation(duration), which only changes durations and listeners on
        // animations loaded here.
        setAnimation()
        // The sensor objects are created here, before onResume first registers the detector with
        // them.
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = mSensorManager!!
            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mShakeDetector = ShakeDetector()
        // Pressing play swaps the button row for the shake prompt and arms the shake listener.
        // Shakes only count while the detector is registered, which is between onResume and
        // onPause.
        binding.playBtn.setOnClickListener {
            binding.buttonLayout.visibility = View.GONE
            binding.shakeIcon.visibility = View.VISIBLE
            binding.phoneMsg.visibility = View.VISIBLE
            isPlayInitiated = true
            mShakeDetector!!.setOnShakeListener(object : ShakeDetector.OnShakeListener {
                @SuppressLint("ResourceType")
                override fun onShake(gForce: Float) {
                    // Only a shake above 3 counts while armed; exactly 3.0 is ignored. For
                    // example, gForce 3.2 picks 400 ms, exactly 4.5 also picks 400 ms because that
                    // range is tested first and includes its end, and 5.0 picks 350 ms.
                    if (gForce > 3 && isPlayInitiated) {
                        binding.title.visibility = View.GONE
                        binding.description.visibility = View.GONE
                        binding.phoneMsg.visibility = View.GONE
                        binding.shakeIcon.visibility = View.GONE
                        // Stronger shakes play the opening animation faster
                        if(gForce in 2.0 .. 3.0){
                            setAnimation(500)
                        }else if(gForce in 3.0 .. 4.5){
                            setAnimation(400)
                        }else if(gForce > 4.5 ){
                            setAnimation(350)
                        }
                        // Disarms the listener so later shakes during the same play cannot start
                        // another execute call.
                        isPlayInitiated = false
                    }
                }
            })

        }
    }

    /**
     * Runs executeEvent for gameId. Offline, or when the call throws, the screen closes with a
     * toast. No return value is read here, so the outcome can only reach the screen through the
     * view model's observed data.
     */
    private fun callAPI() {
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                this@ShakeAndWinActivity.finish()
            } else {
                try {
                    shakeAndWinViewModel.executeEvent(gameId!!)
                } catch (e: Exception) {
                    finish()
                    Toast.makeText(
                        this@ShakeAndWinActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    @SuppressLint("SuspiciousIndentation")
    private fun getListGame() {
        // Renders only the first game of an SC0000 response. Any other code, or an empty game
        // list, leaves the screen as laid out.
        shakeAndWinViewModel.gameResponse.observe(this, Observer {

            try {
                if (it.respCode == "SC0000") {

                    if (it.responseDetail.games.isNotEmpty()) {

                        binding.title.text =
                            it.responseDetail.games[0].displayDetails.name
                        binding.description.text =
                            it.responseDetail.games[0].displayDetails.description
                        var isLifeTimeFinished = false
                        // Keys are matched one at a time. CHANCE_REMAINING and
                        // LIFE_TIME_LIMIT_FINISHED must match exactly, while the label keys ignore
                        // case. The button state set in this loop can still be overridden after
                        // it.
                        it.responseDetail.games[0].additionalData.forEach { data ->

                            if (data.key == "CHANCE_REMAINING") {
                                // A value of "0" disables play. Any other value, including one
                                // that is not a number, enables it.
                                if (data.value == "0") {
                                    binding.playBtn.isEnabled = false
                                    binding.playBtn.backgroundTintList =
                                        ColorStateList.valueOf(getColor(R.color.disabled_grey));
                                    binding.playBtn.setTextColor(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.disabled_btn_text
                                        )
                                    )
                                } else {
                                    binding.playBtn.isEnabled = true
                                    binding.playBtn.backgroundTintList =
                                        ColorStateList.valueOf(getColor(R.color.orange_btn));
                                    binding.playBtn.setTextColor(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.white
                                        )
                                    )
                                }
                                binding.chancesText.setTextColor(getColor(R.color.chance_text_color))

                            } else if (data.key == "LIFE_TIME_LIMIT_FINISHED") {
                                // Only a value equal to true, ignoring case, counts. If the key
                                // appears twice, the last one wins.
                                isLifeTimeFinished = data.value.equals("true", true)
                            } else if (data.key.equals("CTA_Play_Button", true)) {
                                binding.playBtn.text = data.value
                            } else if (data.key.equals("ShakeIntroBottomTitleLabel", true)) {
                                binding.phoneMsg.text = data.value
                            } else if (data.key.equals("chancesRemainingLabel", true)) {
                                binding.chancesText.text = data.value
                                chancesRemaining = data.value
                            } else if (data.key.equals("UnlockGameLabel", true)) {
                                gameWillUnlock = data.value
                            }
                        }
                        // The lifetime check is tested before Locked, so a finished game whose
                        // status is Locked gets no countdown. When neither case holds, the button
                        // stays as CHANCE_REMAINING left it.
                        if (isLifeTimeFinished) {
                            binding.chancesText.text = chancesRemaining
                            binding.playBtn.isEnabled = false
                            binding.playBtn.backgroundTintList =
                                ColorStateList.valueOf(getColor(R.color.disabled_grey));
                            binding.playBtn.setTextColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.disabled_btn_text
                                )
                            )
                        } else if (it.responseDetail.games[0].executionStatus.equals(
                                "Locked",
                                true
                            )
                        ) {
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
                            // For a Locked game, the chances line turns into the countdown. The
                            // countdown is measured from the server's currentTime, not the device
                            // clock.
                            startTimer(
                                it.responseDetail.games[0].executionPeriod!!.startDateTime,
                                it.responseDetail.games[0].currentTime,
                                it.responseDetail.games[0].executionStatus
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // A null executionPeriod or an unparsable date end up here and
                // leave the screen as it was.
                e.printStackTrace()
            }
        })
    }


    private fun handleShake() {
        // SC0000 and SC0001 both play the opening. The crack listener later uses the code to
        // choose between the sparkle (SC0000) and showing the dialog directly (SC0001). Any other
        // code closes the screen.
        shakeAndWinViewModel.executeResponse.observe(this, Observer {
            try {
                if (it.respCode == "SC0000" || it.respCode == "SC0001") {
                    // From here on, both the on-screen back button and system back are blocked.
                    binding.backBtn.isEnabled = false
                    allowBackPress = false

                    gameResponse = it
                    // These fields hold the opening animations loaded second in setAnimation(),
                    // with the durations chosen from the shake strength.
                    binding.box.startAnimation(boxAnimation)
                    binding.cap.startAnimation(capAnimation)
                    binding.phoneMsg.visibility = View.GONE
                    binding.shakeIcon.visibility = View.GONE
                }
                else {
                    binding.backBtn.isEnabled = true
                    allowBackPress = true
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            } catch (e: Exception) {
                binding.backBtn.isEnabled = true
                allowBackPress = true
                e.printStackTrace()
                Toast.makeText(
                    this@ShakeAndWinActivity,
                    getString(R.string.please_try_again_later), Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    /**
     * While blocked, system back is swallowed. The on-screen back button is disabled separately
     * through backBtn.isEnabled.
     */
    override fun onBackPressed() {
        if (allowBackPress) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        // The exit listener fires only when the screen finishes (a configuration change recreates
        // it), for a game launched on its own that did not go on to rewards.
        if (isFinishing && InitiateGame.fromIndividualGame && !InitiateGame.redirectedToRewards) {
            InitiateGame.exitListener?.onExited("")
        }
    }

    override fun onPause() {
        // The detector is unregistered before super, so it gets no readings while paused. onResume
        // registers it again.
        mSensorManager!!.unregisterListener(mShakeDetector)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // SENSOR_DELAY_GAME asks for faster sampling than the default UI rate, so short shakes are
        // caught.
        mSensorManager!!.registerListener(
            mShakeDetector, mAccelerometer,
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    /**
     * Starts execute and sets the opening speed to duration ms. Chain: box ends, then capDown plays
     * the crack, then the sparkle or the dialog follows. When offline, only a toast is shown.
     */
    fun setAnimation(duration: Int) {
        // The online check runs again here. Offline, no call is made and the animations keep their
        // old durations and listeners.
        if (NetworkUtils.isNetworkConnected(applicationContext)) {
            callAPI()
            // For example, a shake of 4.0 gives 400 ms to the translate, cap and box animations.
            // The crack animation keeps the duration from its resource.
            if (translateAnimation != null) {
                translateAnimation!!.setDuration(duration.toLong())
            }
            if (capAnimation != null) {
                capAnimation!!.setDuration(duration.toLong())
            }
            if (boxAnimation != null) {
                boxAnimation!!.setDuration(duration.toLong())
            }
            // When the box animation ends, the crack takes over: the closed cap is hidden and the
            // broken cap plays crackAnimation.
            boxAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.cap.visibility = View.GONE
                    binding.capDown.visibility = View.VISIBLE
                    binding.capDown.startAnimation(crackAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            crackAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // With an empty responseObject, the chain stops here and no dialog appears.
                    if (gameResponse.responseObject.isNotEmpty()) {
                        if (gameResponse.respCode == "SC0000") {
                            binding.sparkleAnim.visibility = View.VISIBLE
                            binding.sparkleAnim.playAnimation()
                        } else {
                                try {
                                    Handler().postDelayed({
                                        // The check is repeated because the delayed post runs
                                        // later and reads gameResponse as it is at that time.
                                        if (gameResponse.responseObject.isNotEmpty()) {
                                            var completionDialog = CompletionDialogFragment()
                                            completionDialog.setCancelable(false)
                                            completionDialog.setGameType("ShakeNWin")
                                            completionDialog.setUpData(
                                                gameResponse.respCode == "SC0000",
                                                gameResponse
                                            )
                                            completionDialog.show(
                                                supportFragmentManager,
                                                completionDialog.tag
                                            )
                                        }
                                    }, 500)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            // When the sparkle ends, the dialog opens as a win, again 500 ms later. The SC0000
            // check keeps it closed for other codes.
            var listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (gameResponse.responseObject.isNotEmpty()) {
                        if (gameResponse.respCode == "SC0000") {
                            try {
                                Handler().postDelayed({
                                    if (gameResponse.responseObject.isNotEmpty()) {
                                        var completionDialog = CompletionDialogFragment()
                                        completionDialog.setCancelable(false)
                                        completionDialog.setGameType("ShakeNWin")
                                        completionDialog.setUpData(
                                            gameResponse.respCode == "SC0000",
                                            gameResponse
                                        )
                                        completionDialog.show(
                                            supportFragmentManager,
                                            completionDialog.tag
                                        )
                                    }
                                }, 500)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }
            // addAnimatorListener adds to the existing listeners rather than replacing them, so
            // each call of this method attaches one more listener to sparkleAnim.
            binding.sparkleAnim.addAnimatorListener(listener)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.please_check_your_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Loads two sets of animations. The wave animations start at once as the idle motion on box
     * and cap. The same fields are then pointed at the opening animations, and the views keep
     * running the waves.
     */
    private fun setAnimation() {
        boxAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_box_animation)
        capAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_cap_animation)
        binding.box.startAnimation(boxAnimation)
        binding.cap.startAnimation(capAnimation)

        translateAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.transalte_left_to_right
        )
        capAnimation =
            AnimationUtils.loadAnimation(this, R.anim.cap_animation)
        boxAnimation = AnimationUtils.loadAnimation(this, R.anim.box_animation)
        // crackAnimation gets its end listener only in setAnimation(duration).
        crackAnimation = AnimationUtils.loadAnimation(this, R.anim.egg_crack_transition)
    }

    // Counts down until the game unlocks, then reloads the game list
    private fun startTimer(startDateTime: String, currentDateTime: String, executionStatus: String) {
        // The pattern names no zone, so the default locale and time zone apply. Both strings go
        // through this one formatter, and only their difference is used.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val startDateTime = formatter.parse(startDateTime)
        val currentDateTime = formatter.parse(currentDateTime)

        // A start not later than the current time starts no timer: its onFinish would reload the
        // same Locked game at once, without end.
        val timerValue = startDateTime.time - currentDateTime.time
        if (timerValue <= 0) return
        // Ticks every 1000 ms, counting down from timerValue. The first tick fires on start, so
        // the text updates without waiting a second.
        mTimer = object : CountDownTimer(timerValue, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // For example, 3,725,400 ms left gives 3725 s, 62 min and 1 h, shown as 01:02:05.
                // Hours do not wrap, so 100 h shows as 100:00:00.
                val seconds = millisUntilFinished / 1000
                val minutes = seconds / 60
                val hours = minutes / 60

                val formattedTime = String.format(
                    "%02d:%02d:%02d",
                    hours,
                    minutes % 60,
                    seconds % 60
                )
                binding.chancesText.text = gameWillUnlock + " " + formattedTime
            }
            override fun onFinish() {
                // Reloads the game list when the countdown ends, so the observer in getListGame
                // can redraw the screen and enable play once the game is no longer Locked.
                this@ShakeAndWinActivity.lifecycleScope.launch {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.please_check_your_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                        this@ShakeAndWinActivity.finish()
                    } else {
                        try {
                            shakeAndWinViewModel.listGamesAPI(gameId!!)
                        } catch (e: Exception) {
                            // Unlike the load in onCreate, a failure here closes the screen with a
                            // toast instead of showing the alert.
                            finish()
                            Toast.makeText(
                                this@ShakeAndWinActivity,
                                getString(R.string.please_try_again_later),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

        }
        mTimer!!.start()
    }
}
