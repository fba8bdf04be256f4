/*
 * Calls the rewards API with headers built from InitiateGame's globals and publishes the results
 * through LiveData for the UI to observe. Both methods are suspend functions that run the network
 * call on Dispatchers.IO. Because of that they use postValue, not setValue. getRewards fetches one
 * page of 20 rewards and reports the total from a response header, while claimReward posts the
 * server's claim result.
 */
package com.talvemex.gamification.ui.activity.MyRewards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ClaimReward
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardViewModel(private val apiService: ApiService): ViewModel() {

    /**
     * This receives an empty list on HTTP 500, and otherwise whatever body() returns, which may be
     * null.
     */
    var rewardResponse: MutableLiveData<ArrayList<MyRewardResponse>?> = MutableLiveData()
    var claimResponse: MutableLiveData<ClaimReward> = MutableLiveData()
    /**
     * This holds the total reward count from the X-TOTAL-COUNT header, or 0 when that header is
     * missing or empty.
     */
    var limitResponse: MutableLiveData<Int> = MutableLiveData()
    var appUtils = AppUtils()

    suspend fun claimReward(gameId : String,rewardId : String, uniqueId: String){
        val rewardHeader: HashMap<String, String> = HashMap()
        rewardHeader["language"] = InitiateGame.language
        rewardHeader["requestId"] = appUtils.randomDigits()
        rewardHeader["channel"] = "android"
        rewardHeader["entityId"] = "201"
        rewardHeader["client-token"] = InitiateGame.clientToken

        // The Authorization header is only added once a redirect method has set a non-empty token.
        if(InitiateGame.token != ""){
            rewardHeader["Authorization"] = InitiateGame.token
        }
        val requestBody = ExecuteRequest()
        requestBody.timestamp = appUtils.getTimeStamp()
        requestBody.rewardId = rewardId
        // An empty gameId is sent as "-1".
        requestBody.gameId = if(gameId.isNullOrEmpty()) "-1" else gameId

        var additionalData = ArrayList<ExecuteRequest.AdditionalData>()
        // The uniqueId is sent as a single UNIQUE_ID entry in additionalData.
        additionalData.add(ExecuteRequest.AdditionalData("UNIQUE_ID",uniqueId))

        requestBody.additionalData = additionalData

        withContext(Dispatchers.IO) {
            val response =
                apiService.getClaimReward(Endpoints.Apis.CLAIM_REWARD + "?msisdn=${InitiateGame.userMsisdn}", rewardHeader,requestBody).body()!!
            claimResponse.postValue(response)
        }
    }


     suspend fun getRewards(offset: Int) {
        val rewardsHeader: HashMap<String, String> = HashMap()
        rewardsHeader["entityId"] = "201"
        // This call puts its random id in X-CORELATION-ID, while claimReward sends it as
        // requestId.
        rewardsHeader["X-CORELATION-ID"] = appUtils.randomDigits()
        rewardsHeader["channel"] = "android"
        rewardsHeader["language"] = InitiateGame.language
        rewardsHeader["client-token"] = InitiateGame.clientToken

        if(InitiateGame.token != ""){
            rewardsHeader["Authorization"] = InitiateGame.token
        }

        withContext(Dispatchers.IO){
            // For example, userMsisdn "123" and offset 40 build MY_REWARD +
            // "123?offset=40&limit=20&rewardStatus=All".
            val response = apiService.getMyRewards(Endpoints.Apis.MY_REWARD + "${InitiateGame.userMsisdn}" + "?offset=$offset" + "&limit=20&rewardStatus=All",rewardsHeader)
            // Only status 500 is handled specially; every other status takes the else branch.
            if(response.code() == 500){
                try {
                    val responseBody = ArrayList<MyRewardResponse>()
                    rewardResponse.postValue(responseBody)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                val data: String? = response.headers()["X-TOTAL-COUNT"]
                if(!data.isNullOrEmpty()){
                    // For example, a header value of "57" posts 57.
                    limitResponse.postValue(data.toInt())
                }else{
                    limitResponse.postValue(0)
                }
                rewardResponse.postValue(response.body())
            }
        }
    }

}
