/*
 * Shows one prediction question for a match passed in the launching intent, and submits the user's
 * answer. onCreate reads the match, the event labels and the game id from the intent and fills the
 * header views. It then picks one of three input layouts by question type and option count: a
 * two-way pick, a three-way pick with a tie, or a score entry. Tap handlers store the choice in
 * optionId or in the two score fields and reveal the submit area. The submit handler builds a
 * PredictRequest from that state and hands it to the view model, whose predictList reply the
 * observer set up in onCreate turns into a non-cancelable CompletionDialogFragment.
 */
package com.talvemex.gamification.ui.activity.predictNWin.singleScreen

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.api.model.PredictRequest
import com.talvemex.gamification.databinding.ActivityPredictSingleScreenBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class PredictSingleScreenActivity : BaseActivity() {
    private lateinit var binding: ActivityPredictSingleScreenBinding
    private lateinit var apiService: ApiService
    lateinit var predictSingleScreenViewModel: PredictSingleScreenViewModel
    /**
     * Comes from the PREDICT_INFO extra. When that extra is missing this stays null, and the whole
     * title, label and layout setup block in onCreate is skipped.
     */
    private var matchItem: PredictList.PredictionList.EventList.MatchList? = null
    private var additionalData: ArrayList<PredictList.PredictionList.EventList.AdditionalData>? =
        null
    /**
     * Read from the gameId extra and passed with `!!` to submitPredictAns, so a submit without it
     * throws inside the coroutine's try and closes the screen.
     */
    private var gameId: String? = null
    /**
     * Id of the tapped card's option for question type "1". It stays empty until a card handler in
     * setUpTieCaseOnClickListeners or setUpPredict assigns it.
     */
    private var optionId = ""
    /**
     * -1 means no score picked yet. The first plus tap turns it into 0, and the minus button never
     * brings it back below 0.
     */
    private var teamAScore = -1
    private var teamBScore = -1
    /**
     * Taken from the QUESTION_TYPE entry of the first question. "1" means pick an option and "2"
     * means predict a score; any other value shows none of the three input layouts.
     */
    var questionType = ""
    /**
     * Set to "HH:mm" only when the start time parses, otherwise left empty. It is sent with score
     * predictions.
     */
    var matchStartTime = ""
    /**
     * Rebuilt from scratch on every submit tap, so lists from an earlier tap are never appended to
     * again.
     */
    var predictionSubmitRequest: PredictRequest? = null

    /**
     * Defaults that are replaced by values from the AD_DATA extra when matching keys are present.
     */
    var predictInfoLabel = "You cannot change your prediction once you submit"
    var predictSubmitConfirmationLabel = "You cannot change your prediction later. Would you like to submit?"
    var predictSubmitLabel = "Submit"
    var predictScoreLabel = "Predict Score"
    var teamALabel = "Team A"
    var teamBLabel = "Team B"
    var matchTieLabel = "Match Tie"


    /**
     * Shared grayscale filter, applied to the images of options that are not selected.
     */
    var filter: ColorMatrixColorFilter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPredictSingleScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The service is given to MyViewModelFactory, so the view model obtained through
        // ViewModelProvider makes its calls with this client.
        apiService = Repository.client.create(ApiService::class.java)
        val viewModelFactory = MyViewModelFactory(apiService)
        predictSingleScreenViewModel =
            ViewModelProvider(this, viewModelFactory)[PredictSingleScreenViewModel::class.java]
        // Both extras are Serializable objects cast back to the model types. AD_DATA is read even
        // when PREDICT_INFO is absent.
        matchItem = intent.getSerializableExtra("PREDICT_INFO") as PredictList.PredictionList.EventList.MatchList?
        gameId = intent.getStringExtra("gameId")
        additionalData =
            intent.getSerializableExtra("AD_DATA") as ArrayList<PredictList.PredictionList.EventList.AdditionalData>
        val matrix = ColorMatrix()
        matrix.setSaturation(0f) //0 means grayscale
        filter = ColorMatrixColorFilter(matrix)
        binding.backIcon.setOnClickListener {
            finish()
        }
        // Every read below uses questionList[0], so only the first question of the match is shown
        // and answered.
        matchItem?.let {
            binding.title.text = it.eventName
            Glide.with(this)
                .load(it.questionList[0].opponentAImage)
                .into(binding.teamCaptainA)
            Glide.with(this)
                .load(it.questionList[0].opponentBImage)
                .into(binding.teamCaptainB)
            binding.question.text = it.questionList[0].question
            // The loop does not stop at a match, so if QUESTION_TYPE appears more than once, the
            // last value wins.
            for (questionAdditionalData in it.questionList[0].additionalData) {
                if (questionAdditionalData.key.equals(
                        "QUESTION_TYPE",
                        ignoreCase = true
                    )
                ) {
                    questionType = questionAdditionalData.value
                }
            }

            // Keys are matched without regard to case. `continue` skips the remaining checks once
            // a key matches, keys that match nothing are ignored, and a repeated key overwrites
            // the earlier value.
            if (additionalData != null) {
                for (eventAdditionalData in additionalData!!) {
                    if (eventAdditionalData.key.equals("predictSubmit", ignoreCase = true)) {
                        predictSubmitLabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals("predictScore", ignoreCase = true)) {
                        predictScoreLabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals("predictInfo", ignoreCase = true)) {
                        predictInfoLabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals(
                            "predicSubmitConfirmation",
                            ignoreCase = true
                        )
                    ) {
                        predictSubmitConfirmationLabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals("predictTeamA", ignoreCase = true)) {
                        teamALabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals("predictTeamB", ignoreCase = true)) {
                        teamBLabel = eventAdditionalData.value
                        continue
                    }
                    if (eventAdditionalData.key.equals("predictMatchTie", ignoreCase = true)) {
                        matchTieLabel = eventAdditionalData.value
                        continue
                    }
                }
            }


            // The same team labels are written into the views of all three layouts, because which
            // layout becomes visible is only decided below.
            binding.submit.text = predictSubmitLabel
            binding.predictTeamAText.text = teamALabel
            binding.predictTeamBText.text = teamBLabel
            binding.tieTeamAText.text = teamALabel
            binding.tieTeamBText.text = teamBLabel
            binding.scoreTeamAText.text = teamALabel
            binding.scoreTeamBText.text = teamBLabel
            binding.tieText.text = matchTieLabel
            binding.predictScoreText.text = predictScoreLabel
            binding.textPredictInfo.text = predictInfoLabel

            // Type "1" with three options (team A, team B, tie) gets the tie layout, and type "1"
            // with two options gets the plain pick. Type "2" gets score entry whatever the option
            // count. Type "1" with any other count sets up nothing.
            if (questionType == "1" && it.questionList[0].predOptions.size == 3) {
                setUpTieCaseOnClickListeners()
            } else if (questionType == "1" && it.questionList[0].predOptions.size == 2) {
                setUpPredict()
            } else if (questionType == "2") {
                setUpScoreCase()
            }

        }



        // The 24-hour start time is printed as "HH:mm".
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A value whose time part is 19:45:30 formats to "19:45". Indexes 0, 1, 3 and 4 are then
        // the four digits, and index 2 is the colon, which is skipped.
        val simpleTimeFormat: DateFormat = SimpleDateFormat("HH:mm")
        try {
            // If matchItem is null or the string does not parse, the exception is caught. The
            // digit views keep their layout text and matchStartTime stays empty.
            val time = simpleTimeFormat.format(simpleDateFormat.parse(matchItem!!.matchStartTime))
            binding.timeOne.text = time[0].toString()
            binding.timeTwo.text = time[1].toString()
            binding.timeThree.text = time[3].toString()
            binding.timeFour.text = time[4].toString()
            // Rebuilt from the digits, so it holds the same "HH:mm" string that was just shown.
            matchStartTime = "" + time[0] + time[1] + ":" + time[3] + time[4]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registered before the submit listener exists, so any reply posted to predictList after a
        // submit reaches the observer.
        observePredictAPI()

        binding.submit.setOnClickListener {
            // Stops a second tap while a request is under way. Nothing in this class enables the
            // button again; each later path either finishes the screen or shows the dialog.
            binding.submit.isEnabled = false
            // Built on the main thread from the current selection before the coroutine starts, so
            // the request reflects the state at the moment of the tap.
            setUpSubmitRequest()
            lifecycleScope.launch {
                // With no connection the request is never sent. A toast is shown and the screen
                // closes.
                if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                } else {
                    try {
                        // The reply does not come back here. It arrives through predictList and is
                        // handled in observePredictAPI.
                        predictSingleScreenViewModel.submitPredictAns(
                            gameId!!,
                            predictionSubmitRequest!!
                        )
                    } catch (e: Exception) {
                        // Any exception from the submit, including the `!!` checks on gameId and
                        // the request, closes the screen and shows a retry toast.
                        finish()
                        Toast.makeText(
                            this@PredictSingleScreenActivity,
                            this@PredictSingleScreenActivity.getString(R.string.please_try_again_later),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Turns each predictList reply into a CompletionDialogFragment. The reply's additionalData is
     * given to the dialog, and respCode decides whether it is set up as success or failure.
     */
    private fun observePredictAPI() {
        predictSingleScreenViewModel.predictList.observe(this, Observer { response ->
            if (resultShown()) return@Observer
            // Any exception while building or showing the dialog is caught here. The user gets a
            // retry toast, and the screen closes.
            try {
                val data =  ExecuteResponse()

                val completionFragment = CompletionDialogFragment()
                // The dialog cannot be dismissed by back or an outside tap, so it alone decides
                // what happens next.
                completionFragment.isCancelable = false
                completionFragment.setGameType("PredictNWin")
                completionFragment.setPredictAdditionalData(response.additionalData)

                // Only the exact code SC0000 counts as success. Every other code, including null,
                // takes the failure branch, which shows the same dialog set up with false.
                if (response.respCode == "SC0000") {
                    completionFragment.setUpData(true, data)
                    completionFragment.show(
                        supportFragmentManager,
                        completionFragment.getTag()
                    )
                } else {
                    completionFragment.setUpData(false, data)
                    completionFragment.show(
                        supportFragmentManager,
                        completionFragment.getTag()
                    )
                }
            }catch (e:Exception){
                Toast.makeText(
                    this@PredictSingleScreenActivity,
                    this@PredictSingleScreenActivity.getString(R.string.please_try_again_later),
                    Toast.LENGTH_SHORT
                )
                    .show()
                finish()
                e.printStackTrace()
            }

        })
    }

    /**
     * Three-option layout: cards A and B map to predOptions[0] and [1], and the tie card maps to
     * predOptions[2]. Each handler repaints all three cards, so only the last tap looks selected.
     */
    private fun setUpTieCaseOnClickListeners() {
        binding.tieLayout.visibility = View.VISIBLE
        matchItem?.let {
            Glide.with(this)
                .load(it.questionList[0].predOptions[0].imageCardOppenentA)
                .into(binding.tieImageA)
            Glide.with(this)
                .load(it.questionList[0].predOptions[1].imageCardOppenentB)
                .into(binding.tieImageB)
            binding.tieTitleOne.text = it.questionList[0].predOptions[0].text
            binding.tieTitleTwo.text = it.questionList[0].predOptions[1].text

        }
        // Selecting A sets optionId to the first option's id and gives A the tick, the selected
        // background, full opacity and yellow text. B and the tie card are dimmed to half opacity.
        binding.teamACard.setOnClickListener {
            optionId = matchItem?.questionList!![0].predOptions[0].id
            binding.tieTeamATick.visibility = View.VISIBLE
            binding.tieTeamBTick.visibility = View.INVISIBLE
            binding.tieOptionTick.visibility = View.INVISIBLE
            binding.tieTileOneLayout.setBackgroundResource(R.drawable.drawable_predict_selected)
            binding.tieTileTwoLayout.setBackgroundResource(0)
            binding.tieDrawLayout.setBackgroundResource(0)
            binding.teamACard.setAlpha(1f)
            binding.teamBCard.setAlpha(0.5f)
            binding.tieCard.setAlpha(0.5f)
            // Clearing both the dark overlay and the grayscale filter undoes whatever an earlier
            // tap on another card applied to this image.
            binding.tieImageA.foreground = null
            binding.tieImageA.colorFilter = null
            binding.tieImageB.foreground = getDrawable(R.color.transparent_black)
            binding.tieImageB.colorFilter = filter
            binding.tieTeamAText.setTextColor(getColor(R.color.jwy_yellow))
            binding.tieTeamBText.setTextColor(getColor(R.color.white))
            binding.tieText.setTextColor(getColor(R.color.white))
            binding.tieTitleOne.setTextColor(getColor(R.color.jwy_yellow))
            binding.tieTitleTwo.setTextColor(getColor(R.color.white))
            // The submit area is revealed only after a card is chosen, so optionId is set before a
            // type "1" submit can be built.
            binding.buttonView.visibility = View.VISIBLE
        }

        binding.teamBCard.setOnClickListener {
            optionId = matchItem?.questionList!![0].predOptions[1].id
            binding.tieTeamATick.visibility = View.INVISIBLE
            binding.tieTeamBTick.visibility = View.VISIBLE
            binding.tieOptionTick.visibility = View.INVISIBLE
            binding.tieTileOneLayout.setBackgroundResource(0)
            binding.tieTileTwoLayout.setBackgroundResource(R.drawable.drawable_predict_selected)
            binding.tieDrawLayout.setBackgroundResource(0)
            binding.teamACard.setAlpha(0.5f)
            binding.teamBCard.setAlpha(1f)
            binding.tieCard.setAlpha(0.5f)
            binding.tieImageA.foreground = getDrawable(R.color.transparent_black)
            binding.tieImageA.colorFilter = filter
            binding.tieImageB.foreground = null
            binding.tieImageB.colorFilter = null
            binding.tieTeamAText.setTextColor(getColor(R.color.white))
            binding.tieTeamBText.setTextColor(getColor(R.color.jwy_yellow))
            binding.tieText.setTextColor(getColor(R.color.white))
            binding.tieTitleOne.setTextColor(getColor(R.color.white))
            binding.tieTitleTwo.setTextColor(getColor(R.color.jwy_yellow))
            binding.buttonView.visibility = View.VISIBLE
        }

        // The tie option has no image of its own, so selecting it grays and darkens both team
        // images.
        binding.tieCard.setOnClickListener {
            optionId = matchItem?.questionList!![0].predOptions[2].id
            binding.tieTeamATick.visibility = View.INVISIBLE
            binding.tieTeamBTick.visibility = View.INVISIBLE
            binding.tieOptionTick.visibility = View.VISIBLE
            binding.tieTileOneLayout.setBackgroundResource(0)
            binding.tieTileTwoLayout.setBackgroundResource(0)
            binding.tieDrawLayout.setBackgroundResource(R.drawable.drawable_predict_selected)
            binding.teamACard.setAlpha(0.5f)
            binding.teamBCard.setAlpha(0.5f)
            binding.tieCard.setAlpha(1f)
            binding.tieImageA.foreground = getDrawable(R.color.transparent_black)
            binding.tieImageA.colorFilter = filter
            binding.tieImageB.foreground = getDrawable(R.color.transparent_black)
            binding.tieImageB.colorFilter = filter
            binding.tieTeamAText.setTextColor(getColor(R.color.white))
            binding.tieTeamBText.setTextColor(getColor(R.color.white))
            binding.tieText.setTextColor(getColor(R.color.jwy_yellow))
            binding.tieTitleOne.setTextColor(getColor(R.color.white))
            binding.tieTitleTwo.setTextColor(getColor(R.color.white))
            binding.buttonView.visibility = View.VISIBLE
        }
    }

    /**
     * Score entry: each team's score starts at -1, meaning not set. The submit area appears only
     * once both scores are 0 or more.
     */
    private fun setUpScoreCase() {
        binding.scoreLayout.visibility = View.VISIBLE
        matchItem?.let {
            Glide.with(this)
                .load(it.questionList[0].predOptions[0].imageCardOppenentA)
                .into(binding.scoreImageA)
            Glide.with(this)
                .load(it.questionList[0].predOptions[1].imageCardOppenentB)
                .into(binding.scoreImageB)
            binding.scoreTitleOne.text = it.questionList[0].predOptions[0].text
            binding.scoreTitleTwo.text = it.questionList[0].predOptions[1].text
        }
        binding.teamAMinusBtn.setOnClickListener {
            // Minus works only above 0, so a score can go down to 00 but never back to unset.
            // Reaching 0 switches the button to its inactive icon.
            if (teamAScore > 0) {
                teamAScore--
                binding.teamAScoreText.text = String.format("%02d", teamAScore)
                changeOpacity(binding.teamAScoreText, teamAScore)
                if (teamAScore == 0) binding.teamAMinusBtn.setImageResource(R.drawable.button_subtract_ic)
            }
        }
        binding.teamAPlusBtn.setOnClickListener {
            // There is no upper limit. "%02d" pads to two digits, so 7 shows as "07", while 100
            // shows as "100".
            teamAScore++
            binding.teamAScoreText.text = String.format("%02d", teamAScore)
            changeOpacity(binding.teamAScoreText, teamAScore)
            // After the first plus tap the score is 0, so the minus icon stays inactive. From 1
            // upward it switches to the active icon.
            if (teamAScore == 0) binding.teamAMinusBtn.setImageResource(R.drawable.button_subtract_ic) else binding.teamAMinusBtn.setImageResource(
                R.drawable.minus_button_active
            )
            // Both scores must have been tapped at least once. If team A is at 3 and team B is
            // still -1, the submit area stays hidden.
            if (teamAScore > -1 && teamBScore > -1) {
                binding.buttonView.visibility = View.VISIBLE
            }
        }

        binding.teamBMinusBtn.setOnClickListener {
            if (teamBScore > 0) {
                teamBScore--
                binding.teamBScoreText.text = String.format("%02d", teamBScore)
                changeOpacity(binding.teamBScoreText, teamBScore)
                if (teamBScore == 0) binding.teamBMinusBtn.setImageResource(R.drawable.button_subtract_ic)
            }
        }
        binding.teamBPlusBtn.setOnClickListener {
            teamBScore++
            binding.teamBScoreText.text = String.format("%02d", teamBScore)
            changeOpacity(binding.teamBScoreText, teamBScore)
            if (teamBScore == 0) binding.teamBMinusBtn.setImageResource(R.drawable.button_subtract_ic) else binding.teamBMinusBtn.setImageResource(
                R.drawable.minus_button_active
            )
            if (teamAScore > -1 && teamBScore > -1) {
                binding.buttonView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Scores of -1 (unset) are drawn at 18% opacity, and any chosen score, including 0, is drawn
     * fully opaque.
     */
    private fun changeOpacity(scoreText: TextView, score: Int) {
        if (score > -1) scoreText.alpha = 1f else scoreText.alpha = .18f
    }

    /**
     * Two-option layout: the same selection pattern as the tie case without the third card. It
     * also shows the info text, which the other layouts do not reveal here.
     */
    private fun setUpPredict() {
        binding.predictLayout.visibility = View.VISIBLE
        binding.textPredictInfo.visibility = View.VISIBLE
        matchItem?.let {
            Glide.with(this)
                .load(it.questionList[0].predOptions[0].imageCardOppenentA)
                .into(binding.predictImageA)
            Glide.with(this)
                .load(it.questionList[0].predOptions[1].imageCardOppenentB)
                .into(binding.predictImageB)
            binding.predictTitleOne.text = it.questionList[0].predOptions[0].text
            binding.predictTitleTwo.text = it.questionList[0].predOptions[1].text
        }

        // Each handler sets optionId and repaints both cards, so switching sides leaves only the
        // latest choice highlighted.
        binding.predictACard.setOnClickListener {
            optionId = matchItem?.questionList!![0].predOptions[0].id
            binding.predictTeamATick.visibility = View.VISIBLE
            binding.predictTeamBTick.visibility = View.INVISIBLE
            binding.predictTileOneLayout.setBackgroundResource(R.drawable.drawable_predict_selected)
            binding.predictTileTwoLayout.setBackgroundResource(0)
            binding.predictACard.setAlpha(1f)
            binding.predictBCard.setAlpha(0.5f)
            binding.predictImageA.foreground = null
            binding.predictImageA.colorFilter = null
            binding.predictImageB.foreground = getDrawable(R.color.transparent_black)
            binding.predictImageB.colorFilter = filter
            binding.predictTeamAText.setTextColor(getColor(R.color.jwy_yellow))
            binding.predictTeamBText.setTextColor(getColor(R.color.white))
            binding.predictTitleOne.setTextColor(getColor(R.color.jwy_yellow))
            binding.predictTitleTwo.setTextColor(getColor(R.color.white))
            binding.buttonView.visibility = View.VISIBLE
        }
        binding.predictBCard.setOnClickListener {
            optionId = matchItem?.questionList!![0].predOptions[1].id
            binding.predictTeamATick.visibility = View.INVISIBLE
            binding.predictTeamBTick.visibility = View.VISIBLE
            binding.predictTileOneLayout.setBackgroundResource(0)
            binding.predictTileTwoLayout.setBackgroundResource(R.drawable.drawable_predict_selected)
            binding.predictACard.setAlpha(0.5f)
            binding.predictBCard.setAlpha(1f)
            binding.predictImageA.foreground = getDrawable(R.color.transparent_black)
            binding.predictImageA.colorFilter = filter
            binding.predictImageB.foreground = null
            binding.predictImageB.colorFilter = null
            binding.predictTeamAText.setTextColor(getColor(R.color.white))
            binding.predictTeamBText.setTextColor(getColor(R.color.jwy_yellow))
            binding.predictTitleOne.setTextColor(getColor(R.color.white))
            binding.predictTitleTwo.setTextColor(getColor(R.color.jwy_yellow))
            binding.buttonView.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one request holding one event with one answer for the first question. This needs
     * matchItem and its question list to be present, since each is read with `!!`.
     */
    private fun setUpSubmitRequest() {
        predictionSubmitRequest = PredictRequest()
        val submitPredictions = PredictRequest.SubmitPredictions()
        submitPredictions.eventid = matchItem!!.eventid
        val answerList = PredictRequest.SubmitPredictions.AnswerList()
        answerList.matchId = matchItem!!.matchId
        answerList.questionid = matchItem!!.questionList!![0].questionId
        // For a pick the chosen optionId is sent as is. It is empty if no card was ever tapped.
        if (questionType == "1") {
            answerList.optionId = optionId
        } else if (questionType == "2") {
            answerList.optionId = "-1"
            val scoreAdditionalData = PredictRequest.AdditionalData()
            scoreAdditionalData.key = "scorePrediction"
            scoreAdditionalData.value = matchItem!!.questionList!![0].predOptions[0].id + ":" +
                    teamAScore + "##" +
                    matchItem!!.questionList!![0].predOptions[1].id + ":" +
                    teamBScore
            answerList.additionalData.add(scoreAdditionalData)
            val startTimeAdditionalData = PredictRequest.AdditionalData()
            startTimeAdditionalData.key = "matchStartTime"
            // The "HH:mm" string from onCreate, or empty if the start time did not parse.
            startTimeAdditionalData.value = matchStartTime
            answerList.additionalData.add(startTimeAdditionalData)
        }
        submitPredictions.answerList.add(answerList)
        // The safe call adds nothing if the new request's submitPredictions list is null.
        if (predictionSubmitRequest != null) {
            predictionSubmitRequest!!.submitPredictions?.add(submitPredictions)
        }
    }

}
