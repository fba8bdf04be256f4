/*
 * Builds a ListGames request limited to SpendNWin games for one game id, sends it through
 * ApiService on an IO thread and posts the parsed list to gameResponse for observers. Headers and
 * query values are read from the shared InitiateGame state, so that state must be filled in before
 * listGamesAPI runs.
 */
package com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding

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

class SpendAndWinViewModel(private val apiService: ApiService) : ViewModel() {
    var gameResponse: MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils: AppUtils = AppUtils()

    suspend fun listGamesAPI(gameId: String) {
        val requestBody = ExecuteRequest()
        val headers: HashMap<String, String> = HashMap()
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        // The Authorization header is sent only when a token has been set.
        if (!InitiateGame.token.equals("")) {
            headers["Authorization"] = InitiateGame.token
        }
        requestBody.requestId = appUtils.randomDigits()
        requestBody.timestamp = appUtils.getTimeStamp()
        requestBody.keyword = "ListGames"
        val queryParamsList: MutableList<ExecuteRequest.QueryParams> = ArrayList()
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn"))
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        // The game id is sent twice: here as the GAME query parameter and below as the gameId
        // search filter.
        queryParamsList.add(ExecuteRequest.QueryParams(gameId, "GAME"))
        requestBody.queryParams = queryParamsList
        val searchFilterList: MutableList<ExecuteRequest.SearchFilter> = ArrayList()
        searchFilterList.add(ExecuteRequest.SearchFilter("GameType", "SpendNWin"))
        searchFilterList.add(ExecuteRequest.SearchFilter("gameId", gameId))
        requestBody.searchFilter = searchFilterList

        // postValue is used because this block runs on an IO thread, where setValue would throw. A
        // non-2xx response has no body, so the !! throws a NullPointerException out of
        // listGamesAPI and nothing is posted.
        withContext(Dispatchers.IO) {
            gameResponse.postValue(
                apiService.getListGames(
                    Endpoints.Apis.LISTGAMES,
                    headers,
                    requestBody
                ).body()!!
            )
        }
    }


}
