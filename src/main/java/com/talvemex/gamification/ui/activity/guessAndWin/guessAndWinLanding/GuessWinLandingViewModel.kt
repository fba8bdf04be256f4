/*
 * Fetches data for the guess game landing screen and publishes it through two LiveData fields that
 * the activity observes. Both suspend functions build their headers, send the request on
 * Dispatchers.IO and post the response body with postValue, which may be called from that
 * background thread. Errors are not caught here; they propagate to the caller.
 */
package com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.api.model.GuessResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuessWinLandingViewModel(private val apiService: ApiService) : ViewModel() {
    /**
     * Receives the question request's body as it is, so it is null whenever Retrofit returns no
     * body.
     */
    var guessResponse = MutableLiveData<GuessResponse>()
    var gameResponse = MutableLiveData<GameListResponse>()
    var appUtils = AppUtils()
    suspend fun getGuessQuestions(gameId: String) {
        val hashMap = HashMap<String, String>()
        // Each request gets a new requestId from appUtils, and the Authorization header is added
        // only when a token is set.
        hashMap["requestId"] = appUtils.randomDigits()
        hashMap["language"] = InitiateGame.language
        hashMap["entityId"] = "201"
        hashMap["channel"] = "android"
        hashMap["client-token"] = InitiateGame.clientToken
        if (!InitiateGame.token.equals("")) {
            hashMap["Authorization"] = InitiateGame.token
        }

        withContext(Dispatchers.IO) {
            // The game id goes in the path, and milestoneId (fixed at 1) and the user's MSISDN go
            // in the query.
            val param =
                Endpoints.Apis.QA_GAME + gameId + "?milestoneId=1&msisdn=" + InitiateGame.userMsisdn

            guessResponse.postValue(apiService.getGuessQuestions(param, hashMap).body())
        }
    }

    suspend fun listGamesAPI(gameId: String) {
        // ListGames is sent as a request body with the MSISDN and language as query params, plus
        // filters that narrow the list to guess games with this gameId.
        val request = ExecuteRequest()
        val hashMap = HashMap<String, String>()
        hashMap["entityId"] = "201"
        hashMap["client-token"] = InitiateGame.clientToken
        if (!InitiateGame.token.equals("")) {
            hashMap["Authorization"] = InitiateGame.token
        }
        request.requestId = appUtils.randomDigits()
        request.timestamp = appUtils.getTimeStamp()
        request.keyword = "ListGames"
        val queryParams = ArrayList<ExecuteRequest.QueryParams>()
        queryParams.add(
            ExecuteRequest.QueryParams(
                InitiateGame.userMsisdn, "Msisdn"
            )
        )
        queryParams.add(
            ExecuteRequest.QueryParams(
                InitiateGame.language, "LANG"
            )
        )
        request.queryParams = queryParams

        val searchFilters = ArrayList<ExecuteRequest.SearchFilter>()
        searchFilters.add(
            ExecuteRequest.SearchFilter(
                "GameType","Guess Game"
            )
        )
        searchFilters.add(
            ExecuteRequest.SearchFilter(
                "gameId",gameId
            )
        )
        request.searchFilter = searchFilters
        withContext(Dispatchers.IO) {
            val response = apiService.getListGames(Endpoints.Apis.LISTGAMES, hashMap, request)
            // A null body throws here; the exception reaches the activity's catch, which shows the
            // no-active-games dialog.
            gameResponse.postValue(response.body()!!)
        }
    }
}
