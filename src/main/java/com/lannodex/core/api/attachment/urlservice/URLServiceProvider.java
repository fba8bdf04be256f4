/*
 * Builds a file's download address as the client's base URL, then "/files/", then the blob key
 * from the message's FileMeta, which must be present.
 */
package com.lannodex.core.api.attachment.urlservice;

import android.content.Context;

import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.conversation.Message;

/**
 * Where the chat server keeps a message's file.
 */
public class URLServiceProvider {
    private final Context context;

    public URLServiceProvider(Context context) {
        this.context = context;
    }

    public String getFileUrl(Message message) {
        return LannoDexClientService.getInstance(context).getBaseUrl() + "/files/" + message.getFileMeta().getBlobKey();
    }
}
