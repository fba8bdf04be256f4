/*
 * Stand-in for Firebase Cloud Messaging on the device (Play services): hands a push (its data as extras)
 * or a new token to the service the app registers for com.google.firebase.MESSAGING_EVENT, then prints the
 * app's notifications. The start's push and pushtoken steps.
 */
package com.lannodex.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Fcm {
    public static void push(String json) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(field -> intent.putExtra(field.getKey(), field.getValue().getAsString()));
        deliver(intent);
        Application app = RuntimeEnvironment.getApplication();
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.get(Notification.EXTRA_TITLE) + ": " + notification.extras.get(Notification.EXTRA_TEXT));
        }
    }

    public static void newToken(String token) throws Exception {
        deliver(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", token));
    }

    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent.setClassName(app, service))
                .create().startCommand(0, 1).destroy();
    }
}
