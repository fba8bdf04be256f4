/*
 * Forwards SMS Retriever broadcasts to JavaScript. Broadcasts with another action or without
 * extras are dropped. Only a success status leads to an emit of the message text, through the
 * device event emitter, under EVENT_SMS_RECEIVED.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Sends the text of each SMS that the SMS Retriever hands over to JS as the event "onSmsReceived".
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * JS code must subscribe under exactly this name to get the text.
     */
    public static final String EVENT_SMS_RECEIVED = "onSmsReceived";
    private final ReactApplicationContext context;

    public SmsBroadcastReceiver(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status, a timeout or any other failure emits nothing, so JS gets no event for
        // it.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_SMS_RECEIVED, extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
