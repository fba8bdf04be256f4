/*
 * Receives Firebase Cloud Messaging callbacks and passes them to the LannoDex client code.
 * Incoming messages go through the static handlePushMessage, which forwards only recognized data
 * payloads to LannoDexPushReceiver. A new token is sent through RegisterUserClientService, but
 * only if the stored preference shows the user is registered.
 */
package com.lannodex.core;

import android.content.Context;

import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.notification.LannoDexPushReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class KBMFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Handle push message.
     *
     * @param remoteMessage the remote message
     * @param context       the context
     */
    public static void handlePushMessage(RemoteMessage remoteMessage,Context context) {
        // Messages with no data payload, or data not recognized as a LannoDex push, are
        // ignored.
        if (remoteMessage.getData().size() > 0 && LannoDexPushReceiver.isLannoDexPushNotification(remoteMessage.getData())) {
            LannoDexPushReceiver.processPushMessage(context, remoteMessage.getData());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // This service serves as the Context, so the same filtering applies as when
        // handlePushMessage is called directly.
        handlePushMessage(remoteMessage,this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // If the user is not registered, the new token is not sent anywhere here.
        if (LannoDexUserPreference.getInstance(this).isRegistered()) {
            try {
                new RegisterUserClientService(this).updatePushNotificationId(token);
            } catch (Exception e) {
                // A failure is only printed, so the callback returns normally and the token is not
                // resent here.
                e.printStackTrace();
            }
        }
    }
}
