/*
 * Holds a claim result: the status strings start empty, while the additional key-value list starts
 * null and must be checked before use.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList

class ClaimReward {
    var `additionalData`: ArrayList<AdditionalData>? = null
    var `requestId`: String = ""
    var timestamp: String = ""
    var respCode: String = ""
    var respDesc: String = ""
    var message: String = ""
    class AdditionalData(
        var `key`: String,
        var `value`: String,
    )
}
