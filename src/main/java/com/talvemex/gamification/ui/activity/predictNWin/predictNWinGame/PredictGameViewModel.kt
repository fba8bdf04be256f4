/*
 * Fetches the prediction list for one game and publishes it through a LiveData that the activity
 * observes. Request headers are rebuilt from InitiateGame's shared values on every call, and the
 * network call runs on the IO dispatcher before posting the parsed body back.
 */
package com.talvemex.gamification.ui.activity.predictNWin.predictNWinGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PredictGameViewModel(private val apiService: ApiService) : ViewModel(){

    var predictList= MutableLiveData<PredictList>()
    lateinit var  appUtils:AppUtils

    init {
        appUtils=AppUtils()
    }

    suspend fun getPredictList(gameId:String) {
        val headerMap = HashMap<String, String>()
        headerMap["entityId"] = "201"
        headerMap["requestId"] = appUtils.randomDigits()
        headerMap["channel"] = "android"
        headerMap["language"] = InitiateGame.language
        headerMap["client-token"] = InitiateGame.clientToken
        // The Authorization header is sent only when a token is set, so an empty token leaves the
        // header out instead of sending a blank value.
        if (InitiateGame.token != "") {
            headerMap["Authorization"] = InitiateGame.token
        }
        // postValue is needed because this block runs off the main thread, and a null body throws
        // here, so the error reaches the caller's catch.
        withContext(Dispatchers.IO){
            predictList.postValue(apiService.getPredictList(
                Endpoints.Apis.PREDICT_LIST + "/" + gameId
                        + "?milestoneId=1"
                        + "&msisdn=" + InitiateGame.userMsisdn, headerMap).body()!!)
        }
    }
}
