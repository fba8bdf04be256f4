/*
 * Builds and sends the executeEvent request for one game and publishes the server's reply through
 * executeResponse, which the jackpot screen observes. The request is filled from InitiateGame's
 * shared session values plus the game id, and the network call runs on the IO dispatcher.
 */
package com.talvemex.gamification.ui.activity.jackpot.jackpotGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

class JackpotViewModel(
    private val apiService: ApiService) : ViewModel() {
    /**
     * The view model outlives activity recreation, so a non-null value tells the screen the event
     * already ran and must not be sent again.
     */
    var executeResponse: MutableLiveData<ExecuteResponse> = MutableLiveData()
    var appUtils = AppUtils()

    suspend fun executeEvent(gameId: String) {

        val header: HashMap<String, String> = HashMap()
        header["entityId"] = "201"
        header["client-token"] = InitiateGame.clientToken
        // The Authorization header is added only when a token is set.
        if (!InitiateGame.token.equals("")) {
            header["Authorization"] = InitiateGame.token
        }

        val executeEventRequest = ExecuteRequest()
        executeEventRequest.requestId = appUtils.randomDigits()
        executeEventRequest.timestamp = appUtils.getTimeStamp()
        executeEventRequest.keyword = "executeEvent"

        val requestParams = ArrayList<ExecuteRequest.QueryParams>()

        requestParams.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn,
            "Msisdn"))
        requestParams.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        requestParams.add(ExecuteRequest.QueryParams(gameId,"GAME"))
        requestParams.add(ExecuteRequest.QueryParams("1","MILESTONE"))
        requestParams.add(ExecuteRequest.QueryParams("AssignReward","Activity"))

        executeEventRequest.queryParams = requestParams

        // postValue is needed because this runs off the main thread. A null body makes the !!
        // throw, and withContext rethrows that to the activity's catch.
        withContext(Dispatchers.IO) {
            executeResponse.postValue(apiService.getExecuteEvent(
                Endpoints.Apis.EXECUTE_EVENT,
                    header,
                    executeEventRequest
                ).body()!!
            )
        }
    }
}
