/*
 * Describes a survey's questions as received, with each question's options, rating bounds and
 * key/value extras, and whether the survey is timed. Most fields are immutable. The var fields
 * userRating, feedbackMsg and selected hold the user's answers and start at 0, empty and false.
 */
package com.talvemex.gamification.api.model

data class SurveyResponse(
    val additionalData: List<AdditionalData>,
    val id: String,
    val numberOfQuestions: Int,
    val questionType: String,
    val questionaire: List<Questionaire>,
    val timeBound: Boolean,
    val timeToComplete: Int
){
    data class AdditionalData(
        val key: String,
        val value: String
    )

    data class Questionaire(
        val additionalData: List<AdditionalData>,
        val feedback: Boolean,
        val options: ArrayList<Option>,
        val question: String,
        val questionId: String,
        val questionType: String,
        val rating: List<Rating>,
        var userRating: Int = 0,
        var feedbackMsg: String = ""
    ) {
        /**
         * Each nesting level declares its own AdditionalData with the same key/value shape, so
         * these are distinct types and are not interchangeable.
         */
        data class AdditionalData(
            val key: String,
            val value: String
        )

        data class Option(
            val additionalData: List<AdditionalData>,
            val correctAnswer: Boolean,
            val option: String,
            val optionId: String,
            var selected: Boolean = false

        ) {
            data class AdditionalData(
                val key: String,
                val value: String
            )
        }

        /**
         * max and min are strings and must be parsed before use as numeric bounds.
         */
        data class Rating(
            val max: String,
            val min: String
        )
    }
}
