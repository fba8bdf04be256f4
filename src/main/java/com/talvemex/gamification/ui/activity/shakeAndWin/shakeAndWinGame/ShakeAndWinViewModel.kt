/*
 * Builds and sends two requests for a ShakeNWin game and publishes each reply through LiveData.
 * Both suspend functions read shared values from InitiateGame at call time and copy them into
 * headers and query parameters. Each then fills an ExecuteRequest with a request id, a timestamp
 * and a keyword, calls ApiService on the IO dispatcher, and posts the body to its own LiveData.
 * executeEvent also sends game, milestone and activity parameters, while listGamesAPI narrows the
 * listing with search filters. InitiateGame must be populated before either call.
 */
package com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShakeAndWinViewModel (private val apiService: ApiService) : ViewModel() {
    /**
     * Filled by executeEvent with postValue, which may be called from the IO thread; observers see
     * only the latest reply.
     */
    var executeResponse = MutableLiveData<ExecuteResponse>()
    /**
     * Holds the latest listGamesAPI reply, and each call replaces the previous value.
     */
    var gameResponse = MutableLiveData<GameListResponse>()
    var appUtils = AppUtils()

    /**
     * The caller must run this in a coroutine, and it suspends until the server answers.
     */
    suspend fun executeEvent(gameId: String) {
        val request = ExecuteRequest()

        val headers = HashMap<String, String>()
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        // Authorization is only sent once a session token is available
        if (InitiateGame.token != "") {
            headers["Authorization"] = InitiateGame.token
        }
        request.requestId = appUtils.randomDigits()
        request.timestamp = appUtils.getTimeStamp()
        request.keyword = "executeEvent"
        val queryParamsList: MutableList<ExecuteRequest.QueryParams> =
            ArrayList<ExecuteRequest.QueryParams>()

        val msisdnParam = ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn")

        val languageParam = ExecuteRequest.QueryParams(InitiateGame.language, "LANG")

        val gameParam = ExecuteRequest.QueryParams(gameId, "GAME")

        // The milestone is fixed, so every call sends "1" whatever the gameId is.
        val milestoneParam = ExecuteRequest.QueryParams("1", "MILESTONE")

        val activityParam = ExecuteRequest.QueryParams("AssignReward", "Activity")

        // Parameters are sent in insertion order: Msisdn, LANG, GAME, MILESTONE, Activity.
        queryParamsList.add(msisdnParam)
        queryParamsList.add(languageParam)
        queryParamsList.add(gameParam)
        queryParamsList.add(milestoneParam)
        queryParamsList.add(activityParam)
        request.queryParams = queryParamsList


        // Only the network call and the post run on Dispatchers.IO, and the request is built on
        // the caller's dispatcher.
        withContext(Dispatchers.IO) {
            executeResponse.postValue(apiService.getExecuteEvent(Endpoints.Apis.EXECUTE_EVENT,headers, request).body()!!)

        }

    }

    /**
     * Uses the same header and request setup as executeEvent, but gameId goes into a search filter
     * rather than a query parameter.
     */
    suspend fun listGamesAPI(gameId: String) {
        val request = ExecuteRequest()

        val headers = HashMap<String, String>()
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        // Authorization is only sent once a session token is available
        if (InitiateGame.token != "") {
            headers["Authorization"] = InitiateGame.token
        }
        request.requestId = appUtils.randomDigits()
        request.timestamp = appUtils.getTimeStamp()
        request.keyword = "ListGames"
        val queryParamsList: MutableList<ExecuteRequest.QueryParams> =
            ArrayList<ExecuteRequest.QueryParams>()

        val msisdnParam = ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn")

        val languageParam = ExecuteRequest.QueryParams(InitiateGame.language, "LANG")


        queryParamsList.add(msisdnParam)
        queryParamsList.add(languageParam)
        request.queryParams = queryParamsList

        val searchFilterList: MutableList<ExecuteRequest.SearchFilter> =
            ArrayList<ExecuteRequest.SearchFilter>()

        // The filter key comes first here, while the QueryParams constructor above takes its key
        // second.
        val gameTypeFilter = ExecuteRequest.SearchFilter("GameType", "ShakeNWin")

        val gameIdFilter = ExecuteRequest.SearchFilter("gameId", gameId)

        searchFilterList.add(gameTypeFilter)
        searchFilterList.add(gameIdFilter)
        request.searchFilter = searchFilterList


        withContext(Dispatchers.IO) {
            gameResponse.postValue(apiService.getListGames(Endpoints.Apis.LISTGAMES,headers, request).body()!!)

        }

    }

}
