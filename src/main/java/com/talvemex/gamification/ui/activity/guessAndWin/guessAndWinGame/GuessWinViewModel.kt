/*
 * Sends the collected guess answers to the quiz endpoint and publishes the server's reply through
 * executeResponse, which the game activity observes to show the result.
 */
package com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.SurveySubmitRequest
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuessWinViewModel(private val apiService: ApiService) : ViewModel() {
    var executeResponse = MutableLiveData<ExecuteResponse>()
    val appUtils = AppUtils()

    /**
     * Builds the headers for each request from InitiateGame values and a random requestId.
     * Authorization is added only when the stored token is non-empty.
     */
    suspend fun submitGuessAnswers(gameId: String, guessAnswers: SurveySubmitRequest) {
        val headersMap: HashMap<String, String> = HashMap<String,String>()
        headersMap["requestId"] = appUtils.randomDigits()
        headersMap["language"] = InitiateGame.language
        headersMap["entityId"] = "201"
        headersMap["channel"] = "android"
        headersMap["operationId"] = "submitAnswers"
        headersMap["client-token"] = InitiateGame.clientToken

        if (InitiateGame.token!=""){
            headersMap["Authorization"] = InitiateGame.token
        }

        // The call runs on the IO dispatcher, so the result is delivered with postValue. The URL
        // appends gameId, milestoneId=1 and the user's msisdn to QA_GAME.
        withContext(Dispatchers.IO) {
            val response =
                apiService.postQAAnswers(
                    Endpoints.Apis.QA_GAME + gameId + "?milestoneId=1&msisdn=" + InitiateGame.userMsisdn, headersMap, guessAnswers,
                )
            executeResponse.postValue(response.body())
        }
    }

}
