/*
 * Builds a survey answer payload with one RequestObject per question; counts and time are strings
 * that default to "0".
 */
package com.talvemex.gamification.api.model

class SurveySubmitRequest {
    var id: String=""
    var correctAnswers: String = "0"
    var timeUtilized: String = "0"
    var totalQuestions: String=""
    var requestObject: ArrayList<RequestObject> = ArrayList()
    var additionalData: ArrayList<RequestObject.AdditionalData> = arrayListOf()


   class RequestObject {
        // Starts null, unlike the outer additionalData list, which starts empty.
        var additionalData: ArrayList<AdditionalData> ?=null
        var feedbackResponse: String? = null
        var optionId: String? = null
        var questionId: String = ""
        var ratingValue: String?= null

        class AdditionalData {
            var key: String = ""
            var value: String = ""
        }

    }
}
