package com.lannodex.core.ui.conversation.richmessaging.callbacks;

import com.lannodex.core.ui.conversation.richmessaging.KBMMessageActionDelegate;

/**
 * Hears the actions taken on a rich message: a chosen item opens its link (LINK) or sends its
 * reply (REPLY); the data is the item, the parameters what a reply to it carries.
 */
public interface KBMRichMessageListener extends KBMMessageActionDelegate {
    String LINK = "link";
    String REPLY = "reply";
}
