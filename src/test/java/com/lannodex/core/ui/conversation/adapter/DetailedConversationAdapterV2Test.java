/*
 * Tests DetailedConversationAdapterV2 inside a ConversationActivity built by Robolectric. Messages
 * are parsed from loose JSON with Gson and kept in the messages list, which is passed to every
 * adapter that adapter() builds. The tests cover the view type code for each message kind, how
 * consecutive messages are grouped, the delivery status icon with its content description, and
 * date headers plus text filtering. shown() appends a message, attaches the adapter to the
 * activity's list and idles the main looper so the row is bound before it is inspected.
 */
package com.lannodex.core.ui.conversation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.ui.uikit.messagelist.MessageViewHolder;
import com.lannodex.core.widget.WidgetLocalRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailedConversationAdapterV2Test {
    /**
     * 24 * 3600 * 1000 = 86,400,000 milliseconds; the L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ConversationActivity activity;
    private RecyclerView list;
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Message> messages = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        ChatSupport.app();
        activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        list = activity.findViewById(R.id.chat_messages);
        // Waits for the activity's own adapter; shown() later replaces it through setAdapter.
        ChatSupport.until(() -> list.getAdapter() != null);
    }

    static Message message(String json) {
        // Gson parses leniently here, which accepts the unquoted keys and values the tests use,
        // such as {type: inbox}.
        return new Gson().fromJson(json, Message.class);
    }

    private DetailedConversationAdapterV2 adapter(String channelType) {
        // channelType is spliced in as raw JSON, so "3" becomes the number 3. Key 7 matches the
        // groupId that shown() injects.
        Channel channel = new Gson().fromJson("{\"key\": 7, \"type\": " + channelType + "}", Channel.class);
        DetailedConversationAdapterV2 adapter = new DetailedConversationAdapterV2(activity, messages, channel, ConversationActivity.class, new EmojiconHandler(activity));
        adapter.setCustomizationSettings(new KBMCustomizationSettings());
        return adapter;
    }

    private MessageViewHolder shown(DetailedConversationAdapterV2 adapter, String json) {
        // replace adds groupId 7 after every "{", nested objects included; "{type: outbox, ...}"
        // becomes "{groupId: 7, type: outbox, ...}".
        messages.add(message(json.replace("{", "{groupId: 7, ")));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // The row for the message just added is the last position, messages.size() - 1.
        return (MessageViewHolder) list.findViewHolderForAdapterPosition(messages.size() - 1);
    }

    private static int status(MessageViewHolder holder) {
        // Gives 0 when there is no drawable, otherwise the resource id the drawable came from, so
        // the result can be compared with R.drawable ids.
        return holder.deliveryStatus.getDrawable() == null ? 0 : shadowOf(holder.deliveryStatus.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachKindOfMessageGetsItsViewType() {
        String[] kinds = {
                "{contentType: 100}", "{contentType: 4}", "{contentType: 5}", "{contentType: 6}", "{contentType: 7}",
                "{type: outbox, fileMeta: {contentType: 'audio/mp4'}}", "{type: inbox, fileMeta: {contentType: 'audio/mp4'}}",
                "{type: outbox, fileMeta: {contentType: 'application/pdf'}}", "{type: inbox, contentType: 3}",
                "{type: outbox, metadata: {contentType: '300', templateId: '9'}}", "{type: inbox, metadata: {contentType: '300', templateId: '3'}}",
                "{type: outbox, fileMeta: {contentType: 'image/png'}}", "{type: inbox, filePaths: ['/files/clip.mp4']}",
                "{type: outbox, contentType: 2}", "{type: inbox, contentType: 2}",
                "{type: outbox, message: 'see https://acme.example'}", "{type: inbox, message: 'hello'}"};
        // Codes match kinds by index. Index 9, an outbox template 300 with templateId 9, expects
        // 90, while the inbox template with templateId 3 expects 1, the same code as plain inbox
        // text.
        int[] codes = {2, 3, 4, 5, 6, 60, 61, 70, 71, 90, 1, 110, 111, 130, 131, 120, 1};
        for (String kind : kinds) messages.add(message(kind));
        DetailedConversationAdapterV2 adapter = adapter("3");
        for (int i = 0; i < codes.length; i++) assertEquals(kinds[i], codes[i], adapter.getItemViewType(i));
        // A position one past the last message yields -1.
        assertEquals(-1, adapter.getItemViewType(codes.length));
    }

    @Test
    public void aGroupIsOneDirectionOneSenderOneDay() {
        DetailedConversationAdapterV2 adapter = adapter("3");
        long now = System.currentTimeMillis();
        Message sam = message("{type: inbox, displayName: Sam, createdAtTime: " + now + "}");
        // Same direction and sender a minute apart counts as one group. The next three lines show
        // that a different name, a day's gap or the opposite direction each split the group.
        assertTrue(adapter.isSameGroup(sam, message("{type: inbox, displayName: Sam, createdAtTime: " + (now - 60000) + "}")));
        assertFalse(adapter.isSameGroup(sam, message("{type: inbox, displayName: Lee, createdAtTime: " + now + "}")));
        assertFalse(adapter.isSameGroup(sam, message("{type: inbox, displayName: Sam, createdAtTime: " + (now - DAY) + "}")));
        assertFalse(adapter.isSameGroup(sam, message("{type: outbox, displayName: Sam, createdAtTime: " + now + "}")));
        // A null displayName in the first argument is not grouped even with a matching Sam, yet
        // two outbox messages with no name at all are.
        assertFalse(adapter.isSameGroup(message("{type: inbox, displayName: null, createdAtTime: " + now + "}"), sam));
        assertTrue(adapter.isSameGroup(message("{type: outbox, createdAtTime: " + now + "}"), message("{type: outbox, createdAtTime: " + now + "}")));
    }

    @Test
    public void theStatusIconFollowsTheChannelTheAgentAndTheMessage() {
        long now = System.currentTimeMillis();
        String sent = "{type: outbox, key: s1, sentToServer: true, createdAtTime: " + now + ", sentAtTime: " + now;
        // On a channel of type 2, a sent and read message shows no status drawable.
        assertNull(shown(adapter("2"), sent + ", readAtTime: " + now + "}").deliveryStatus.getDrawable());

        messages.clear();
        WidgetLocalRepository.getInstance(activity).setAgentId("sam");
        // commit writes synchronously, so the flag is stored before the adapter binds the row.
        activity.getSharedPreferences("widget-shared-pref", Context.MODE_PRIVATE).edit().putBoolean("TYPING_INDICATOR_ENABLED", false).commit();
        // With an agent id set and the typing flag off, a delivered message on a type 3 channel
        // shows R.drawable.y and a "Sent at" description.
        MessageViewHolder withAgent = shown(adapter("3"), sent + ", deliveredAtTime: " + now + "}");
        assertEquals(R.drawable.y, status(withAgent));
        assertTrue(withAgent.container.getContentDescription().toString().startsWith("Sent at"));
    }

    @Test
    public void aDateHeaderIsAddedOncePerDay() throws Exception {
        DetailedConversationAdapterV2 adapter = adapter("3");
        long now = System.currentTimeMillis();
        // addDateMessage runs before each add. The day-old message and the first of today's two
        // each get a header, giving header, old, header, today, today.
        for (long time : new long[] {now - DAY, now - 60000, now}) {
            Message message = message("{type: inbox, message: hi, createdAtTime: " + time + "}");
            adapter.addDateMessage(messages, message);
            messages.add(message);
        }
        assertEquals(5, messages.size());
        assertTrue(messages.get(0).isDateMessage());
        assertTrue(messages.get(2).isDateMessage());
        // A message with null text is added so the filter also meets an empty body.
        messages.add(message("{type: inbox, message: null}"));
        int[] found = {-1};
        // Results arrive through the listener; found starts at -1, so until waits for any count,
        // zero included.
        adapter.getFilter().filter("HI", count -> found[0] = count);
        ChatSupport.until(() -> found[0] >= 0);
        // Filtering by upper-case "HI" leaves 3 of the 6 entries.
        assertEquals(3, adapter.getItemCount());
    }
}
