/*
 * Fetches the badge list for the current user on the IO dispatcher and publishes it through
 * badgesResponse, which BadgesActivity observes.
 */
package com.talvemex.gamification.ui.activity.badges

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.model.BadgesResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BadgesViewModel(private val apiService: ApiService) :
    ViewModel() {

    var badgesResponse: MutableLiveData<BadgesResponse> = MutableLiveData()
    var appUtils: AppUtils = AppUtils()

    suspend fun getBadges() {
        // Headers combine fixed game, entity and channel values, a random request id, and the
        // client token and language from InitiateGame; Authorization is added only when a token is
        // set.
        val map = HashMap<String, String>()
        map["gameId"] = "-1"
        map["entityId"] = "201"
        map["channel"] = "android"
        map["requestId"] = appUtils.randomDigits()
        map["client-token"] = InitiateGame.clientToken
        map["language"] = InitiateGame.language
        if (!InitiateGame.token.equals("")) {
            map["Authorization"] = InitiateGame.token
        }

        // postValue is used because this block runs off the main thread; an exception from the API
        // call is rethrown to the caller, which BadgesActivity catches.
        withContext(Dispatchers.IO) {
            val response = apiService.getBadges(
                "jwy-exp-campaign-v1/badge?phoneNumber=" + InitiateGame.userMsisdn, map
            )
            // A 500 status publishes an empty BadgesResponse, so the observer still hides the
            // loader.
            if (response.code() == 500) {
                try {
                    badgesResponse.postValue(BadgesResponse())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Error responses carry no body; fall back to an empty response
                badgesResponse.postValue(response.body() ?: BadgesResponse())
            }
        }
    }
}
