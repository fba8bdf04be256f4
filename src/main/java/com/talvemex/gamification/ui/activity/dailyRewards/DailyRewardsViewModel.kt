/*
 * Fetches the daily rewards list. hitDailyRewardAPI builds a parameter map from the InitiateGame
 * session values, calls the API on the IO dispatcher and posts the body to rewardResponse for the
 * activity to observe.
 */
package com.talvemex.gamification.ui.activity.dailyRewards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.DailyRewards
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyRewardsViewModel(private val apiService: ApiService) : ViewModel() {
    var rewardResponse: MutableLiveData<DailyRewards> =
        MutableLiveData()
    var appUtils = AppUtils()


    /**
     * postValue is used because the value is set from an IO thread. A null body makes the !! throw
     * out to the caller.
     */
    suspend fun hitDailyRewardAPI(){
        val jsonParams: HashMap<String, String> = HashMap()
        jsonParams["Msisdn"] = InitiateGame.userMsisdn
        jsonParams["entityId"] = "201"
        jsonParams["channel"] = "android"
        jsonParams["requestId"] = appUtils.randomDigits()
        jsonParams["client-token"] = InitiateGame.clientToken
        jsonParams["language"] = InitiateGame.language

        // Authorization is sent only when a token is set.
        if(InitiateGame.token != ""){
            jsonParams["Authorization"] = InitiateGame.token
        }
        withContext(Dispatchers.IO) {
            rewardResponse.postValue(apiService.getDailyRewardsAPI(Endpoints.Apis.DAILY_REWARDS,jsonParams).body()!!)
        }
    }
}
