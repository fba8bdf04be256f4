/*
 * Holds badges alongside response metadata; each badge nests benefit details and its own key-value
 * extras, kept apart from the response-level list.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

class BadgesResponse(
    var badges: ArrayList<Badge> = arrayListOf(),
    var requestId: String = "",
    var respCode: String = "",
    var respDesc: String = "",
    var timestamp: String = "",
    var additionalData: ArrayList<AdditionalData> = arrayListOf(),
) {
    /**
     * Unlike the outer class, only title and additionalData have defaults, so the other six values
     * must be passed in.
     */
    class Badge(
        var badgeId: String,
        var benifitsDetails: List<BenifitsDetail>,
        var description: String,
        var expiredStatus: Boolean,
        var expiryDate: String,
        var image: String,
        var title: String = "",
        var additionalData: ArrayList<AdditionalData> = arrayListOf(),
    ) {
        class BenifitsDetail(
            var offerType: String,
            var productId: String,
            var productName: String,
            var rewardStatus: String,
        )
    }

    class AdditionalData {
        var key: String = ""
        var value: String = ""
    }
}
