package com.lannodex.core.api.attachment;

import android.content.Context;
import android.content.Intent;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attachment transfers under way, by attachment key. A message whose transfer or upload ends
 * is announced to the app by the MESSAGE_UPDATED broadcast, with its message id.
 */
public class AttachmentManager {
    public static final String MESSAGE_UPDATED = "com.lannodex.MESSAGE_UPDATED";
    private static final Map<String, AttachmentTask> tasks = new ConcurrentHashMap<>();

    public static boolean hasActiveTask(String attachmentKey) {
        return attachmentKey != null && tasks.containsKey(attachmentKey);
    }

    public static boolean isAttachmentInProgress(String attachmentKey) {
        return hasActiveTask(attachmentKey);
    }

    public static AttachmentTask getTask(String attachmentKey) {
        return attachmentKey != null ? tasks.get(attachmentKey) : null;
    }

    /**
     * Starts downloading the message's file, into the app's cache when cache is set, unless it
     * has no file on the server.
     */
    public static AttachmentTask createDownloadTask(AttachmentViewProperties properties, boolean cache) {
        Message message = properties.getMessage();
        if (message.getFileMeta() == null || message.getAttachmentKey() == null) return null;
        AttachmentTask task = new AttachmentTask(message.getAttachmentKey(), cache);
        tasks.put(message.getAttachmentKey(), task);
        task.start(properties);
        return task;
    }

    public static void cancelAttachment(AttachmentTask task, boolean interrupt) {
        tasks.remove(task.getKey(), task);
        task.cancel(interrupt);
    }

    static void finished(AttachmentTask task) {
        tasks.remove(task.getKey(), task);
    }

    public static void notifyUpdated(Context context, Message message) {
        context.sendBroadcast(new Intent(MESSAGE_UPDATED).setPackage(context.getPackageName()).putExtra("messageId", message.getMessageId()));
    }
}
