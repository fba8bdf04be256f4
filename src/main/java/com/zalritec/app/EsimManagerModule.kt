/*
 * Exposes eSIM installation and support checks to React Native through the platform eUICC manager.
 * installEsim first obtains the manager. It then registers a broadcast receiver on a numbered
 * action and asks the manager to download the activation-code profile, passing a PendingIntent
 * that fires that action. The receiver settles the JavaScript promise from the result code and
 * unregisters itself. On a resolvable error it instead starts the system resolution activity and
 * stays registered for the follow-up result.
 */
package com.zalritec.app

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class EsimManagerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private val context: ReactContext = reactContext
  /**
   * Stays null until initMgr runs on API 28 or higher; on older releases it is never set.
   */
  private var mgr: EuiccManager? = null
  /**
   * Counts the installs: each one listens on an action of its own, so two pending downloads don't
   * take each other's result.
   */
  private var requestCode = 0
  private val actionDownloadSubscription = "download_subscription"

  /**
   * From Android 12 a PendingIntent must state its mutability, and a mutable one lets the platform
   * add result extras to the callback broadcast; older releases use FLAG_UPDATE_CURRENT, which
   * refreshes the extras of an existing matching PendingIntent.
   */
  private val intentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    PendingIntent.FLAG_MUTABLE
  } else {
    PendingIntent.FLAG_UPDATE_CURRENT
  }

  /**
   * Called by the receiver when the download needs user action; it launches the system resolution
   * screen, whose outcome is broadcast on the same action so the still-registered receiver settles
   * the promise, while any failure here drops the receiver and rejects the promise.
   */
  private fun handleResolvableError(promise: Promise, intent: Intent, receiver: BroadcastReceiver) {
    try {
      val activity = context.currentActivity

      // Without a foreground activity the resolution screen cannot be shown, so the request ends
      // here.
      if (activity == null) {
        context.unregisterReceiver(receiver)
        promise.reject("fail", "Failed to add an eSIM subscription due to null activity")
        return
      }

      val resultIntent = Intent(intent.action).setPackage(context.packageName)

      val downloadSubCallbackIntent = PendingIntent.getBroadcast(
        context,
        requestCode,
        resultIntent,
        intentFlags,
      )

      mgr!!.startResolutionActivity(activity, requestCode, intent, downloadSubCallbackIntent)
    } catch (e: Exception) {
      context.unregisterReceiver(receiver)
      promise.reject("fail", "Failed to add an eSIM subscription due to Activity error: ${e.localizedMessage}")
    }
  }

  private fun initMgr() {
    // Caches the service on the first call from API 28, so later calls reuse it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mgr == null) {
      mgr = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
    }
  }

  @ReactMethod
  fun installEsim(activationCode: String, promise: Promise) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      promise.reject("deviceNotSupported", "EuiccManager not available")
      return
    }

    initMgr()

    // A present but disabled manager means the device lacks eSIM support, which is reported apart
    // from the null-manager case below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mgr?.isEnabled == false) {
      promise.reject("deviceNotSupported", "The device does not support a cellular plan")
      return
    }

    if (mgr == null || !mgr!!.isEnabled) {
      promise.reject("unknown", "Failed to add an eSIM subscription due to nullable mgr or mgr not enabled")
      return
    }

    // Pre-increment gives each call a fresh action: the first install listens on
    // download_subscription.1 and the next on download_subscription.2, and the same number serves
    // as the PendingIntent request code.
    val action = "$actionDownloadSubscription.${++requestCode}"
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Anything other than this install's download action is treated as a failure and ends the request.
        if (action != intent.action) {
          context.unregisterReceiver(this)
          promise.reject("fail", "Failed to add an eSIM subscription due to wrong intent")
          return
        }

        // resultCode is the code the platform set when it sent the callback broadcast.
        when (resultCode) {
          EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
            promise.resolve(true)
            context.unregisterReceiver(this)
          }
          EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
            // The receiver is left registered because the resolution flow answers on the same
            // action.
            handleResolvableError(promise, intent, this)
          }
          EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
            promise.reject("fail", "Failed to add an eSIM subscription")
            context.unregisterReceiver(this)
          }
          else -> {
            promise.reject("unknown", "Failed to add an eSIM subscription due to unknown error")
            context.unregisterReceiver(this)
          }
        }
      }
    }

    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13 a runtime receiver must state whether it is exported; this one accepts
        // only broadcasts from inside the app.
        context.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
      } else {
        // Below it, only senders holding the app's own signature permission reach the receiver.
        context.registerReceiver(receiver, IntentFilter(action), "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
      }

      val sub = DownloadableSubscription.forActivationCode(activationCode)
      val resultIntent = Intent(action).setPackage(context.packageName)

      val callbackIntent = PendingIntent.getBroadcast(
        this.context,
        requestCode,
        resultIntent,
        intentFlags,
      )

      // true asks the platform to switch to the new profile once it is downloaded; the outcome
      // arrives later through callbackIntent.
      mgr!!.downloadSubscription(sub, true, callbackIntent)
    } catch (e: Exception) {
      try {
        context.unregisterReceiver(receiver)
      } catch (ignored: Exception) {
        // Receiver was not registered or already unregistered
      }
      promise.reject("fail", "Error message: $e")
    }
  }

  override fun getName(): String {
    return "EsimManager"
  }

  @ReactMethod
  fun isEsimSupported(promise: Promise) {
    initMgr()
    // Resolves true only on API 28 or higher with a manager that reports itself enabled, and every
    // other case falls through to false; the return keeps the promise from being resolved twice.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mgr?.let {
        promise.resolve(it.isEnabled)
        return
      }
    }
    promise.resolve(false)
  }
}
