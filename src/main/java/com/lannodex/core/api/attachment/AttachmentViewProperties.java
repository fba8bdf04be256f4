package com.lannodex.core.api.attachment;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

/**
 * The message whose file is transferred and the screen that shows it.
 */
public class AttachmentViewProperties {
    private final Context context;
    private final Message message;

    public AttachmentViewProperties(int width, int height, Context context, Message message) {
        this.context = context;
        this.message = message;
    }

    public Context getContext() {
        return context;
    }

    public Message getMessage() {
        return message;
    }
}
