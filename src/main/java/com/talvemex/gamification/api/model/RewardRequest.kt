/*
 * Carries the start, limit and milestone numbers and a reward status string for a reward request,
 * all defaulting to zero or empty.
 */
package com.talvemex.gamification.api.model

class RewardRequest {

    var limit: Int = 0
    var milestone: Int = 0
    var start: Int = 0
    var rewardStatus: String = ""
}
