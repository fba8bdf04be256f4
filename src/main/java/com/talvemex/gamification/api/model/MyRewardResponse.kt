/*
 * Mutable model of one reward, with status and type as integer codes and extra key-value pairs in
 * a list that starts empty.
 */
package com.talvemex.gamification.api.model

class MyRewardResponse {
    var rewardStatus: Int = 0
    var rewardType: Int = 0
    var rewardId: String = ""
    var rewardTitle: String = ""
    var description: String = ""
    var system: String = ""
    var usedDate: String = ""
    var additionalData: ArrayList<AdditionalData> = arrayListOf()

    class AdditionalData {
        var key: String = ""
        var value: String = ""
    }
}
