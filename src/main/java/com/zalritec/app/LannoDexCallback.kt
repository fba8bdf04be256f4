/*
 * Implements the LannoDex callback with empty handlers, so both success and error results are
 * ignored.
 */
package com.zalritec.app

import com.lannodex.core.listeners.KBMCallback

class LannoDexCallback internal constructor() : KBMCallback {

    override fun onError(error: Any) {
    }

    override fun onSuccess(response: Any) {
    }
}
