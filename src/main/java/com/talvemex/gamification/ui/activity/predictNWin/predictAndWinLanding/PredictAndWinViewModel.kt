/*
 * Requests the game list for one Predict-and-Win game id and publishes the result through
 * gameResponse. listGamesAPI builds headers and an ExecuteRequest with the keyword "ListGames",
 * adding query parameters and search filters from InitiateGame's shared values and the given id.
 * It then calls the API on the IO dispatcher. A missing response body throws out of this suspend
 * function, so callers must catch it, as PredictAndWinActivity does.
 */
package com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding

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

class PredictAndWinViewModel(private val apiService: ApiService) : ViewModel() {
    var gameResponse : MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils = AppUtils()

    suspend fun listGamesAPI(gameId:String) {

        val executeRequest = ExecuteRequest()
        val header = HashMap<String, String>()

        header["entityId"] = "201"
        header["client-token"] = InitiateGame.clientToken

        if (InitiateGame.token != "") {
            header["Authorization"] = InitiateGame.token
        }

        // Both the request id and the timestamp are generated fresh for each call.
        executeRequest.requestId = appUtils.randomDigits()
        executeRequest.timestamp = appUtils.getTimeStamp()
        executeRequest.keyword = "ListGames"

        val queryParamList = ArrayList<ExecuteRequest.QueryParams>()
        // Each QueryParams takes the value first and the label second.
        queryParamList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn"))
        queryParamList.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        queryParamList.add(ExecuteRequest.QueryParams(gameId, "GAME"))
        executeRequest.queryParams = queryParamList

        val searchFilterList = ArrayList<ExecuteRequest.SearchFilter>()
        // SearchFilter takes the label first and the value second, which is the reverse of
        // QueryParams.
        searchFilterList.add(ExecuteRequest.SearchFilter("GameType", "PredictNWin"))
        searchFilterList.add(ExecuteRequest.SearchFilter("gameId", gameId))
        executeRequest.searchFilter = searchFilterList

        withContext(Dispatchers.IO) {
            // Retrofit returns a null body for unsuccessful responses. The !! then throws, and
            // nothing is posted.
            gameResponse.postValue(
                apiService.getListGames(Endpoints.Apis.LISTGAMES, header, executeRequest).body()!!
            )
        }
    }
}
