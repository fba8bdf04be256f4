package com.lannodex.core.api.attachment;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

public class AttachmentViewProperties {

    public AttachmentViewProperties(int width, int height, Context context, Message message) {
    }
}
