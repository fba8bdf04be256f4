package com.lannodex.core.api.attachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attachment transfers under way, by attachment key.
 */
public class AttachmentManager {
    private static final Map<String, AttachmentTask> tasks = new ConcurrentHashMap<>();

    public static boolean hasActiveTask(String attachmentKey) {
        return attachmentKey != null && tasks.containsKey(attachmentKey);
    }

    public static boolean isAttachmentInProgress(String attachmentKey) {
        return hasActiveTask(attachmentKey);
    }

    public static AttachmentTask getTask(String attachmentKey) {
        return tasks.get(attachmentKey);
    }

    public static AttachmentTask createDownloadTask(AttachmentViewProperties properties, boolean cache) {
        throw new UnsupportedOperationException("Not implemented yet: attachment download.");
    }

    public static void cancelAttachment(AttachmentTask task, boolean interrupt) {
        throw new UnsupportedOperationException("Not implemented yet: attachment cancel.");
    }
}
