/*
 * Fetches the full game list for the current user and publishes it through offerResponse.
 * getGameList builds a ListGames request with a random id, a timestamp, and msisdn and language
 * query parameters, along with entityId and client-token headers and, when a token exists,
 * Authorization. It then calls the API on the IO dispatcher. A 500 reply is parsed from its error
 * body, and any other reply posts body() as it is.
 */
package com.talvemex.gamification.ui.activity.landingPage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LandingViewModel (private  val apiService: ApiService):ViewModel() {
/**
 * Observed by LandingActivity, which also posts parsed intent JSON into it directly.
 */
var offerResponse : MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils : AppUtils = AppUtils()
      suspend fun getGameList(){
          var executeRequest = ExecuteRequest()
          executeRequest.keyword = "ListGames"
          executeRequest.requestId = appUtils.randomDigits()
          executeRequest.timestamp = appUtils.getTimeStamp()
          // No search filter is set, so unlike the jackpot request the list is not narrowed by
          // game type or id.
          var queryParamsList : ArrayList<ExecuteRequest.QueryParams> = ArrayList()
          queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn,"Msisdn"))
          queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.language,"LANG"))
          executeRequest.queryParams = queryParamsList
          var headerMap : HashMap<String,String> = HashMap()
          headerMap["entityId"] = "201"
          headerMap["client-token"] = InitiateGame.clientToken
          if (!InitiateGame.token.equals(""))
              headerMap["Authorization"] = InitiateGame.token
          withContext(Dispatchers.IO){
              // Exceptions from the call itself are not caught here and reach the caller of
              // getGameList.
              var response = apiService.getListGames(Endpoints.Apis.LISTGAMES,headerMap,executeRequest)
              // A server error still carries a game list response in the error body
              if(response.code() == 500){
                  try {
                      var gson = Gson()
                      // The error body can be read only once. A body that isn't a JSON object
                      // throws, is caught, and null is posted: the screen toasts and closes.
                      val json =
                          gson.fromJson(JSONObject(response.errorBody()!!.string()).toString(), JsonElement::class.java)

                      var gameList = gson.fromJson(json, GameListResponse::class.java)
                      offerResponse.postValue(gameList!!)
                  }catch (e : Exception){
                      e.printStackTrace()
                      offerResponse.postValue(null)
                  }
              }else
             offerResponse.postValue(response.body())
          }
    }
}
