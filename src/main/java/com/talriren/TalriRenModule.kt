/*
 * Exposes a React Native native module that opens the game screens through InitiateGame and
 * returns one exit response to JavaScript. Each load call stores its Callback in a shared
 * companion field and passes the module itself as the exit listener. onExited then invokes that
 * callback and clears it.
 */
package com.talriren

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.talvemex.gamification.ui.InitiateGame

class TalriRenModule internal constructor(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), InitiateGame.onExitListener {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun loadGame(msisdn: String, baseUrl: String, subscriptionId: String, language: String, token: String, gameListResponse: String, clientToken: String, callBack: Callback) {
    // The callback lives in the companion object, which all instances share. A second load before
    // exit replaces the first callback, so only the newer caller is answered.
    exitCallback = callBack
    val initiateGame = InitiateGame()
    initiateGame.redirectGame(reactApplicationContext, msisdn,baseUrl, language, token, gameListResponse, clientToken, this)
  }

  @ReactMethod
  fun loadIndividualGame(msisdn: String, baseUrl: String, subscriptionId: String, language: String, token: String, clientToken: String, gameType:String, gameId:String, callBack: Callback) {
    exitCallback = callBack
    val initiateGame = InitiateGame()
    initiateGame.redirectIndividualGame(reactApplicationContext, msisdn, language,baseUrl, token, clientToken, gameType, gameId,this)
  }

  @ReactMethod
  fun multiply(a: Double, b: Double, promise: Promise) {
    promise.resolve(a * b)
  }

  override fun onExited(response: String) {
    // A React Native Callback may be invoked only once. Clearing it after use turns a repeated
    // onExited into a no-op.
    exitCallback?.invoke(response)
    exitCallback = null
  }

  companion object {
    var exitCallback: Callback? = null
    var userMsisdn :String = ""
    /**
     * JavaScript reaches this module as NativeModules.TalriRen.
     */
    const val NAME = "TalriRen"
  }
}
