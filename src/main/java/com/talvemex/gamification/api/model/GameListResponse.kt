/*
 * Holds a game list reply as nested mutable classes: top-level request and status fields, a detail
 * block wrapping the games list, and per-game period, display text, images and key-value extras.
 * Every property has a default, so each class can be created empty and then filled one property at
 * a time.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

class GameListResponse {
    var requestId: String = ""
    var timestamp: String = ""
    var respCode: String = ""
    var respDesc: String = ""
    var responseDetail: ResponseDetail = ResponseDetail()

    class ResponseDetail {
        var games: ArrayList<Games> = ArrayList()

        class Games {
            // This is the only nested object that may be null, so check it before reading its
            // start or end time.
            var executionPeriod: ExecutionPeriod? = null
            var rewardType: Int = 0
            var gameId: String = ""
            var achievmentId: String = ""
            var achievementType: String = ""
            var gameType: String = ""
            var achievmentStatus: String = ""
            var productId: String = ""
            // Counts and points are held as text, so parse them before doing arithmetic.
            var chancesRemaining: String = ""
            var availablePoints: String = ""
            var executionStatus: String = ""
            var displayDetails: DisplayDetails = DisplayDetails()
            var currentTime: String = ""
            var additionalData: List<AdditionalData> = ArrayList()

            class DisplayDetails {
                var name: String = ""
                var description: String = ""
                var language: String = ""
                var synonym: String = ""
                var imageList: ArrayList<ImageList> = ArrayList()
            }

            class ImageList {
                var name: String = ""
                var idtype: String = ""
            }

            class ExecutionPeriod {
                var startDateTime: String = ""
                var endDateTime: String = ""
            }

            class AdditionalData {
                var key: String = ""
                var value: String = ""
            }
        }
    }
}
