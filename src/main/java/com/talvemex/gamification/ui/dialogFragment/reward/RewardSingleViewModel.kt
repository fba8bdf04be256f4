/*
 * Sends a claim-reward request for a game and reward and publishes the parsed response to
 * observers through claimResponse. Headers carry user and session values from InitiateGame, and
 * the body adds the caller's unique id as an additional-data entry.
 */
package com.talvemex.gamification.ui.dialogFragment.reward

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ClaimReward
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardSingleViewModel(private val apiService: ApiService) : ViewModel() {
    var claimResponse = MutableLiveData<ClaimReward>()
    var appUtils: AppUtils = AppUtils()

    //api to claim reward
    suspend fun claimReward(
        gameId: String,
        rewardId: String, uniqueId: String
    ) {
        //request body
        val request = ExecuteRequest()
        //headers
        val headerMap: HashMap<String, String> = HashMap<String, String>()
        // Headers are rebuilt on every call, so changed InitiateGame values take effect at the
        // next claim.
        headerMap["Msisdn"] = InitiateGame.userMsisdn
        headerMap["language"] = "EN"
        headerMap["requestId"] = appUtils.randomDigits()
        headerMap["channel"] = "android"
        headerMap["entityId"] = "201"
        headerMap["client-token"] = InitiateGame.clientToken
        // An empty token leaves the Authorization header out entirely instead of sending a blank
        // value.
        if (!InitiateGame.token.equals("")) {
            headerMap["Authorization"] = InitiateGame.token
        }
        request.timestamp = appUtils.getTimeStamp()
        request.rewardId = rewardId
        request.gameId = gameId
        val additionalData = ArrayList<ExecuteRequest.AdditionalData>()
        additionalData.add(ExecuteRequest.AdditionalData("UNIQUE_ID", uniqueId))
        request.additionalData = additionalData
        // The request runs on the IO dispatcher, and postValue is used because setValue may only
        // be called on the main thread. A null body throws NullPointerException to the caller, and
        // nothing is posted.
        withContext(Dispatchers.IO) {
            claimResponse.postValue(
                apiService.getClaimReward(
                    Endpoints.Apis.CLAIM_REWARD,
                    headerMap, request
                ).body()!!
            )
        }
    }
}
