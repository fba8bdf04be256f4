package com.lannodex.core.ui.conversation.richmessaging.callbacks;

/**
 * Hears the actions taken on a rich message.
 */
public interface KBMRichMessageListener {
}
