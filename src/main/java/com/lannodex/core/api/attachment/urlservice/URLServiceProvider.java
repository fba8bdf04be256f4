package com.lannodex.core.api.attachment.urlservice;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

public class URLServiceProvider {

    public URLServiceProvider(Context context) {
    }

    public String getFileUrl(Message message) {
        throw new UnsupportedOperationException("Not implemented yet: file URL.");
    }
}
