/*
 * Issues three independent gamification calls: listGamesAPI fetches the SpinNWin game entry,
 * executeEvent sends an executeEvent request with fixed milestone and activity values, and
 * getOffers loads the offer list. Each method builds its headers from the shared InitiateGame
 * values and runs its request on Dispatchers.IO. Each then posts its result to its own LiveData
 * field. No method reads another's result, so callers may invoke them in any order.
 */
package com.talvemex.gamification.ui.activity.spinAndWin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.api.model.OfferRequest
import com.talvemex.gamification.api.model.OfferResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SpinViewModel(private val apiService: ApiService) : ViewModel() {
    var offerResponse: MutableLiveData<OfferResponse> = MutableLiveData()
    var executeResponse: MutableLiveData<ExecuteResponse> = MutableLiveData()
    var gameResponse: MutableLiveData<GameListResponse> = MutableLiveData()
    var appUtils: AppUtils = AppUtils()
    /**
     * No search filter is set here: the game, milestone and activity are all passed as query
     * parameters.
     */
    suspend fun executeEvent(gameId: String) {
        val requestBody = ExecuteRequest()
        val headers: HashMap<String, String> = HashMap()
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        if (!InitiateGame.token.equals("")) {
            headers["Authorization"] = InitiateGame.token
        }
        requestBody.requestId = appUtils.randomDigits()
        requestBody.timestamp = appUtils.getTimeStamp()
        requestBody.keyword = "executeEvent"
        val queryParamsList: MutableList<ExecuteRequest.QueryParams> = ArrayList()
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn"))
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        queryParamsList.add(ExecuteRequest.QueryParams(gameId, "GAME"))
        // These two values are fixed, so every call sends MILESTONE "1" and Activity
        // "AssignReward" whatever the gameId.
        queryParamsList.add(ExecuteRequest.QueryParams("1", "MILESTONE"))
        queryParamsList.add(ExecuteRequest.QueryParams("AssignReward", "Activity"))
        requestBody.queryParams = queryParamsList

        // An error status has no body: null is posted, and the observer's failure path takes it.
        withContext(Dispatchers.IO) {
            executeResponse.postValue(
                apiService.getExecuteEvent(
                    Endpoints.Apis.EXECUTE_EVENT,
                    headers,
                    requestBody
                ).body()
            )
        }
    }

    /**
     * The offer query is carried in the URL, not in a body. For gameId "7" the path is OFFER_LIST
     * + "7?milestone=-1&msisdn=" followed by the user's msisdn.
     */
    suspend fun getOffers(gameId: String) {
        var requestBody = OfferRequest()
        requestBody.milestone = -1

        val headers: HashMap<String, String> = HashMap()
        // A new correlation id is generated for each call. The language travels as a header here,
        // not as a LANG query parameter.
        headers["X_CORRELATION_ID"] = appUtils.randomDigits()
        headers["language"] = InitiateGame.language
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        if (!InitiateGame.token.equals("")) {
            headers["Authorization"] = InitiateGame.token
        }
        // The headers are stored on the request object and read back with !! below. That read
        // cannot fail, because they are assigned here first.
        requestBody.headers = headers

        withContext(Dispatchers.IO) {
            var response = apiService.getOfferList(
                Endpoints.Apis.OFFER_LIST + gameId + "?milestone=" + requestBody.milestone + "&msisdn=" + InitiateGame.userMsisdn,
                requestBody.headers!!
            )

            // A 500 response still carries an OfferResponse in its error body
            if (response.code() == 500) {
                try {
                    val gson = Gson()
                    // The error body can be read only once. If the text is not a JSON object,
                    // JSONObject throws and the catch logs it. Nothing is posted in that case, so
                    // observers keep their previous value.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    // The text passes through JSONObject and then a Gson JsonElement before being
                    // bound to OfferResponse.
                    val jsonElement = gson.fromJson(jsonObject.toString(), JsonElement::class.java)
                    val offerResponse = gson.fromJson(jsonElement, OfferResponse::class.java)
                    this@SpinViewModel.offerResponse.postValue(offerResponse!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Any status other than 500 posts body() as it is, which is null for other error
                // codes.
                this@SpinViewModel.offerResponse.postValue(response.body())
            }
        }
    }

    /**
     * Sends the same ListGames request as SpendAndWinViewModel, but filtered to SpinNWin and
     * without a GAME query parameter. Here the game id is sent only in the gameId filter.
     */
    suspend fun listGamesAPI(gameId: String) {
        val requestBody = ExecuteRequest()
        val headers: HashMap<String, String> = HashMap()
        headers["entityId"] = "201"
        headers["client-token"] = InitiateGame.clientToken
        if (!InitiateGame.token.equals("")) {
            headers["Authorization"] = InitiateGame.token
        }
        requestBody.requestId = appUtils.randomDigits()
        requestBody.timestamp = appUtils.getTimeStamp()
        requestBody.keyword = "ListGames"
        val queryParamsList: MutableList<ExecuteRequest.QueryParams> = ArrayList()
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.userMsisdn, "Msisdn"))
        queryParamsList.add(ExecuteRequest.QueryParams(InitiateGame.language, "LANG"))
        requestBody.queryParams = queryParamsList
        val searchFilterList: MutableList<ExecuteRequest.SearchFilter> = ArrayList()
        searchFilterList.add(ExecuteRequest.SearchFilter("GameType", "SpinNWin"))
        searchFilterList.add(ExecuteRequest.SearchFilter("gameId", gameId))
        requestBody.searchFilter = searchFilterList

        // A missing body makes the !! throw out of this method instead of posting null.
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
