/*
 * Recognises chat pushes by the presence of the lannodex key and posts each one as a notification
 * that opens ConversationActivity.
 */
package com.lannodex.core.api.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;

import java.util.Map;

/**
 * A chat push carries "lannodex" (its kind), "title" and "message"; it is shown as the chat's
 * notification, which opens the conversation.
 */
public class LannoDexPushReceiver {
    private static final String PUSH_KEY = "lannodex";
    private static final String CHANNEL_ID = "lannodex";

    /**
     * Only the key's presence counts; its value is ignored.
     */
    public static boolean isLannoDexPushNotification(Map<String, String> data) {
        return data.containsKey(PUSH_KEY);
    }

    public static void processPushMessage(Context context, Map<String, String> data) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Notification channels exist from Android 8 on; creating an existing channel again is
        // allowed, so this step runs on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is required for pending intents in apps targeting Android 12 or later.
        PendingIntent open = PendingIntent.getActivity(context, 0, ConversationActivity.createIntent(context), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // A fixed tag and id 0 make each new push replace the previous chat notification instead
        // of stacking. A missing title or message leaves that line empty.
        notificationManager.notify(PUSH_KEY, 0, builder
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
