package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.view.View;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.util.List;

public class LinkPreviewViewHolder extends MessageViewHolder {

    public LinkPreviewViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
    }
}
