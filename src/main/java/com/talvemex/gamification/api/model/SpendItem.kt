/*
 * Holds one event-and-reward record: event timing and status, reward details, target and progress.
 * Every scalar field except targetAchieved has a private setter, so outside code can read them but
 * may update only targetAchieved.
 */
package com.talvemex.gamification.api.model

class SpendItem {
    var eventId: Int = 0
        private set
    var eventName: String? = null
        private set
    var eventStartDate: String? = null
        private set
    var eventEndDate: String? = null
        private set
    var isEventCompleted: Boolean = false
        private set
    var eventValidity: String? = null
        private set
    var isExpiryAlert: Boolean = false
        private set
    var timeLeft: String? = null
        private set
    var rewardId: Int = 0
        private set
    var rewardType: String? = null
        private set
    var rewardTitle: String? = null
        private set
    var target: Int = 0
        private set
    var isRewardClaimed: Boolean = false
        private set
    var isEventActivated: Boolean = false
        private set
    var targetAchieved: Float = 0f

    class AdditionalData {
        var key: String = ""
        var value: String = ""
    }

    /**
     * Exposed as a read-only List, so callers cannot add entries through this type.
     */
    val additionalData: List<GameListResponse.ResponseDetail.Games.AdditionalData> = mutableListOf()


}
