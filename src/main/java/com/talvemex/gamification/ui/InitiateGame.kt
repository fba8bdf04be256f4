/*
 * Stores session settings (subscriber number, base URL, auth token, client token, language and
 * exit listener) in companion-object globals, applies a locale, then starts either the all-games
 * landing screen or one game screen as a new task. Other classes, such as RewardViewModel, read
 * these globals to build their request headers and URLs, so one of the redirect methods has to run
 * before any screen makes requests. fromIndividualGame records which of the two entry paths was
 * taken last.
 */
package com.talvemex.gamification.ui

import android.content.Context
import android.content.Intent

import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessAndWinLandingActivity
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingActivity
import com.talvemex.gamification.ui.activity.landingPage.LandingActivity
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinActivity
import com.talvemex.gamification.ui.activity.quest.QuestActivity
import com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame.ShakeAndWinActivity
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinLandingActivity
import com.talvemex.gamification.ui.activity.spinAndWin.SpinAndWinActivity
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyWinLandingActivity

import java.util.Locale

import unnamed.LocaleHelper

class InitiateGame {

    companion object {
        @JvmField var userMsisdn : String = ""
        @JvmField var baseUrl : String = ""
        @JvmField var token : String = ""
        /**
         * redirectGame sets this to false and redirectIndividualGame sets it to true.
         */
        @JvmField var fromIndividualGame: Boolean = false
        /**
         * Only redirectIndividualGame resets this to false; redirectGame leaves whatever value it
         * already had.
         */
        @JvmField var redirectedToRewards: Boolean = false
        @JvmField var language: String = "EN"
        @JvmField var clientToken : String = "YOUR_CLIENT_TOKEN"
        /**
         * Both redirect methods overwrite this, so passing a null listener clears any listener set
         * earlier.
         */
        @JvmField var exitListener: InitiateGame.onExitListener? = null
    }

    interface onExitListener{
        fun onExited(data: String)
    }

    /**
     * The caller's gameListResponse string goes unchanged to the landing screen as an Intent
     * extra.
     */
    fun redirectGame(
        context: Context,
        msisdn: String,
        url: String,
        lang: String,
        key: String,
        gameListResponse: String,
        clientToken: String,
        exitListener: onExitListener?
    ) {
        userMsisdn = msisdn
        Companion.baseUrl = url
        Companion.token = key
        Companion.clientToken = clientToken
        Companion.exitListener = exitListener
        Companion.language = lang
        fromIndividualGame = false

        // The country is always "US"; Locale lowercases the language, so lang "EN" gives en_US.
        var locale = Locale(Companion.language, "US")
        LocaleHelper.setLocale(context, locale)

        val intent = Intent(context, LandingActivity::class.java)
        intent.putExtra("gameListResponse",gameListResponse)
        // NEW_TASK is required when the context is not an Activity, for example an application
        // context, or startActivity throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun redirectIndividualGame(
        context: Context,
        msisdn: String,
        lang: String,
        url: String,
        key: String,
        clientToken: String,
        gameType: String,
        gameId: String,
        exitListener: onExitListener?
    ) {
        userMsisdn = msisdn
        Companion.baseUrl = url
        Companion.token = key
        Companion.clientToken = clientToken
        Companion.language = lang
        fromIndividualGame = true
        redirectedToRewards = false
        Companion.exitListener = exitListener
        var locale = Locale(Companion.language, "US")
        LocaleHelper.setLocale(context, locale)

        // Matching is exact and case-sensitive, so "Quest Game" opens QuestActivity but "quest
        // game" falls through to null.
        val intent : Intent? = when(gameType){
            "SpinNWin" -> Intent(context, SpinAndWinActivity::class.java)
            "Survey" -> Intent(context, SurveyWinLandingActivity::class.java)
            "Quest Game" -> Intent(context, QuestActivity::class.java)
            "ShakeNWin" -> Intent(context, ShakeAndWinActivity::class.java)
            "Guess Game" -> Intent(context, GuessAndWinLandingActivity::class.java)
            "Jackpot" -> Intent(context, JackpotLandingActivity::class.java)
            "PredictNWin" -> Intent(context, PredictAndWinActivity::class.java)
            "SpendNWin" -> Intent(context, SpendAndWinLandingActivity::class.java)
            else -> null
        }
        // For an unknown gameType no screen starts and the caller gets no signal, even though the
        // globals above are already overwritten.
        if (intent != null) {
            intent.putExtra("gameId",gameId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

}
