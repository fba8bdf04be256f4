/*
 * Holds a prediction listing as a tree of mutable, serializable holders: the top level carries
 * request and status strings, each PredictionList wraps events, events hold matches, matches hold
 * questions, and questions hold answer options. Every field starts as an empty string, zero or an
 * empty list, so a fresh instance holds no nulls except predictionSubmitted.
 */
package com.talvemex.gamification.api.model

import java.io.Serializable

class PredictList : Serializable {

    var requestId: String = ""
    var timestamp: String = ""
    var respCode: String = ""
    var respDesc: String = ""
    /**
     * Events are reached by walking predictionList and then each entry's eventList, since
     * PredictionList carries nothing else.
     */
    var predictionList: ArrayList<PredictionList> = arrayListOf()
    /**
     * Reuses the key/value type nested under EventList, so this one AdditionalData class serves
     * the top level, events and questions.
     */
    var additionalData: ArrayList<PredictionList.EventList.AdditionalData> = arrayListOf()

    class PredictionList : Serializable {
        var eventList: ArrayList<EventList> = arrayListOf()

        class EventList : Serializable {
            var categoryId: Int = 0
            var eventid: Int = 0
            var eventName: String = ""
            var numberOfquestions: Int = 0
            // Nullable, unlike the other fields here, so an unset value stays null rather than
            // reading as false.
            var predictionSubmitted: Boolean? = null
            var eventImageCard:String = ""
            var category:String=""
            var matchList: ArrayList<MatchList> = arrayListOf()
            var additionalData: ArrayList<AdditionalData> = arrayListOf()

            class MatchList: Serializable {
                var eventid: Int = 0
                var eventName:String = ""
                var matchId:String=""
                var matchName:String=""
                var backGroundImage:String=""
                var predictionStartTime:String=""
                var predictionEndTime:String=""
                var matchStartTime:String=""
                var opponentA:String=""
                var opponentB:String=""
                var imageCardopponentA:String=""
                var imageCardopponentB:String=""
                var imageCardOppenentA:String=""
                var imageCardOppenentB:String=""
                var matchLocation:String=""
                // QuestionList is declared beside MatchList inside EventList, not inside
                // MatchList.
                var questionList: ArrayList<QuestionList> = arrayListOf()
            }

            class QuestionList : Serializable {
                var questionId: String = ""
                var question: String = ""
                var predOptions: ArrayList<PredOptions> = arrayListOf()
                var opponentAImage: String = ""
                var opponentBImage: String = ""
                /**
                 * Resolves to EventList.AdditionalData through the enclosing scope.
                 */
                var additionalData: ArrayList<AdditionalData> = arrayListOf()

                class PredOptions : Serializable {
                    // Stored as an Int, so only whole percentages fit, and it defaults to zero.
                    var predictedPercentage: Int = 0
                    var id:String=""
                    var text: String = ""
                    var image: String = ""
                    var imageCardOppenent:String = ""
                    var imageCardOppenentA:String = ""
                    var imageCardOppenentB:String = ""
                }
            }

            class AdditionalData : Serializable{
                var key: String = ""
                var value: String = ""
            }
        }
    }
}
