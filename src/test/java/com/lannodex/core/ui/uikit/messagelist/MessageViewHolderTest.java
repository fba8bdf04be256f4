/*
 * A Robolectric test checks the long-press menu of a single message row. setUp opens
 * ConversationActivity against the ChatSupport server and waits for the chat list's adapter. menu
 * then swaps in a DetailedConversationAdapterV2 holding one message built from JSON, bound to the
 * contact if one is given or otherwise to channel 7 of the given type. It long-clicks row 0 and
 * returns the item labels of the latest dialog.
 */
package com.lannodex.core.ui.uikit.messagelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageViewHolderTest {
    /**
     * A message already sent and synced. Each case appends extra flags to it.
     */
    private static final String SYNCED = "type: outbox, message: hi, key: k, sentToServer: true, synced: true";
    private ConversationActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        ChatSupport.app();
        activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        list = activity.findViewById(R.id.chat_messages);
        // menu replaces this adapter, so it waits until the activity has set its own adapter
        // first.
        ChatSupport.until(() -> list.getAdapter() != null);
    }

    private List<String> menu(String channelType, Contact contact, String message) {
        List<Message> messages = new ArrayList<>();
        messages.add(new Gson().fromJson("{groupId: 7, contactIds: ann, createdAtTime: 1, " + message + "}", Message.class));
        Channel channel = new Gson().fromJson("{key: 7, type: " + channelType + "}", Channel.class);
        DetailedConversationAdapterV2 adapter = contact != null
                ? new DetailedConversationAdapterV2(activity, messages, contact, ConversationActivity.class, new EmojiconHandler(activity))
                : new DetailedConversationAdapterV2(activity, messages, channel, ConversationActivity.class, new EmojiconHandler(activity));
        adapter.setCustomizationSettings(new KBMCustomizationSettings());
        list.setAdapter(adapter);
        // Idling lays out the row; without it, findViewHolderForAdapterPosition(0) would return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(String.valueOf(items.getItem(i)));
        return labels;
    }

    @Test
    public void theMenuHoldsWhatTheRulesAllowForTheMessage() {
        // Expected labels: deleted gives only Delete, and temporary gives Delete and Info. Sent
        // but unsynced adds Resend, and never sent gives Copy and Info. Channel type 2 gives only
        // Copy, and a contact conversation gives Copy and Delete without Info.
        assertEquals(List.of("Delete"), menu("3", null, SYNCED + ", deleted: true"));
        assertEquals(List.of("Delete", "Info"), menu("3", null, SYNCED + ", temporary: true"));
        assertEquals(List.of("Copy", "Resend", "Delete", "Info"), menu("3", null, "type: outbox, message: hi, key: k, sentToServer: true"));
        assertEquals(List.of("Copy", "Info"), menu("3", null, "type: outbox, message: hi"));
        assertEquals(List.of("Copy"), menu("2", null, SYNCED));
        Contact sam = new Contact();
        sam.setContactIds("sam");
        assertEquals(List.of("Copy", "Delete"), menu("3", sam, SYNCED));
    }
}
