package com.lannodex.core.api.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

    private static Message message(String json) {
        return new Gson().fromJson(json, Message.class);
    }

    @Test
    public void aSyncStoresTheConversationOnceHoweverOftenItRuns() throws Exception {
        Recorder first = new Recorder(), second = new Recorder();
        new LannoDexConversationService(context).syncConversation(first);
        first.await();
        int stored = new MessageDatabaseService(context).getMessages().size();
        new LannoDexConversationService(context).syncConversation(second);
        second.await();
        List<Message> messages = new MessageDatabaseService(context).getMessages();
        assertEquals(stored, messages.size());
        assertTrue(messages.get(0).isSentToServer() && messages.get(0).isSynced());
        assertTrue(new AppContactService(context).getContactById("sam").isOnline());
        assertTrue(ChannelDatabaseService.getInstance(context).isUserPresentInChannel(7, "ann"));
        assertFalse(ChannelDatabaseService.getInstance(context).isUserPresentInChannel(7, "zed"));
        assertEquals("sam", WidgetLocalRepository.getInstance(context).getAgentId());
    }

    @Test
    public void theServerRefusingASyncOrASendReachesTheCallback() throws Exception {
        ChatSupport.user(context, "ann", "wrong-token");
        Recorder sync = new Recorder(), send = new Recorder();
        new LannoDexConversationService(context).syncConversation(sync);
        assertEquals("error:Invalid token for ann.", sync.await());
        Message message = message("{type: outbox, message: hi, createdAtTime: 1}");
        new LannoDexConversationService(context).sendMessage(message, send);
        assertEquals("error:Invalid token for ann.", send.await());
        assertFalse(message.isSentToServer());
        assertEquals(1, new MessageDatabaseService(context).getMessages().size());
    }

    @Test
    public void storedMessagesKeepTheirCancelFlagAndGo() {
        MessageDatabaseService database = new MessageDatabaseService(context);
        Message message = message("{type: outbox, message: hi, createdAtTime: 1}");
        database.createOrUpdateMessage(message);
        database.updateCanceledFlag(message.getMessageId(), 1);
        assertTrue(database.getMessages().get(0).isCanceled());
        assertTrue(database.getMessages().get(0).isFailed());
        database.deleteMessage(message);
        assertTrue(database.getMessages().isEmpty());
    }

    @Test
    public void aMessagesKindStatusAndSameness() {
        assertTrue(message("{fileMeta: {contentType: 'image/png'}}").isImageMessage());
        assertTrue(message("{filePaths: ['/a/b.mp4']}").isVideoMessage());
        assertTrue(message("{fileMeta: {contentType: 'application/pdf'}}").isDocumentMessage());
        assertTrue(message("{readAtTime: 5}").isDelivered());
        long now = System.currentTimeMillis();
        assertEquals(message("{contentType: 100, createdAtTime: " + now + "}"), message("{contentType: 100, createdAtTime: " + (now + 1) + "}"));
        assertNotEquals(message("{contentType: 100, createdAtTime: " + now + "}"), message("{contentType: 100, createdAtTime: " + (now - 86400000L) + "}"));
        assertNotEquals(message("{key: a}"), message("{key: b}"));
    }
}
