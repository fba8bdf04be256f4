package com.lannodex.core.api.notification;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;

/**
 * Reads the call that a call notification message tells of from its metadata: MSG_TYPE is
 * CALL_MISSED, CALL_REJECTED or CALL_END (with CALL_DURATION in milliseconds), and CALL_AUDIO_ONLY
 * is "true" for a voice call.
 */
public class VideoCallNotificationHelper {
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String CALL_AUDIO_ONLY = "CALL_AUDIO_ONLY";
    public static final String CALL_MISSED = "CALL_MISSED";
    public static final String CALL_REJECTED = "CALL_REJECTED";
    public static final String CALL_END = "CALL_END";

    public static String getStatus(Map<String, String> metadata) {
        String type = metadata.get(MSG_TYPE);
        String call = "true".equals(metadata.get(CALL_AUDIO_ONLY)) ? "call" : "video call";
        if (CALL_MISSED.equals(type)) return "Missed " + call;
        if (CALL_REJECTED.equals(type)) return "Declined " + call;
        if (CALL_END.equals(type)) return "Ended " + call;
        return "Started " + call;
    }

    public static boolean isMissedCall(Message message) {
        return CALL_MISSED.equals(message.getMetadata().get(MSG_TYPE));
    }

    public static boolean isAudioCall(Message message) {
        return "true".equals(message.getMetadata().get(CALL_AUDIO_ONLY));
    }
}
