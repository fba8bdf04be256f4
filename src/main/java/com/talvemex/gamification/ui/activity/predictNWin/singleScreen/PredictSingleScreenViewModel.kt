/*
 * Submits a user's predictions for one game and publishes the server's reply. submitPredictAns
 * builds request headers from the shared InitiateGame session values. It then calls ApiService on
 * the IO dispatcher and posts the decoded body into predictList for observers.
 */
package com.talvemex.gamification.ui.activity.predictNWin.singleScreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints.Apis
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.api.model.PredictRequest
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PredictSingleScreenViewModel(private val apiService: ApiService) : ViewModel() {


    var predictList = MutableLiveData<PredictList>()
    var appUtils = AppUtils()


    /**
     * Runs inside a coroutine, and network errors or a missing body surface to the caller as
     * exceptions instead of as a LiveData value.
     */
    suspend fun submitPredictAns(gameId:String,submitPredictions: PredictRequest) {
        val headersMap = HashMap<String, String>()

        headersMap["entityId"] = "201"
        headersMap["requestId"] = appUtils.randomDigits()
        headersMap["language"] = InitiateGame.language
        headersMap["channel"] = "android"
        headersMap["Authorization"] = InitiateGame.token
        headersMap["client-token"] = InitiateGame.clientToken

        withContext(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread. The URL appends the game id,
            // a fixed milestoneId=1 and the user's msisdn.
            predictList.postValue(
                apiService.submitPredictAns(Apis.PREDICT_LIST+"/"+gameId+"?milestoneId=1&msisdn=${InitiateGame.userMsisdn}",headersMap,
                    submitPredictions
                ).body()!!
            )
        }
    }

}
