/*
 * Declares the Retrofit calls made to the campaign backend. Every method takes its target through
 * @Url, so callers pass a path, such as those in Endpoints.Apis, which Retrofit resolves against
 * the base URL set in Repository.client. Each call adds the fixed JSON content-type and version
 * headers, and Gson serializes and parses the bodies, except String results, which the scalars
 * converter registered first takes. All methods suspend and return Response, so an HTTP error
 * arrives as an unsuccessful Response with a null body, while network failures throw.
 */
package com.talvemex.gamification.api

import com.talvemex.gamification.api.model.BadgesResponse
import com.talvemex.gamification.api.model.ClaimReward
import com.talvemex.gamification.api.model.DailyRewards
import com.talvemex.gamification.api.model.ExecuteRequest
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.GameListResponse
import com.talvemex.gamification.api.model.GuessResponse
import com.talvemex.gamification.api.model.Leaderboard
import com.talvemex.gamification.api.model.MyRewardResponse
import com.talvemex.gamification.api.model.OfferResponse
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.api.model.PredictRequest
import com.talvemex.gamification.api.model.QuestResponse
import com.talvemex.gamification.api.model.SpendItem
import com.talvemex.gamification.api.model.Success
import com.talvemex.gamification.api.model.SurveyResponse
import com.talvemex.gamification.api.model.SurveySubmitRequest

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The url, header-map and body parameters are nullable in Kotlin, but Retrofit throws
 * IllegalArgumentException when any of them is null at call time, so callers must always supply
 * them.
 */
interface ApiService {
    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * Sends the survey answers as the JSON body and reads back the same ExecuteResponse shape that
     * getExecuteEvent returns.
     */
    suspend fun postQAAnswers(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: SurveySubmitRequest?
    ): Response<ExecuteResponse>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * The predictions are posted, and the reply is parsed as a PredictList, the same type that
     * getPredictList fetches with a GET.
     */
    suspend fun submitPredictAns(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body submitPredictions: PredictRequest?
    ): Response<PredictList>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * Posts an ExecuteRequest, as getExecuteEvent and getListGames do; only the parsed result
     * type, ClaimReward, differs.
     */
    suspend fun getClaimReward(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: ExecuteRequest?
    ): Response<ClaimReward>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getListGames(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: ExecuteRequest?
    ): Response<GameListResponse>

    /**
     * Same request as getListGames, but the body comes back as its raw text through the scalars
     * converter and is not mapped to GameListResponse.
     */
    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getListGamesAsString(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: ExecuteRequest?
    ): Response<String>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getExecuteEvent(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: ExecuteRequest?
    ): Response<ExecuteResponse>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * Gson serializes the map as a flat JSON object of string pairs. Unlike the other POST bodies,
     * this one is non-nullable.
     */
    suspend fun hitActivateAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?,
        @Body body: HashMap<String, String>
    ): Response<Success>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * GET requests carry no body, so everything the server needs must be in the URL or the header
     * map.
     */
    suspend fun getBadges(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response<BadgesResponse>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getOfferList(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response<OfferResponse>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * The reply is a top-level JSON array, and each element is parsed into a MyRewardResponse.
     */
    suspend fun getMyRewards(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response<ArrayList<MyRewardResponse>>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getDailyRewardsAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response<DailyRewards>

    @POST
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun claimAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>
    ): Response<Success>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getLeaderboardAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response<Leaderboard>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    /**
     * Both the list and its elements are nullable, so callers must handle a null body and null
     * items, such as a JSON null inside the array.
     */
    suspend fun hitSpendAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response< java.util.ArrayList<SpendItem?>?>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun pingQuestAPI(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response< QuestResponse>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getGuessQuestions(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response< GuessResponse>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getSurveyQuestions(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response< SurveyResponse>

    @GET
    @Headers(
        Constants.RETROFIT_CONTENT_TYPE,
        Constants.RETROFIT_VERSION
    )
    suspend fun getPredictList(
        @Url url: String?,
        @HeaderMap map: HashMap<String, String>?
    ): Response< PredictList>
}
