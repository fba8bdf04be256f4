/*
 * Fetches the current user's leaderboard and publishes it through a LiveData that the screen
 * observes. getLeaderboard builds request headers from InitiateGame's shared static values and
 * calls the API on the IO dispatcher. It then posts one of three things: the success body, a
 * leaderboard parsed from a 500 error body, or an empty Leaderboard when that parse throws. The
 * function suspends, so it must run inside a coroutine, and the result arrives later through
 * postValue.
 */
package com.talvemex.gamification.ui.activity.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints
import com.talvemex.gamification.api.model.Leaderboard
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LeaderboardViewModel(private val apiService: ApiService
) : ViewModel() {

    /**
     * Set from the IO thread with postValue, so observers on the main thread receive it
     * asynchronously.
     */
    var leaderboardResponse : MutableLiveData<Leaderboard> = MutableLiveData()
    var appUtils = AppUtils()

    suspend fun getLeaderboard() {

        val header = HashMap<String, String>()
        header["language"] = InitiateGame.language
        // The header asks for a limit of 20 entries.
        header["limit"] = "20"
        // A new random request id is generated on every call.
        header["requestId"] = appUtils.randomDigits()
        header["entityId"] = "201"
        header["client-token"] = InitiateGame.clientToken

        // When the token is an empty string, no Authorization header is sent at all.
        if (InitiateGame.token != "") {
            header["Authorization"] = InitiateGame.token
        }

        withContext(Dispatchers.IO) {

            // The user's msisdn is concatenated straight onto the endpoint path as a query
            // parameter.
            val response = apiService.getLeaderboardAPI(Endpoints.Apis.LEADERBOARD+"?msisdn="+InitiateGame.userMsisdn, header)
            if(response.code() == 500){
                // The error body of a 500 response still carries a leaderboard payload
                try {
                    val gson = Gson()
                    // The error body is parsed as a JSON object first. Text that is not an object
                    // throws and is caught below, which posts an empty board.
                    val json = JSONObject(response.errorBody()!!.string())
                    // The body goes from JSONObject to a string, then to a JsonElement, and only
                    // then to a Leaderboard.
                    val element =
                        gson.fromJson(
                            json.toString(),
                            JsonElement::class.java
                        )
                    val leaderboard =
                        gson.fromJson(
                            element,
                            Leaderboard::class.java
                        )
                    leaderboardResponse.postValue(leaderboard!!)
                }catch (ex: Exception){
                    ex.printStackTrace()
                    // Observers still get a value when parsing fails, but its fields are the
                    // defaults of Leaderboard().
                    leaderboardResponse.postValue(Leaderboard())
                }
            }else {
                // Every code other than 500, including other error codes, takes this branch and
                // posts body() as it is.
                leaderboardResponse.postValue(response.body())
            }
        }
    }
}
