/*
 * Holds response metadata and a list of result entries; each entry carries achievement status,
 * chances, points and stop values as strings, plus display details with images and key-value
 * extras. Every field defaults to an empty string, zero or an empty list, so nothing is null after
 * construction.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

class ExecuteResponse {
    var requestId: String = ""
    var timestamp: String = ""
    var respCode: String = ""
    var respDesc: String = ""
    var responseObject: ArrayList<ResponseObject> = arrayListOf()

    class ResponseObject {
        // Unlike the other entry values, rewardType is an Int and starts at 0.
        var rewardType: Int = 0
        var achievmentId: String = ""
        var achievementType: String = ""
        var achievmentStatus: String = ""
        var productId: String = ""
        var chancesRemaining: String = ""
        var availablePoints: String = ""
        var stopAt: String = ""
        var displayDetails: ArrayList<DisplayDetails> = arrayListOf()
        var additionalData: ArrayList<AdditionalData> = arrayListOf()

        class DisplayDetails {
            var name: String = ""
            var description: String = ""
            var language: String = ""
            var synonym: String = ""
            var imageList: ArrayList<ImageList> = arrayListOf()

        }

        class ImageList {
            var name: String = ""
            var idtype: String = ""
        }

        class AdditionalData {
            var key: String = ""
            var value: String = ""
        }
    }
}
