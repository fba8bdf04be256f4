package com.lannodex.core.ui.attachmentview;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

public class KBMAttachmentUtils {

    public static int getContrastColor(Context context, Message message) {
        throw new UnsupportedOperationException("Not implemented yet: attachment colours.");
    }
}
