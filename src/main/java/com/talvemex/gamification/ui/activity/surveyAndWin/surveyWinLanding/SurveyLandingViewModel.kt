/*
 * Loads the listing entry for a single survey game by sending an ExecuteRequest with keyword
 * "ListGames" to the list-games endpoint. The body carries the user's msisdn and language as query
 * params, plus two search filters, and the identity values come from InitiateGame. The result is
 * posted to gameResponse for observers. Unlike the survey calls, the headers hold only entityId,
 * client-token and the optional Authorization, while requestId and timestamp travel in the body.
 */
package com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SurveyLandingViewModel(private val apiService: ApiService) : ViewModel() {
    var gameResponse: MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils: AppUtils = AppUtils()

    suspend fun listGamesAPI(gameId: String) {
        val body = ExecuteRequest()
        val headerParams = HashMap<String, String>()
        val searchFilters = ArrayList<ExecuteRequest.SearchFilter>()
        headerParams["entityId"] = "201"
        headerParams["client-token"] = InitiateGame.clientToken

        if (InitiateGame.token != "") {
            headerParams["Authorization"] = InitiateGame.token
        }

        // The requestId and timestamp are regenerated for each call, so no two requests share
        // them.
        body.requestId = appUtils.randomDigits()
        body.timestamp = appUtils.getTimeStamp()
        body.keyword = "ListGames"

        val requestBodyList: ArrayList<ExecuteRequest.QueryParams> = ArrayList()
        requestBodyList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn"))
        requestBodyList.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        body.queryParams = requestBodyList

        // Both filters are sent together, so only Survey games with this gameId match.
        searchFilters.add(ExecuteRequest.SearchFilter("GameType", "Survey"))
        searchFilters.add(ExecuteRequest.SearchFilter("gameId", gameId))
        body.searchFilter = searchFilters

        withContext(Dispatchers.IO) {
            val response = apiService.getListGames(
                Endpoints.Apis.LISTGAMES,
                headerParams,
                body
            )
            // If the response has no body, for example a non-2xx reply, the !! throws inside the
            // coroutine. Nothing is posted, and the exception propagates to the caller of
            // listGamesAPI.
            gameResponse.postValue(response.body()!!)
        }
    }
}
