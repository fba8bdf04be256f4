package com.lannodex.core.ui.conversation.richmessaging.callbacks;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;

/**
 * Hears the actions taken on a rich message.
 */
public interface KBMRichMessageListener {
    String LINK = "link";
    String REPLY = "reply";

    /**
     * An item of the message's template was chosen: it opens its link (LINK) or sends its reply
     * (REPLY); data is the item, replyMetadata what a reply to it carries.
     */
    void onAction(Context context, String action, Message message, Object data, Map<String, String> replyMetadata);
}
