/*
 * Builds a prediction submission: each SubmitPredictions entry pairs an event id with answers
 * naming a match, a question and the chosen option. These fields stay null until set, and unlike
 * PredictList none of these classes is Serializable.
 */
package com.talvemex.gamification.api.model

class PredictRequest {

    var submitPredictions: ArrayList<SubmitPredictions> = arrayListOf()

    class SubmitPredictions {
        var eventid: Int? = null
        var answerList: ArrayList<AnswerList> = arrayListOf()

        class AnswerList {
            var matchId: String? = null
            var questionid: String? = null
            var optionId: String? = null
            var additionalData: ArrayList<AdditionalData> = arrayListOf()
        }
    }

    /**
     * Declared at the top level of PredictRequest, so it is a separate type from PredictList's
     * AdditionalData.
     */
    class AdditionalData {
        var key: String? = null
        var value: String? = null
    }
}
