/*
 * startSmsUserConsent stores the promise and asks Play services to watch for a consent SMS. Once
 * that starts, a receiver for SMS_RETRIEVED_ACTION is registered. On a success status, it opens
 * the consent intent from the current activity with SMS_CONSENT_REQUEST. Activity results reach
 * the SmsUserConsentListener added in the constructor. handleSms and handleError each unregister
 * the receiver and settle the stored promise once, clearing it so later calls do nothing.
 */
package com.zalritec.app.sms.user.consent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * React Native module registered as "SmsUserConsent". startSmsUserConsent resolves with the text of the
 * next SMS holding a one-time code once the user lets the app read it, and rejects when the user declines.
 */
public class SmsUserConsentModule extends ReactContextBaseJavaModule {
    /**
     * Request code passed with the consent intent so its activity result can be told apart from
     * others.
     */
    static final int SMS_CONSENT_REQUEST = 2;
    private final ReactApplicationContext context;
    /**
     * Only the latest caller's promise is held; null once settled.
     */
    private Promise promise;
    private BroadcastReceiver receiver;

    public SmsUserConsentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        reactContext.addActivityEventListener(new SmsUserConsentListener(this));
    }

    @Override
    public String getName() {
        return "SmsUserConsent";
    }

    @ReactMethod
    public void startSmsUserConsent(Promise promise) {
        this.promise = promise;
        // A null sender number lets a message from any sender start the consent flow.
        SmsRetriever.getClient(context).startSmsUserConsent(null)
                .addOnSuccessListener(unused -> registerReceiver())
                .addOnFailureListener(this::handleError);
    }

    private void registerReceiver() {
        // Dropping any earlier receiver first keeps a single registration, so a repeated start
        // does not register twice.
        unregisterReceiver();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Bundle extras = intent.getExtras();
                Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Timeouts and other non-success statuses are ignored, leaving the promise pending
                // and the receiver registered.
                if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    return;
                }
                Activity activity = context.getCurrentActivity();
                if (activity == null) {
                    // Without an activity the consent screen cannot open, so the call is rejected
                    // and the receiver removed.
                    handleError(new IllegalStateException("No activity to ask for consent"));
                    return;
                }
                activity.startActivityForResult((Intent) extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT), SMS_CONSENT_REQUEST);
            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From Android 13 a runtime receiver must state whether it is exported. Exported with
        // SEND_PERMISSION, so only broadcasters holding that permission reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    private void unregisterReceiver() {
        // The null check makes repeat calls harmless, since unregistering a receiver not
        // registered throws.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void handleSms(String message) {
        unregisterReceiver();
        if (promise != null) {
            promise.resolve(message);
            // Cleared so a later result cannot settle the same promise again.
            promise = null;
        }
    }

    void handleError(Exception e) {
        unregisterReceiver();
        if (promise != null) {
            // Rejects with the code "error" and the exception's message as text.
            promise.reject("error", e.getMessage());
            promise = null;
        }
    }
}
