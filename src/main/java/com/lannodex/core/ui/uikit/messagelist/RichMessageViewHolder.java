/*
 * Base holder for rich message rows: it adds the rich-message layout, a KBMRichMessageListener,
 * the context and a button style delegate to MessageViewHolder. Its updateMessageStyle is empty,
 * so MessageViewHolder's bubble and text styling does not run for it or for subclasses that call
 * super.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.KBMRichButtonStyleDelegate;
import com.lannodex.core.ui.conversation.richmessaging.RichButtonStyleDelegateHelper;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.util.List;
import java.util.Map;

public class RichMessageViewHolder extends MessageViewHolder {
    /**
     * Declared again here, hiding MessageViewHolder's field; both are looked up from R.id.x on the
     * same item view, so they refer to the same layout.
     */
    public ConstraintLayout richMessageLayout;
    protected KBMRichMessageListener listener;
    protected Map<String, String> replyMessageMetadata;
    protected KBMRichButtonStyleDelegate delegate;
    protected Context context;

    public RichMessageViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, KBMRichMessageListener listener, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, storagePermissionListener, customizationSettings);
        richMessageLayout = itemView.findViewById(R.id.x);
        this.listener = listener;
        // Kept apart from activityContext; RichImageViewHolder reads this field when building its
        // layout manager and adapter.
        this.context = context;
        this.delegate = RichButtonStyleDelegateHelper.getDelegate();
    }

    @Override
    public void setMessage(Message message) {
        super.setMessage(message);
    }

    @Override
    public void updateMessageStyle() {
    }
}
