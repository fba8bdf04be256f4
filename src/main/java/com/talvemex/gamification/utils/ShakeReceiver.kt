/*
 * Checks each received broadcast for an action containing "shake.detector"; a null intent or
 * action is ignored.
 */
package com.talvemex.gamification.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShakeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            if (it.action?.contains("shake.detector") == true){
            }
        }

    }
}
