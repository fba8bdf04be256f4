/*
 * Runs a timed guess-the-image quiz. The JSON in the guessList extra is parsed into questions, and
 * each question is shown on its own ViewPager2 page. A CountDownTimer drives the progress bar and
 * the clock. Each chosen option is added to a shared SurveySubmitRequest and counted if correct.
 * Answering the last question, pressing back or running out of time all lead to the timer's
 * onFinish, which records time used and correct answers and, after one second, submits them
 * through GuessWinViewModel, whose observed response opens a CompletionDialogFragment.
 */
package com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinGame

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Constants
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.GuessResponse
import com.talvemex.gamification.api.model.SurveySubmitRequest
import com.talvemex.gamification.databinding.ActivityGuessAndWinGameBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.GuessAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class GuessAndWinGameActivity : BaseActivity(), GuessAdapter.OptionSelectedListener {
    lateinit var binding: ActivityGuessAndWinGameBinding
    lateinit var adapter: GuessAdapter
    lateinit var guessWinViewModel: GuessWinViewModel
    private lateinit var apiService: ApiService
    lateinit var guessData: GuessResponse
    /**
     * timeInSecond holds seconds elapsed and timeRemaining holds seconds left. Both are refreshed
     * on every 100 ms tick, and onFinish reports timeInSecond as the time used.
     */
    var timeInSecond: Long = 0
    var timeRemaining: Long = 0
    var correctAnswers: Int = 0
    lateinit var gameId: String
    var guessList: String = ""
    var cdTimer: CountDownTimer? = null
    lateinit var guessSubmitRequest: SurveySubmitRequest
    /**
     * hasBackPressed lets the back_button entry be added only once. allowBackPress becomes false
     * as soon as onFinish runs, so later back presses do nothing.
     */
    private var hasBackPressed = false
    private var allowBackPress = true

    // Sample guess payload
    private fun getGuessData(): String {
        return "{\"questionType\":\"Guess\",\"timeToComplete\":42,\"numberOfQuestions\":2,\"questionaire\":[{\"questionId\":\"46\",\"question\":\"Guess the logo\",\"image\":\"https://tmpfiles.nohat.cc/nohat.png\",\"options\":[{\"optionId\":71,\"option\":\"Instagram\",\"correctAnswer\":true},{\"optionId\":72,\"option\":\"LinkedIn\",\"correctAnswer\":false}]},{\"questionId\":\"47\",\"question\":\"Guess the logo\",\"image\":\"https://tmpfiles.nohat.cc/m2i8H7b1H7i8d3K9.png\",\"options\":[{\"optionId\":73,\"option\":\"Microsoft\",\"correctAnswer\":false},{\"optionId\":74,\"option\":\"Apple\",\"correctAnswer\":true}]}],\"id\":\"16\"}"
    }
    private fun getGuessResponse() {
        try {
           // Any parse or setup failure is only printed, which leaves the screen without questions
           // or a running timer.
           guessData = Gson().fromJson(this.guessList, GuessResponse::class.java)
            // The request is created before the timer starts because option answers, back presses
            // and onFinish all write into it.
            guessSubmitRequest= SurveySubmitRequest()
            guessSubmitRequest.id=guessData.id
            guessSubmitRequest.totalQuestions=guessData.numberOfQuestions.toString()
            startTimer(guessData.timeToComplete)
            adapter = GuessAdapter(this, guessData.questionaire)
            adapter.setUpListener(this)
            binding.viewPager.adapter = adapter
            // Swiping is disabled, so pages change only through setCurrentItem in
            // onOptionSelected.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.isUserInputEnabled = false
            // The empty configuration lambda leaves the tabs without text or icons.
            TabLayoutMediator(binding.guessIndicator, binding.viewPager) { tab, position ->
            }.attach()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun observeGuessSubmitResponse() {
        guessWinViewModel.executeResponse.observe(this) {
            try {
                binding.progressLoader.visibility = View.GONE
                // When resultShown() reports true, no further completion dialog is shown.
                if (resultShown()) return@observe
                val dialog = CompletionDialogFragment()
                dialog.isCancelable = false
                dialog.setGameType("Jackpot")
                // The success flag is true only when respCode equals "SC0000"; the full response
                // is passed along with it.
                dialog.setUpData(it.respCode == "SC0000", it)
                dialog.show(supportFragmentManager, dialog.tag)

            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while showing the result closes the game with RECREATE_CODE as the
                // result.
                setResult(Constants.RECREATE_CODE)
                finish()
            }
        }
    }

    private fun startTimer(timeToComplete: Int) {
        // Progress is measured in milliseconds, so a 42-second game gives the bar a max of 42000.
        binding.progressBar.max =
            TimeUnit.SECONDS.toMillis(timeToComplete.toLong()).toInt()
        cdTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(
                timeToComplete.toLong()
            ), 100
        ) {
            // Example with timeToComplete 42 and 30500 ms left: whole seconds left truncate to 30,
            // so timeInSecond is 12, the bar shows 42000 − 30500 = 11500, and the clock reads
            // 00:30.
            override fun onTick(millisUntilFinished: Long) {
                timeInSecond = timeToComplete - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                timeRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                binding.progressBar.progress = TimeUnit.SECONDS.toMillis(
                    timeToComplete.toLong()
                )
                    .toInt() - (millisUntilFinished.toInt())
                binding.time.text = String.format(
                    "%02d:%02d",
                    TimeUnit.SECONDS.toMinutes(timeRemaining),
                    TimeUnit.SECONDS.toSeconds(timeRemaining) % 60
                )
            }

            // onFinish is also called directly from onBackPressed and onOptionSelected. Cancelling
            // here stops the countdown that is still running in those cases.
            override fun onFinish() {
                cdTimer?.cancel()
                allowBackPress = false

                guessSubmitRequest.timeUtilized = timeInSecond.toString()
                guessSubmitRequest.correctAnswers = correctAnswers.toString()

                // The mask is made visible before the delayed submit starts.
                binding.maskView.visibility = View.VISIBLE

                val handler = Handler(Looper.getMainLooper())
                // Submission waits one second after the game ends. It then runs in lifecycleScope
                // because submitGuessAnswers is a suspend function.
                handler.postDelayed(Runnable {
                    lifecycleScope.launch {
                        if (NetworkUtils.isNetworkConnected(applicationContext)) {
                            try {
                                binding.progressLoader.visibility = View.VISIBLE
                                guessWinViewModel.submitGuessAnswers(gameId, guessSubmitRequest)
                            } catch (e: Exception) {
                                // On a thrown error, or with no network in the branch below, the
                                // activity finishes with RECREATE_CODE instead of showing the
                                // completion dialog.
                                setResult(Constants.RECREATE_CODE)
                                finish()
                                Toast.makeText(
                                    this@GuessAndWinGameActivity,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.please_check_your_internet_connection),
                                Toast.LENGTH_LONG
                            ).show()
                            setResult(Constants.RECREATE_CODE)
                            finish()
                            return@launch
                        }

                    }
                }, 1000)
            }
        }
        cdTimer?.start()
    }

    /**
     * super is never called, so back never closes the screen directly. The first allowed press
     * tags the request with back_button=true and ends the game through onFinish.
     */
    override fun onBackPressed() {
        if (allowBackPress) {
            if (!hasBackPressed) {
                val additionalData =
                    SurveySubmitRequest.RequestObject.AdditionalData()
                additionalData.key = "back_button"
                additionalData.value = "true"
                guessSubmitRequest.additionalData.add(additionalData)
                hasBackPressed = true
                cdTimer?.onFinish()

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuessAndWinGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are required, and a missing one throws at the !! here.
        gameId = intent.getStringExtra("gameId")!!
        guessList = intent.getStringExtra("guessList")!!

        apiService = Repository.client.create(ApiService::class.java)
        val factory = MyViewModelFactory(apiService)
        guessWinViewModel = ViewModelProvider(this, factory)[GuessWinViewModel::class.java]

        // Questions and timer are set up first because the page callback below reads guessData and
        // adapter.
        getGuessResponse()
        observeGuessSubmitResponse()

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The refresh of the next page is posted so it runs after the current page change. The
            // logo image and question text above the pager follow the selected page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.post {
                    adapter.notifyItemChanged(position + 1)
                }

                Glide.with(this@GuessAndWinGameActivity)
                    .load(guessData.questionaire[position].image)
                    .into(binding.logoImage)
                binding.guessText.text =
                    guessData.questionaire[position].question

            }
        })

        binding.backBtn.setOnClickListener {
            onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks from updating views after the activity is destroyed.
        cdTimer?.cancel()

    }

    /**
     * Each selection appends one questionId/optionId pair to the request.
     */
    override fun onOptionSelected(
        isCorrect: Boolean, questionId: String,
        optionId: String, position: Int
    ) {
        val requestObject =
            SurveySubmitRequest.RequestObject()
        requestObject.questionId = questionId
        requestObject.optionId = optionId
        guessSubmitRequest.requestObject.add(requestObject)

        if (isCorrect) {
            correctAnswers++
        }
        // With two questions, position 1 gives 2 == numberOfQuestions, so the game ends at once.
        // Earlier answers move to the next page after one second.
        if (position + 1 == guessData.numberOfQuestions) {
            cdTimer?.onFinish()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.viewPager.setCurrentItem(
                    position + 1
                )
            }, 1000
            )
        }
    }
}
