/*
 * Holds reward entries with status, type, expiry and display text; all fields start null except
 * each entry's displayDetails, which is an empty list.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

class DailyRewards {
    /**
     * Private with no accessor here, so it cannot be reached from outside the class.
     */
    private var expiryDate: String? = null
    var respCode: String? = null
    var respDesc: String? = null
    var responseObject: ArrayList<ResponseObject>? = null
    class ResponseObject {
        var achievementStatus: Int? = null
        var achievementType: String? = null
        var achievmentId: String? = null
        var expiryDate: String? = null
        var productId: String? = null
        var rewardType: String? = null
        var displayDetails: ArrayList<DisplayDetails> = arrayListOf()
        class DisplayDetails {
            var description: String? = null
            var name: String? = null
        }
    }
}
