/*
 * Shows a location message. Its text is parsed as a JSON object holding lat and lon, the plain
 * text view is hidden, and the location layout shows the coordinates. A tap opens a geo: URI
 * through KBMLinkPreview. All of this runs in updateMessageStyle after the base class has styled
 * the row, so it runs on every bind.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.util.List;

/**
 * A shared location: the message's text is its {"lat": .., "lon": ..}; the row shows a map and the
 * coordinates, and a tap opens them in a maps app.
 */
public class LocationViewHolder extends MessageViewHolder {
    private final LinearLayout locationLayout;
    private final TextView locationText;

    public LocationViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        locationLayout = view.findViewById(R.id.chat_location);
        locationText = view.findViewById(R.id.chat_location_text);
    }

    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();
        messageTextView.setVisibility(View.GONE);
        // Precondition: the text must be a JSON object with lat and lon. Other text makes the
        // parse or the lookups throw.
        JsonObject location = JsonParser.parseString(message.getMessage()).getAsJsonObject();
        // getAsString keeps the numbers as written, e.g. {"lat": 12.5, "lon": 77.1} gives
        // "12.5,77.1", shown as "12.5, 77.1".
        String coordinates = location.get("lat").getAsString() + "," + location.get("lon").getAsString();
        locationText.setText(coordinates.replace(",", ", "));
        locationLayout.setVisibility(View.VISIBLE);
        // For that example the URI is geo:12.5,77.1?q=12.5,77.1. The q part asks a maps app to
        // mark that point.
        locationLayout.setOnClickListener(v -> KBMLinkPreview.OpenLinkTask.openUrl(activityContext, "geo:" + coordinates + "?q=" + coordinates));
    }
}
