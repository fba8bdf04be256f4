/*
 * Runs a paged survey for the gameId passed in the intent. The activity checks connectivity, asks
 * SurveyViewModel to load the questions, and observes the loaded SurveyResponse to build a
 * SurveySubmitRequest with one entry per question before rendering the first page. The index pos
 * selects the current question, and setupData shows the rating, feedback or option layout for it.
 * The rating bar, the two text watchers and OptionAdapter callbacks record answers and enable Next
 * once a page is answered; Next copies the answer into the request via saveData before advancing.
 * When pos passes the last question the request is submitted, and the observed submit response
 * opens a non-cancelable CompletionDialogFragment.
 */
package com.talvemex.gamification.ui.activity.surveyAndWin.surveyGame

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.SurveyResponse
import com.talvemex.gamification.api.model.SurveySubmitRequest
import com.talvemex.gamification.databinding.ActivitySurveyBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.OptionAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Implements OptionAdapter.OptionSelectedListener so the option list on quiz and multiple-option
 * pages reports selections back through onOptionSelected.
 */
class SurveyActivity : BaseActivity(), OptionAdapter.OptionSelectedListener {
    lateinit var binding: ActivitySurveyBinding
    /**
     * Holds the loaded response and also the user's in-progress rating and feedback per question,
     * so pages revisited with Previous show earlier answers.
     */
    lateinit var surveyData: SurveyResponse
    /**
     * Built in setUpSurveySubmitSkeleton; requestObject index i matches questionaire index i,
     * which saveData and onOptionSelected rely on when they index by pos.
     */
    lateinit var surveySubmitRequest: SurveySubmitRequest
    private lateinit var apiService: ApiService
    private lateinit var surveyViewModel: SurveyViewModel

    /**
     * Index of the current question, from 0 up to numberOfQuestions; reaching numberOfQuestions
     * makes setupData submit instead of rendering a page.
     */
    var pos = 0
    private lateinit var gameId: String
    /**
     * Last non-zero rounded star rating; the rating feedback watcher stores text only while this
     * is above 0.
     */
    var finalRating = 0
    /**
     * Set on each rating page from the question's additionalData and read by the rating listener
     * to decide whether to show the feedback layout.
     */
    var showRatingFeedBack = false

    /**
     * Default button labels, replaced by matching keys in the response's additionalData when
     * present.
     */
    var submitText = "Submit"
    var nextText = "Next"
    var previousText = "Previous"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurveyBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The !! throws if the gameId extra is absent, so callers must always supply it.
        gameId = intent.getStringExtra("gameId")!!
        apiService = Repository.client.create(ApiService::class.java)
        val factory = MyViewModelFactory(apiService)
        surveyViewModel = ViewModelProvider(this, factory)[SurveyViewModel::class.java]

        // Listeners and both observers are attached before the load coroutine starts, so the views
        // are wired before any response arrives.
        setUpListeners()
        getSurveyResponse()
        observeSurveySubmitResponse()

        // Offline ends the activity with a toast; an exception thrown by the load also finishes it
        // with a retry message.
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
                    surveyViewModel.getSurveyQuestions(gameId)
                } catch (e: Exception) {
                    finish()
                    Toast.makeText(
                        this@SurveyActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
    }


    private fun observeSurveySubmitResponse() {
        surveyViewModel.executeResponse.observe(this) { response ->
            if (resultShown()) return@observe
            try {
                val popup = CompletionDialogFragment()
                popup.apply {
                    setGameType("Jackpot")
                }
                popup.isCancelable = false
                // Only the exact code "SC0000" yields a true status for the dialog; any other code
                // is passed as false along with the full response.
                val responseStatus: Boolean = response.respCode == "SC0000"
                popup.setUpData(responseStatus, response)
                popup.show(supportFragmentManager, popup.tag)
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Copies the current page's answer from surveyData into the matching request entry. Option
     * answers are not handled here because onOptionSelected writes optionId straight into the
     * request. A rating of 4 is stored as ratingValue "4" together with any feedback text.
     */
    private fun saveData() {
        // Guards against indexing past the questionnaire when pos already equals
        // numberOfQuestions.
        if (pos < surveyData.numberOfQuestions) {
            val questionType = surveyData.questionaire[pos].questionType
            if (questionType.equals("Rating", true)) {
                surveySubmitRequest.requestObject[pos].apply {
                    ratingValue = surveyData.questionaire[pos].userRating.toString()
                    feedbackResponse = surveyData.questionaire[pos].feedbackMsg
                }
            } else if (questionType.equals("Feedback", true)) {
                surveySubmitRequest.requestObject[pos].apply {
                    feedbackResponse = surveyData.questionaire[pos].feedbackMsg
                }
            }
        }
    }

    /**
     * setText fires the feedbackText watcher, which re-saves the restored message and enables Next
     * when it is non-empty.
     */
    private fun setUpDataForFeedback() {
        binding.feedBackQuestion.text = surveyData.questionaire[pos].question
        binding.feedbackText.setText(surveyData.questionaire[pos].feedbackMsg)


    }

    private fun setUpListeners() {
        // A rating whose integer part is 0, such as 0 or 0.5, hides the feedback area and disables
        // Next. Otherwise the value is rounded, for example 3.6 becomes 4, stored in the question,
        // and Next is enabled whether or not the feedback layout is shown.
        binding.ratingBar.setOnRatingChangeListener { _, rating, _ ->
            if (rating.toInt() != 0) {
                finalRating = rating.roundToInt()
                surveyData.questionaire[pos].userRating = finalRating
                if (showRatingFeedBack) {
                    binding.ratingFeedbackLayout.visibility = View.VISIBLE
                    onFillingCompleted()
                } else {
                    onFillingCompleted()
                }
            } else {
                binding.ratingFeedbackLayout.visibility = View.GONE
                disableButton(binding.nextBtn)

            }

        }

        // Watches the optional text under a rating; it stays inert until a non-zero rating is
        // chosen, and clearing the text disables Next again.
        binding.ratingFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If finalRating is greater than 0, we proceed
                if (finalRating > 0) {
                    if (!s.isNullOrEmpty()) {
                        // Save the feedback and enable submit
                        surveyData.questionaire[pos].feedbackMsg = s.toString()
                        onFillingCompleted()
                    } else {
                        // Disable button if text is empty
                        surveyData.questionaire[pos].feedbackMsg = ""
                        disableButton(binding.nextBtn)

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Saves before advancing; setupData then either shows the next page or, once pos equals
        // numberOfQuestions, submits.
        binding.nextBtn.setOnClickListener {
            saveData()
            pos++
            setupData()
        }

        // Nothing is saved on going back, since answers already live in surveyData or the request.
        binding.previousBtn.setOnClickListener {
            if (pos > 0) {
                pos--
                setupData()
            }
        }
        // The free-text feedback page counts as answered only while its text is non-empty;
        // clearing it stores an empty message and disables Next.
        binding.feedbackText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    // Save the feedback and enable submit
                    surveyData.questionaire[pos].feedbackMsg = s.toString()
                    onFillingCompleted()
                } else {
                    // Disable button if text is empty
                    surveyData.questionaire[pos].feedbackMsg = ""
                    disableButton(binding.nextBtn)

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.backBtn.setOnClickListener {
            finish()
        }

    }

    private fun getSurveyResponse() {
        // Each emitted response replaces surveyData, applies button-label overrides matched
        // case-insensitively, rebuilds the request and renders the page at pos. An empty
        // questionnaire finishes the activity with a toast, and exceptions are only printed.
        surveyViewModel.surveyResponse.observe(this) { response ->
            try {
                surveyData = response
                if (!surveyData.additionalData.isNullOrEmpty()) {
                    for (label in surveyData.additionalData) {
                        if (label.key.equals("surveyPreviousButtonLabel", true)) {
                            previousText = label.value
                        } else if (label.key.equals("surveyNextButtonLabel", true)) {
                            nextText = label.value
                        } else if (label.key.equals("surveySubmitButtonLabel", true)) {
                            submitText = label.value
                        }
                    }
                }
                binding.nextBtn.text = nextText
                binding.previousBtn.text = previousText
                if (surveyData.questionaire.isNotEmpty()) {
                    binding.buttonLayout.visibility = View.VISIBLE
                    // The skeleton must exist before setupData, because the quiz and submit paths
                    // read surveySubmitRequest.
                    setUpSurveySubmitSkeleton()
                    setupData()
                } else {
                    finish()
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.please_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Creates one RequestObject per question, in questionnaire order, with only questionId filled
     * in; totalQuestions is the count as text, so 4 questions give "4".
     */
    private fun setUpSurveySubmitSkeleton() {
        if (surveyData != null) {
            surveySubmitRequest = SurveySubmitRequest().apply {
                id = surveyData.id
                totalQuestions = surveyData.numberOfQuestions.toString()
                for (question in surveyData.questionaire) {
                    requestObject.add(SurveySubmitRequest.RequestObject().apply {
                        questionId = question.questionId
                    })
                }

            }
        }
    }

    /**
     * Next starts disabled on every page and is re-enabled by the page setup when a saved answer
     * already exists.
     */
    private fun setupData() {
        disableButton(binding.nextBtn)
        if (pos == 0) {
            disableButton(binding.previousBtn)
        } else {
            binding.previousBtn.apply {
                isEnabled = true
                alpha = 1.0f
            }
        }

        // With numberOfQuestions 4, pos 3 shows the submit label and pos 0 to 2 show the next
        // label.
        if (pos >= surveyData.numberOfQuestions - 1) {
            binding.nextBtn.text = submitText
        } else {
            binding.nextBtn.text = nextText
        }
        // questionType is compared case-insensitively, so "rating" and "RATING" both select the
        // rating page.
        if (pos < surveyData.numberOfQuestions) {
            when (surveyData.questionaire[pos].questionType.lowercase()) {
                "Rating".lowercase() -> {
                    binding.ratingBar.rating = 0f
                    binding.quizLayout.visibility = View.GONE
                    binding.feedbackLayout.visibility = View.GONE
                    binding.ratingLayout.visibility = View.VISIBLE
                    setUpDataForRating(pos)
                }

                "Feedback".lowercase() -> {
                    binding.ratingLayout.visibility = View.GONE
                    binding.quizLayout.visibility = View.GONE
                    binding.feedbackLayout.visibility = View.VISIBLE
                    setUpDataForFeedback()
                }

                "Quiz".lowercase(), "Multiple Option".lowercase() -> {
                    binding.ratingLayout.visibility = View.GONE
                    binding.feedbackLayout.visibility = View.GONE
                    binding.quizLayout.visibility = View.VISIBLE
                    setUpDataForQuiz(pos)
                }

                else -> {
                    // An unrecognised question type is skipped by recursing with the next index;
                    // if it was the last question, the recursion reaches the submit branch.
                    pos++
                    setupData()
                }
            }


        } else {
            // Submission repeats the connectivity check; the result arrives through
            // executeResponse, and a thrown exception finishes the activity with a toast.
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
                        surveyViewModel.submitSurveyAnswers(
                            gameId,
                            surveySubmitRequest
                        )

                    } catch (e: Exception) {
                        finish()
                        Toast.makeText(
                            this@SurveyActivity,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }
        }
    }


    /**
     * Enables Next at full opacity; the counterpart disableButton dims it to half opacity.
     */
    fun onFillingCompleted() {
        binding.nextBtn.apply {
            isEnabled = true
            alpha = 1.0f
        }
    }

    override fun onOptionSelected(selectedOption: String) {
        // The selected id goes straight into the request at pos; an empty string means the
        // selection was cleared, so Next is disabled.
        surveySubmitRequest.requestObject[pos].optionId = selectedOption
        if (selectedOption.isNotEmpty()) {
            onFillingCompleted()
        } else {
            disableButton(binding.nextBtn)
        }
    }


    private fun disableButton(button: Button) {
        button.isEnabled = false
        button.alpha = 0.5f
    }


    /**
     * A new OptionAdapter is built on every visit. A stored non-blank optionId re-enables Next, so
     * returning to an answered page does not block progress.
     */
    fun setUpDataForQuiz(position: Int) {
        // Set up question view
        binding.apply {
            quizQuestion.text = surveyData.questionaire[position].question
            val adapter = OptionAdapter(
                applicationContext,
                surveyData.questionaire[position].options,
                surveyData.questionaire[position].questionType
            )
            adapter.setUpListener(this@SurveyActivity)
            optionRecycler.layoutManager = LinearLayoutManager(applicationContext)
            optionRecycler.adapter = adapter
        }
        if (!surveySubmitRequest.requestObject[position].optionId.isNullOrBlank()) {
            onFillingCompleted()
        }
    }

    /**
     * The star count comes from rating[0].max, so a rating question needs at least one rating
     * entry; otherwise the exception is caught and printed and the page stays partly set up.
     */
    fun setUpDataForRating(position: Int) {
        try {
            // Initialize the views
            binding.apply {
                ratingQuestion.text = surveyData.questionaire[position].question
                showRatingFeedBack = surveyData.questionaire[position].additionalData.any { it.key == "RATING_FEEDBACK_HEADER" }
                ratingBar.setMinimumStars(0f)
                ratingBar.setNumStars(surveyData.questionaire[position].rating[0].max.toInt())
                // Restores the saved userRating, which stays 0 for a question not yet rated.
                ratingBar.rating = surveyData.questionaire[position].userRating.toFloat()
                ratingFeedback.setText(surveyData.questionaire[position].feedbackMsg)

                // map is used only for its side effect: the RATING_FEEDBACK_HEADER value becomes
                // the feedback prompt text.
                surveyData.questionaire[position].additionalData.map {
                    if (it.key == "RATING_FEEDBACK_HEADER") {
                        showRatingFeedBack = true
                        ratingFeedbackQuestion.text = it.value
                    }
                }
                // A previously rated question enables Next immediately on return.
                if (surveyData.questionaire[position].userRating > 0) {
                    onFillingCompleted()
                }
                // Scales with more than five stars, for example a max of 10, get fixed star size
                // 120 and padding 10; smaller scales keep the bar's own sizing.
                if (surveyData.questionaire[position].rating[0].max.toInt() >= 6) {
                    ratingBar.setStarHeight(120)
                    ratingBar.setStarWidth(120)
                    ratingBar.setStarPadding(10)


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a fixed JSON literal describing a four-question survey with feedback, rating,
     * multiple-option and quiz entries; nothing here parses it.
     */
    fun surveyData(): String {
        val surveyString =
            "{\"questionType\":\"Survey\",\"numberOfQuestions\":4,\"questionaire\":[{\"questionId\":\"56\",\"question\":\"Do you have any Feedback?\",\"questionType\":\"Feedback\",\"feedback\":true},{\"questionId\":\"57\",\"question\":\"Rate this app?\",\"questionType\":\"Rating\",\"rating\":[{\"min\":1,\"max\":5}],\"additionalData\":[{\"key\":\"RATING_FEEDBACK_HEADER\",\"value\":\"test\"}]},{\"questionId\":\"58\",\"question\":\"Which Operator are you using?\",\"options\":[{\"optionId\":85,\"option\":\"STC\",\"correctAnswer\":false},{\"optionId\":86,\"option\":\"Vodafone\",\"correctAnswer\":false},{\"optionId\":87,\"option\":\"Airtel\",\"correctAnswer\":false}],\"questionType\":\"Multiple Option\"},{\"questionId\":\"59\",\"question\":\"Which City you are working in?\",\"options\":[{\"optionId\":88,\"option\":\"Chennai\",\"correctAnswer\":false},{\"optionId\":89,\"option\":\"Bangalore\",\"correctAnswer\":false}],\"questionType\":\"Quiz\"}],\"id\":\"17\"}"
        return surveyString
    }
}
