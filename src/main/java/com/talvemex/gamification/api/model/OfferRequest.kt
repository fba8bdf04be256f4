/*
 * Mutable offer query parameters, where only the headers map may stay null.
 */
package com.talvemex.gamification.api.model

class OfferRequest {
    var gameId:Int = 0
    var headers:HashMap<String,String>?=null
    var limit:Int = 0
    var milestone:Int = 0
    var start:Int = 0
    var rewardStatus:String = ""
}
