/*
 * Loads the spend-and-win event list, activates a reward for an event, and claims a reward. Each
 * is a suspend call that builds a header map from InitiateGame's static values and sends its
 * request on Dispatchers.IO. Results arrive through three LiveData fields, and postValue hands
 * each one from the IO thread to the main thread for observers. Nothing here enforces an order
 * between the three calls; each takes the ids it needs as parameters.
 */
package com.talvemex.gamification.ui.activity.spendNWin.spendNWinGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ClaimReward
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.SpendItem
import com.talvemex.gamification.api.model.Success
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class SpendAndWinGameViewModel(private val apiService: ApiService) : ViewModel() {
    /**
     * Holds the event list. It is an empty list after a 500 response, or null when any other
     * response has no body.
     */
    var spendResponse =  MutableLiveData<ArrayList<SpendItem>>()
    var successResponse =  MutableLiveData<Success>()
    var claimResponse =  MutableLiveData<ClaimReward>()
    var appUtils = AppUtils()
    suspend fun hitEventListAPI(
        gameId: String
    )  {
        // The requestId header here is a fresh UUID, while the other two calls use
        // appUtils.randomDigits().
        var headersMap = HashMap<String, String>()

        headersMap["entityId"] = "201"
        val requestId = UUID.randomUUID().toString()
        headersMap["requestId"] = requestId
        headersMap["language"] = InitiateGame.language
        headersMap["gameId"] = gameId
        headersMap["client-token"] = InitiateGame.clientToken
        headersMap["channel"] = "android"
        headersMap["customerId"] = "1001"
        // Authorization is added only when a token is set, so an empty token leaves the header out
        // rather than sending it blank.
        if(InitiateGame.token!="") {
            headersMap["Authorization"] = InitiateGame.token
        }
        withContext(Dispatchers.IO) {
            val response = apiService.hitSpendAPI( Endpoints.Apis.SPEND_AND_WIN+"?msisdn="+InitiateGame.userMsisdn, headersMap)
            // A 500 posts an empty list instead of leaving the LiveData unchanged, so observers
            // still get a value they can treat as "no events".
            if(response.code()==500){
                try {
                   spendResponse.postValue(ArrayList<SpendItem>())
                }catch (e:Exception){
                 e.printStackTrace()
                }
            }
            else {
                // Null elements are dropped. For example, a body of [a, null, b] posts [a, b]. Any
                // non-500 code, including other errors, reaches this branch.
                spendResponse.postValue(response.body()?.filterNotNullTo(ArrayList()))
            }
        }

    }

    suspend fun hitRewardActivationAPI(
        gameId: String,
        eventId:String
    ) {
        var appUtils = AppUtils()
        var headersMap = HashMap<String,String>()

        headersMap["entityId"] = "201"
        // The header requestId is random digits, while the body's requestId below is a timestamp
        // from getTimeStamp().
        headersMap["requestId"] = appUtils.randomDigits()
        headersMap["language"] = InitiateGame.language
        if(InitiateGame.token!="") {
            headersMap["Authorization"] = InitiateGame.token.toString()
        }
        headersMap["client-token"] = InitiateGame.clientToken
        headersMap["channel"] = "android"
        headersMap["gameId"] =  gameId
        headersMap["customerId"] = "1001"

        val map = HashMap<String, String>()
        map["gameId"] = gameId
        map["requestId"] = appUtils.getTimeStamp()
        map["eventId"] = eventId
        withContext(Dispatchers.IO){
            // This uses the same SPEND_AND_WIN path and msisdn query as the list call, and sends
            // the map as the request body.
            val response = apiService.hitActivateAPI(Endpoints.Apis.SPEND_AND_WIN+"?msisdn="+InitiateGame.userMsisdn,headersMap, map)
            // The response must have a body: the !! throws out of this suspend call to the caller
            // otherwise.
            successResponse.postValue(response.body()!!)
        }

    }
    suspend fun claimReward(gameId: String,rewardId:String,eventId:String) {
        var executeRequestModel = ExecuteRequest()
        var headersMap = HashMap<String, String>()

        // Claim headers carry neither gameId nor customerId; gameId travels in the ExecuteRequest
        // body instead.
        headersMap["language"] = InitiateGame.language
        headersMap["requestId"] = appUtils.randomDigits()
        headersMap["channel"] = "android"
        headersMap["entityId"] = "201"

        headersMap["client-token"] = InitiateGame.clientToken
        if(InitiateGame.token!="") {
            headersMap["Authorization"] = InitiateGame.token.toString()
        }

        executeRequestModel.timestamp =   appUtils.getTimeStamp()
        executeRequestModel.rewardId =   rewardId
        executeRequestModel.eventId =  eventId
        executeRequestModel.gameId =  gameId

        withContext(Dispatchers.IO){
            val response = apiService.getClaimReward(Endpoints.Apis.CLAIM_REWARD+"?msisdn="+InitiateGame.userMsisdn,map =headersMap,executeRequestModel)
            // As with activation, a missing body throws to the caller instead of posting.
            claimResponse.postValue(response.body()!!)
        }

    }
}
