/*
 * Exposes SMS retrieval to JavaScript. startSmsListener starts the Play services SMS Retriever
 * and, only after that task succeeds, registers an SmsBroadcastReceiver on the React context for
 * SMS_RETRIEVED_ACTION. The addListener and removeListeners methods accept event-emitter calls
 * from JavaScript without doing anything.
 */
package com.zalritec.app.smsretriever;

import android.annotation.SuppressLint;
import android.content.IntentFilter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import unnamed.SmsBroadcastReceiver;

public class SmsRetrieverModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext context;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public SmsRetrieverModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks up the native module by this name.
        return "SmsRetriever";
    }

    /**
     * Starts the SMS Retriever and, once it is running, registers a receiver for retrieved messages.
     */
    @ReactMethod
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void startSmsListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        Task<Void> task = client.startSmsRetriever();
        // Each successful call registers a new receiver; none is added if the retriever fails to
        // start.
        task.addOnSuccessListener(unused -> {
            SmsBroadcastReceiver receiver = new SmsBroadcastReceiver(context);
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Requiring SmsRetriever.SEND_PERMISSION limits delivery to broadcasters holding that
            // permission, and the null handler runs onReceive on the main thread.
            context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        });
        task.addOnFailureListener(e -> {
            new StringBuilder().append("Listener failed to start: ").append(e.getMessage());
        });
    }

    // No-op event emitter hooks
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }
}
