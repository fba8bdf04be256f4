/*
 * Checks that syncing a conversation twice stores it only once while filling the message, contact,
 * channel and widget stores. It also checks that a server refusal of a sync or a send reaches the
 * caller's callback. Each service call runs asynchronously and reports one outcome string through
 * a Recorder, and the stores are read only after await() returns.
 */
package com.lannodex.core.api.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.channel.database.ChannelDatabaseService;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.widget.WidgetLocalRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LannoDexConversationServiceTest {
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
    }

    /**
     * Gson parses leniently here, so the unquoted keys and values in the test's JSON are accepted.
     */
    private static Message message(String json) {
        return new Gson().fromJson(json, Message.class);
    }

    @Test
    public void aSyncStoresTheConversationOnceHoweverOftenItRuns() throws Exception {
        Recorder first = new Recorder(), second = new Recorder();
        new LannoDexConversationService(context).syncConversation(first);
        first.await();
        // The size after the first sync is the baseline, and the second sync of the same data must
        // not add to it.
        int stored = new MessageDatabaseService(context).getMessages().size();
        new LannoDexConversationService(context).syncConversation(second);
        second.await();
        List<Message> messages = new MessageDatabaseService(context).getMessages();
        assertEquals(stored, messages.size());
        assertTrue(messages.get(0).isSentToServer() && messages.get(0).isSynced());
        // Contact presence, channel membership and the widget's agent id all come from the same
        // sync. The channel holds one user and not another.
        assertTrue(new AppContactService(context).getContactById("sam").isOnline());
        assertTrue(ChannelDatabaseService.getInstance(context).isUserPresentInChannel(7, "ann"));
        assertFalse(ChannelDatabaseService.getInstance(context).isUserPresentInChannel(7, "zed"));
        assertEquals("sam", WidgetLocalRepository.getInstance(context).getAgentId());
    }

    @Test
    public void theServerRefusingASyncOrASendReachesTheCallback() throws Exception {
        // Swapping in a token the server does not accept makes both the sync and the send fail
        // with the same error.
        ChatSupport.user(context, "ann", "renewed");
        Recorder sync = new Recorder(), send = new Recorder();
        new LannoDexConversationService(context).syncConversation(sync);
        assertEquals("error:Invalid token for ann.", sync.await());
        Message message = message("{type: outbox, message: hi, createdAtTime: 1}");
        new LannoDexConversationService(context).sendMessage(message, send);
        assertEquals("error:Invalid token for ann.", send.await());
        // The refused message is not marked as sent, and it is still kept locally as the
        // database's only message.
        assertFalse(message.isSentToServer());
        assertEquals(1, new MessageDatabaseService(context).getMessages().size());
    }
}
