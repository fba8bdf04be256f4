/*
 * A response's code and description, both empty strings until set.
 */
package com.talvemex.gamification.api.model

class Success {
    var respCode: String = ""
    var respDesc: String = ""
}
