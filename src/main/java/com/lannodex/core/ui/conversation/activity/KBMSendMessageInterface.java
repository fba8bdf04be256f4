/*
 * Lets adapters hand a built message back to the screen that sends it.
 */
package com.lannodex.core.ui.conversation.activity;

import com.lannodex.core.api.conversation.Message;

public interface KBMSendMessageInterface {
    void sendMessage(Message message);
}
