/*
 * Models a question set reply as data classes: the set holds its questions, each question holds
 * its options, and each level declares its own key-value extras class. No property has a default,
 * so every value must be given when an instance is built.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

data class GuessResponse(
    var additionalData: List<AdditionalData>,
    var id: String,
    var numberOfQuestions: Int,
    var questionType: String,
    var questionaire: ArrayList<Questionaire>,
    var timeBound: Boolean,
    var timeToComplete: Int
) {
    data class AdditionalData(
        var key: String,
        var value: String
    )

    data class Questionaire(
        var additionalData: List<AdditionalData>,
        var image: String,
        var options: ArrayList<Option>,
        var question: String,
        var questionId: String
    ) {
        data class AdditionalData(
            var key: String,
            var value: String
        )

        /**
         * Each option carries its own correct-answer flag.
         */
        data class Option(
            var additionalData: List<AdditionalData>,
            var correctAnswer: Boolean,
            var option: String,
            var optionId: String
        ) {
            data class AdditionalData(
                var key: String,
                var value: String
            )

        }
    }

}
