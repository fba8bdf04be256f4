/*
 * Holds shared string and integer constants. The two RETROFIT values use the Name:value form that
 * Retrofit's @Headers annotation parses into a header.
 */
package com.talvemex.gamification.api

object Constants {
    const val ANDROID = "android"
    const val RETROFIT_CONTENT_TYPE = "Content-Type:application/json"
    const val RETROFIT_VERSION = "version:v1"
    const val FONT_PATH = "fonts/Jawwy-Light.otf"
    const val EXIT_CODE = 741
    const val RECREATE_CODE = 742
    const val GAME_LIST_RESPONSE = "gameListResponse"
    const val MANUAL = "manual"
    const val FEEDBACK = "Feedback"
    const val QUIZ = "Quiz"
    const val RATING = "Rating"
    const val MULTIPLE_OPTION = "Multiple Option"


}
