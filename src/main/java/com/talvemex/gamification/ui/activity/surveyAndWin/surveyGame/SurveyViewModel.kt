/*
 * Fetches a survey game's questions and submits its answers through the ApiService, publishing
 * each parsed response body into a LiveData that the screen observes. Both suspend methods build
 * the same headers from InitiateGame's shared values, then make the call on Dispatchers.IO. Both
 * target one URL made from the game id, a fixed milestoneId of 1 and the user's msisdn. They
 * differ only in the ApiService method, the answers body and the operationId header. Callers must
 * invoke them from a coroutine.
 */
package com.talvemex.gamification.ui.activity.surveyAndWin.surveyGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.SurveyResponse
import com.talvemex.gamification.api.model.SurveySubmitRequest
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Results are posted from the IO dispatcher, so observers receive them on the main thread.
 */
class SurveyViewModel(private val apiService: ApiService) : ViewModel() {
    var surveyResponse: MutableLiveData<SurveyResponse> = MutableLiveData()
    var executeResponse: MutableLiveData<ExecuteResponse> = MutableLiveData()
    val appUtils = AppUtils()

    suspend fun getSurveyQuestions(gameId: String){
        val headerParams: HashMap<String, String> = HashMap<String, String>()
        // A new requestId is drawn on every call, so a retry carries a different id.
        headerParams["requestId"] = appUtils.randomDigits()
        headerParams["language"] = InitiateGame.language
        headerParams["entityId"] = "201"
        headerParams["channel"] = "android"
        headerParams["client-token"] = InitiateGame.clientToken
        // With an empty token the Authorization header is left out entirely rather than sent
        // blank.
        if (InitiateGame.token != ""){
            headerParams["Authorization"] = InitiateGame.token
        }

        withContext(Dispatchers.IO) {
            val response =  apiService.getSurveyQuestions(Endpoints.Apis.QA_GAME + gameId+"?milestoneId=1&msisdn="+ InitiateGame.userMsisdn, headerParams)
            // With Retrofit, body() is null for an unsuccessful response, so observers can receive
            // null here instead of an error.
            surveyResponse.postValue(response.body())
        }
    }

    suspend fun submitSurveyAnswers(gameId: String, surveyAnswers: SurveySubmitRequest){
        val headerParams: HashMap<String, String> = HashMap<String, String>()
        headerParams["requestId"] = appUtils.randomDigits()
        headerParams["language"] = InitiateGame.language
        headerParams["entityId"] = "201"
        headerParams["channel"] = "android"
        // This header is the only one that submitAnswers adds beyond those sent by
        // getSurveyQuestions.
        headerParams["operationId"] = "submitAnswers"
        headerParams["client-token"] = InitiateGame.clientToken
        if (InitiateGame.token != ""){
            headerParams["Authorization"] = InitiateGame.token
        }
        withContext(Dispatchers.IO) {
            val response =  apiService.postQAAnswers(Endpoints.Apis.QA_GAME + gameId+"?milestoneId=1&msisdn="+ InitiateGame.userMsisdn, headerParams, surveyAnswers)
            executeResponse.postValue(response.body())
        }
    }
}
