/*
 * Holds a quest response: top-level status fields, then quests that each carry reward details and
 * the events tied to that quest. Status and quest fields are nullable and start as null. Reward
 * and event fields start as empty strings or zero, and every list starts empty.
 */
package com.talvemex.gamification.api.model

class QuestResponse {

    var milestoneId: String? = null
    var requestId: String? = null
    var respCode: String? = null
    var respDesc: String? = null
    var timestamp: String? = null
    var questList: ArrayList<QuestList> = arrayListOf()
    /**
     * Typed with the AdditionalData nested in RewardDetails; EventList declares its own class with
     * the same fields, and the two are not interchangeable.
     */
    var additionalData: ArrayList<QuestList.RewardDetails.AdditionalData> = arrayListOf()

    class QuestList {
        var expiryMonth: String? = null
        // A nullable Boolean, so an absent value stays null rather than reading as false.
        var questCompleted: Boolean? = null
        var questId: Int? = null
        var questImage: String? = null
        var questSequence: String? = null
        var rewardDetails: ArrayList<RewardDetails> = arrayListOf()
        var eventList: ArrayList<EventList> = arrayListOf()

        class RewardDetails {
            var rewardGiven: Boolean? = null
            var rewardId: String = ""
            var rewardType: String = ""
            var rewardImage: String = ""
            var rewardTitle: String = ""
            var rewardMessage: String = ""
            var additionalData: ArrayList<AdditionalData> = arrayListOf()

            class AdditionalData {
                var key: String = ""
                var value: String = ""
            }
        }

        class EventList {
            var eventCompleted: Boolean? = null
            /**
             * Defaults to zero; eventId here is a String while questId is an Int.
             */
            var target: Int = 0
            var eventId: String = ""
            var eventTitle: String = ""
            var eventShortDesc: String = ""
            var eventLongDesc: String = ""
            var validityDays: String = ""
            var additionalData: ArrayList<AdditionalData> = arrayListOf()

            class AdditionalData {
                var key: String = ""
                var value: String = ""
            }
        }
    }
}
