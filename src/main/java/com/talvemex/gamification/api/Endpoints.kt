/*
 * Collects the backend paths, along with the string keys and values used around the requests. The
 * Apis paths are relative and have no leading slash, so Retrofit appends them to the base URL,
 * which must therefore end with a slash.
 */
package com.talvemex.gamification.api

object Endpoints {


    object Apis {

        /**
         * Because of the trailing slash, text appended to this path becomes a further segment;
         * MY_REWARD and QA_GAME have the same form.
         */
        val OFFER_LIST = "jwy-exp-campaign-v1/offers/"
        val EXECUTE_EVENT = "jwy-exp-campaign-v1/event"
        val LISTGAMES = "jwy-exp-campaign-v1/games"
        val MY_REWARD = "jwy-exp-campaign-v1/reward/"
        /**
         * CLAIM_REWARD and DAILY_REWARDS hold the same path, so a server can tell their requests
         * apart only by method, headers or body.
         */
        val CLAIM_REWARD = "jwy-exp-campaign-v1/reward"
        /**
         * Unlike every other path here, QUEST lacks the jwy-exp-campaign-v1 prefix. QUEST_APIM
         * ends in the same quest segment under that prefix.
         */
        val QUEST = "gamification/v1/quest"
        val QUEST_APIM = "jwy-exp-campaign-v1/quest"
        val QA_GAME = "jwy-exp-campaign-v1/qa/"
        val DAILY_REWARDS = "jwy-exp-campaign-v1/reward"
        /**
         * The final segment is fixed in the value, so this path always requests the same
         * leaderboard resource.
         */
        val LEADERBOARD = "jwy-exp-campaign-v1/leaderboard/-1"
        val SPEND_AND_WIN = "jwy-exp-campaign-v1/spend"
        val PREDICT_LIST = "jwy-exp-campaign-v1/prediction"


    }

    /**
     * Params mixes key names with plain values, and several share a value. TIME_STAMP and
     * REQUEST_ID are both requestId, and ANDROID repeats Constants.ANDROID, so a lookup by value
     * cannot tell them apart.
     */
    object Params {
        const val OFFSET = "offset"
        const val LIMIT = "limit"
        const val EVENT_ID = "eventId"
        const val REQUEST_ID = "requestId"
        const val CHANNEL = "channel"
        const val USER_ID = "userId"
        const val CLIENT_TOKEN = "client-token"
        /**
         * The two correlation keys differ in both spelling and separators, so a server that
         * matches names exactly treats them as different keys.
         */
        const val X_CORRELATION_ID = "X_CORRELATION_ID"
        const val X_CORELATION_ID = "X-CORELATION-ID"
        const val REWARD_STATUS = "rewardStatus"
        const val REWARD_ID = "rewardId"
        const val TC_ACTION = "TCAction"
        const val ENTITY_ID = "entityId"
        const val GAME_ID = "gameId"
        const val OPERATION_ID = "operationId"
        const val MSISDN = "Msisdn"
        const val SUCCESS_RESPONSE_CODE = "SC0000"
        const val FAILURE_CODE = "SC0001"
        const val NO_REWARD_CODE = "SC0003"
        const val NO_GAME_CODE = "SC0017"
        const val LANG = "LANG"
        const val ANDROID = "android"
        const val VALID_DATE = "VALID_DATE"
        const val UNIQUE_ID = "UNIQUE_ID"
        const val TIME_STAMP = "requestId"
        const val GAME_ID_CAPS = "GAME_ID"
        const val MSISDN_CAP = "MSISDN"
        const val LANGUAGE = "language"
        const val VERSION = "version"
        const val V1 = "v1"
        const val ASSIGN_REWARD = "AssignReward"
        const val AUTHORIZATION = "Authorization"
        const val GAME_TITLE = "GAME_TITLE"
        const val GAME = "GAME"
        const val LISTGAMES = "ListGames"
        const val GAMETYPE = "GameType"
        const val VIEW = "View"
        const val TITLE = "title"
        const val ACTIVITY = "Activity"
        const val DESCRIPTION = "description"
        const val MILESTONE_ID = "milestoneId"
        const val MILESTONE = "MILESTONE"
        const val KEYWORD = "keyword"
        const val RATING_FEEDBACK_HEADER = "RATING_FEEDBACK_HEADER"
        const val QUIZ = "Quiz"
        const val MESSAGE = "message"
        const val SURVEY = "Survey"
        const val SURVEY_N_WIN = "SurveyNWin"
        const val SHAKE_N_WIN = "ShakeNWin"
        const val SPIN_N_WIN = "SpinNWin"
        const val SPEND_N_WIN = "SpendNWin"
        const val PREDICT_N_WIN = "PredictNWin"
        const val GUESS_N_WIN = "Guess Game"
        const val QUEST = "Quest Game"
        const val GUESS_LIST = "guessList"
        const val EXECUTE_EVENT = "executeEvent"
        const val JACKPOT = "Jackpot"
        const val LOCKED = "Locked"
        const val SUBMIT_ANSWER = "submitAnswers"
        const val SUCCESS = "success"
        const val ENGLISH = "EN"
        const val CUSTOMER_ID = "customerId"
        const val START = "start"
        const val X_LANGUAGE = "X-LANGUAGE"
        const val X_TRACE_ID = "X-Trace-Id"

    }
}
