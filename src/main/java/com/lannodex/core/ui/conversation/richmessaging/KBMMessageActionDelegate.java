package com.lannodex.core.ui.conversation.richmessaging;

import android.content.Context;

import com.lannodex.core.api.conversation.Message;

import java.util.Map;

/**
 * Having a single abstract method, this interface can be implemented with a lambda or method
 * reference where a delegate is expected.
 */
public interface KBMMessageActionDelegate
{
    /**
     * Called when an action is triggered on a message.
     * @param context The context
     * @param action The action being triggered
     * @param message The message triggering the action
     * @param data Any attached data
     * @param parameters Any supplied key/value pairs
     * @return A boolean indicating if the action was handled
     */
    boolean handleMessageAction(Context context, String action, Message message, Object data, Map<String, Object> parameters);
}
