/*
 * Builds a ListGames request filtered to one jackpot game and publishes the reply through
 * gameResponse. listGamesAPI reads the user's msisdn, language and tokens from InitiateGame,
 * stamps the request with a random id and a timestamp from AppUtils, and runs the call on the IO
 * dispatcher. Observers get the parsed GameListResponse on the main thread by way of postValue.
 */
package com.talvemex.gamification.ui.activity.jackpot.jackpotLanding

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

class JackpotLandingViewModel(private  val apiService: ApiService):ViewModel() {
    var gameResponse : MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils : AppUtils = AppUtils()

    //Get Game List
    suspend fun listGamesAPI(gameId : String){
        var executeRequest = ExecuteRequest()
        var headerMap : HashMap<String,String> = HashMap()
        headerMap["entityId"] = "201"
        headerMap["client-token"] = InitiateGame.clientToken
        // The Authorization header is added only when InitiateGame.token is non-empty; otherwise
        // only the client token is sent.
        if (!InitiateGame.token.equals(""))
            headerMap["Authorization"] = InitiateGame.token
        executeRequest.requestId = appUtils.randomDigits()
        executeRequest.timestamp = appUtils.getTimeStamp()
        executeRequest.keyword = "ListGames"
        var queryParams : ArrayList<ExecuteRequest.QueryParams> = ArrayList()
        queryParams.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn,"Msisdn"))
        queryParams.add(ExecuteRequest.QueryParams(InitiateGame.language,"LANG"))
        executeRequest.queryParams = queryParams
        var searchFilter : ArrayList<ExecuteRequest.SearchFilter> = ArrayList()
        // Two filters narrow the list: GameType is fixed to Jackpot and gameId comes from the
        // caller.
        searchFilter.add(ExecuteRequest.SearchFilter("GameType","Jackpot"))
        searchFilter.add(ExecuteRequest.SearchFilter("gameId",gameId))
        executeRequest.searchFilter = searchFilter
        // Exceptions from the request propagate out of withContext to the caller of this suspend
        // function.
        withContext(Dispatchers.IO){
            gameResponse.postValue(apiService.getListGames(Endpoints.Apis.LISTGAMES,headerMap,executeRequest).body()!!)
        }
    }
}
