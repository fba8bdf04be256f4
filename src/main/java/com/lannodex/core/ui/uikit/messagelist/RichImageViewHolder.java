/*
 * Shows a rich message's images as a vertical list inside the row's rich-message layout.
 * updateMessageStyle first calls the parent's updateMessageStyle, which is empty in
 * RichMessageViewHolder. It then turns the message metadata into a KBMRichMessageModel and puts a
 * new KBMImageAdapter on the R.id.t RecyclerView.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.adapters.KBMImageAdapter;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.util.List;
import java.util.Map;

public class RichImageViewHolder extends RichMessageViewHolder {

    public RichImageViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View itemView, KBMRichMessageListener listener, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, itemView, listener, storagePermissionListener, customizationSettings);
    }

    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();
        // The metadata is serialized to JSON as a Map and parsed back, turning the key-value
        // metadata into the typed model.
        KBMRichMessageModel carouselModel = GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class),
                KBMRichMessageModel.class);

        RecyclerView recyclerView = richMessageLayout.findViewById(R.id.t);
        // A new layout manager and adapter are created on every call, replacing those from the
        // previous bind with state for the current message.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the KBMRichMessageListener passed at construction, along with the
        // model and the message.
        KBMImageAdapter carouselAdapter = new KBMImageAdapter(context, carouselModel, listener, message);
        recyclerView.setAdapter(carouselAdapter);
    }
}
