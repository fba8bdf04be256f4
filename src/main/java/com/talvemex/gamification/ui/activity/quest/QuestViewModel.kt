/*
 * Fetches quest details for one game and publishes them through questResponse, which QuestActivity
 * observes. getQuestDetails builds headers from the InitiateGame session values and runs the
 * ApiService call on the IO dispatcher.
 */
package com.talvemex.gamification.ui.activity.quest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Endpoints.Apis
import com.talvemex.gamification.api.model.QuestResponse
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestViewModel(private val apiService: ApiService) : ViewModel() {


    var questResponse = MutableLiveData<QuestResponse>()
    var appUtils = AppUtils()


    suspend fun getQuestDetails(gameId:String) {
        val headersMap = HashMap<String, String>()

        headersMap["language"] = InitiateGame.language
        headersMap["requestId"] = appUtils.randomDigits()
        headersMap["entityId"] = "201"
        headersMap["channel"] = "android"
        headersMap["client-token"] = InitiateGame.clientToken
        // When the token is empty, the Authorization header is left out entirely instead of being
        // sent with an empty value.
        if (InitiateGame.token != "") {
            headersMap["Authorization"] = InitiateGame.token
        }
        withContext(Dispatchers.IO) {
            // postValue is needed off the main thread. A null body throws here and reaches the
            // caller's try block.
            questResponse.postValue(
                apiService.pingQuestAPI(Apis.QUEST_APIM+"/"+gameId+"?phoneNumber=${InitiateGame.userMsisdn}" +
                        "&milestoneId=1",headersMap).body()!!
            )
        }
    }

}
