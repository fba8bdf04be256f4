/*
 * Models an offer reply as data classes, which gives value equality and copy; each offer nests its
 * extra key-value data, and only that list can be reassigned.
 */
package com.talvemex.gamification.api.model

data class OfferResponse(
    val chancesRemaining: Int,
    val offers: List<Offer>,
    val requestId: String,
    val respCode: String,
    val respDesc: String,
    val timestamp: String
) {
    data class Offer(
        var additionalData: List<AdditionalData>,
        val defaultReward: Boolean,
        val rewardId: String,
        val rewardTitle: String,
        val rewardType: String
    ) {
        data class AdditionalData(
            val key: String,
            val value: String
        )
    }
}
