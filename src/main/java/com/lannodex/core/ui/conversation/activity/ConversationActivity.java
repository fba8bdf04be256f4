/*
 * Runs the chat screen. onCreate builds the list, the input and the search box, registers for
 * MESSAGE_UPDATED broadcasts and syncs the conversation; on success or error, the callback calls
 * showConversation to build a fresh adapter from the stored messages, placed behind the header
 * adapter. Outgoing text, media and rich-message replies are all built by newMessage and go
 * through sendMessage, which appends them to messageList with date rows and then hands them to the
 * conversation service. messageList is shared with the adapter, so it changes only alongside the
 * adapter's notify calls. displayedMessages recomputes the search-filtered view to map positions
 * back to messages.
 */
package com.lannodex.core.ui.conversation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.ConversationHeaderAdapter;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;
import com.lannodex.core.ui.conversation.richmessaging.webview.KBMWebViewActivity;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.KBMStoragePermission;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uikit.utils.RecyclerViewSpacingDecorator;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The conversation: its messages from the chat server, stored and shown through
 * DetailedConversationAdapterV2, a search over them, and a box to type and send a message.
 */
public class ConversationActivity extends AppCompatActivity implements KBMSendMessageInterface, ContextMenuClickListener,
        LannoDexStoragePermissionListener, KBMRichMessageListener, LannoDexActivityInterface {
    private final List<Message> messageList = new ArrayList<>();
    private KBMStoragePermission storagePermission;
    /**
     * Both launchers are registered as field initialisers, before the activity starts, as the
     * Activity Result API requires; onStoragePermissionResult stores storagePermission before
     * launching this one, and it receives the user's answer.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> storagePermission.onAction(granted));
    /**
     * The media screen's result goes straight to sendMedia, which ignores cancelled picks.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> sendMedia(result.getResultCode(), result.getData()));
    private DetailedConversationAdapterV2 adapter;
    private RecyclerView recyclerView;
    private EditText messageInput;
    private EditText searchInput;
    private Channel channel;
    private LannoDexConversationService conversationService;
    private MessageDatabaseService messageDatabaseService;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ConversationActivity.class);
        // Starting from a context that isn't an activity, such as the application, needs the
        // new-task flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation);
        recyclerView = findViewById(R.id.chat_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages in view at the bottom when the screen
        // opens.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewSpacingDecorator(2, 8, 8));
        messageInput = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> sendTypedMessage());
        findViewById(R.id.chat_attach).setOnClickListener(v -> mediaLauncher.launch(new Intent(this, ShareMediaActivity.class)));
        searchInput = findViewById(R.id.chat_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable query) {
                // An empty box clears the filter by passing null; the adapter is still null until
                // the sync answers, so typing before then does nothing.
                if (adapter != null) adapter.getFilter().filter(query.length() == 0 ? null : query.toString());
            }
        });
        conversationService = new LannoDexConversationService(this);
        messageDatabaseService = new MessageDatabaseService(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(messageUpdated, new IntentFilter(AttachmentManager.MESSAGE_UPDATED));
        conversationService.syncConversation(new KBMGenericCallback<Channel, Exception>() {
            @Override
            public void onSuccess(Channel channel) {
                showConversation(channel);
            }

            @Override
            public void onError(Exception error) {
                Toast.makeText(ConversationActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                // On error the stored messages are still shown, with a null channel.
                showConversation(null);
            }
        });
    }

    /**
     * Shows the stored messages, each day after its date header, below the header row.
     */
    private void showConversation(Channel channel) {
        // The sync callback can arrive after the user has left; building views is skipped then.
        if (isFinishing()) return;
        this.channel = channel;
        // The list is cleared and refilled on every call, so a second call doesn't duplicate rows.
        messageList.clear();
        adapter = new DetailedConversationAdapterV2(this, messageList, channel, ConversationActivity.class, new EmojiconHandler(this));
        adapter.setCustomizationSettings(new KBMCustomizationSettings());
        adapter.setStoragePermissionListener(this);
        adapter.setContextMenuClickListener(this);
        adapter.setRichMessageListener(this);
        adapter.setSendMessageInterfaceCallBack(this);
        for (Message message : messageDatabaseService.getMessages()) {
            // Each message is preceded by whatever date row addDateMessage puts in the list,
            // keeping the database's order.
            adapter.addDateMessage(messageList, message);
            messageList.add(message);
        }
        // The transcript link is only fetched when the widget allows printing; a null url leaves
        // the header without its link icon.
        String url = WidgetService.shouldPrintTranscript(this) ? conversationService.getTranscriptUrl() : null;
        // ConcatAdapter puts the header rows first, which is why scroll positions add
        // ConversationHeaderAdapter.headerCount.
        recyclerView.setAdapter(new ConcatAdapter(new ConversationHeaderAdapter(WidgetLocalRepository.getInstance(this).getHeaderText(), url), adapter));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageUpdated);
        super.onDestroy();
    }

    private Message newMessage(String text) {
        Message message = new Message();
        message.setMessage(text);
        message.setType(Message.OUTBOX);
        message.setCreatedAtTime(System.currentTimeMillis());
        // Before the sync returns, or after it failed, channel is null, and so is the group id.
        message.setGroupId(channel != null ? channel.getKey() : null);
        message.setContactIds(LannoDexUserPreference.getInstance(this).getUserId());
        return message;
    }

    private void sendTypedMessage() {
        String text = messageInput.getText().toString().trim();
        // Blank or whitespace-only text, or an adapter not yet built, sends nothing and leaves the
        // box as typed.
        if (adapter == null || TextUtils.isEmpty(text)) return;
        messageInput.setText("");
        sendMessage(newMessage(text));
    }

    /**
     * A rich message's item: its link opens in the app's web view; its reply is sent, carrying
     * what it answers, and the template shows that it was answered.
     */
    @Override
    public boolean handleMessageAction(Context context, String action, Message message, Object data, Map<String, Object> parameters) {
        // Both actions read the item as a KBMPayloadModel.
        KBMRichMessageModel.KBMPayloadModel item = (KBMRichMessageModel.KBMPayloadModel) data;
        if (KBMRichMessageListener.LINK.equals(action)) {
            startActivity(new Intent(this, KBMWebViewActivity.class).putExtra("linkUrl", item.getUrl())
                    .putExtra("fromTrustedSource", item.isFromTrustedSource()));
        } else {
            Message reply = newMessage(item.getMessage());
            // Each parameter is copied into the reply's metadata as a String, so every value must
            // be a String or the cast throws.
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) reply.getMetadata().put(parameter.getKey(), (String) parameter.getValue());
            sendMessage(reply);
            // The answered message is redrawn at its index in the shown list so its template can
            // show the reply; -1 means the current search hides it.
            int index = displayedMessages().indexOf(message);
            if (index != -1) adapter.notifyItemChanged(index);
        }
        return true;
    }

    /**
     * A message whose file or sending changed is shown again.
     */
    private final BroadcastReceiver messageUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before the adapter exists nothing is shown, so an empty list is scanned.
            List<Message> shown = adapter != null ? displayedMessages() : new ArrayList<>();
            for (int i = 0; i < shown.size(); i++) {
                // A missing extra reads as -1; every shown message with that id is redrawn, not
                // just the first.
                if (Long.valueOf(intent.getLongExtra("messageId", -1)).equals(shown.get(i).getMessageId())) adapter.notifyItemChanged(i);
            }
        }
    };

    /**
     * Sends each photo or video the media screen gave back as an attachment message.
     */
    private void sendMedia(int resultCode, Intent data) {
        // A cancelled pick, absent data or a missing adapter sends nothing.
        if (resultCode != RESULT_OK || data == null || adapter == null) return;
        for (String path : data.getStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS")) {
            // Each path becomes its own attachment message with empty text, sent in the order
            // returned.
            Message message = newMessage("");
            message.setContentType(Message.ContentType.ATTACHMENT.getValue());
            message.setFilePaths(Collections.singletonList(path));
            sendMessage(message);
        }
    }

    /**
     * Shows the message at once if it is new, then sends it; the row shows its new state when
     * the server answers.
     */
    @Override
    public void sendMessage(Message message) {
        // A message already in the list is not added again, so a retry only repeats the network
        // send.
        if (!messageList.contains(message)) {
            adapter.addDateMessage(messageList, message);
            messageList.add(message);
            adapter.notifyMessageAdded(messageList, message);
            adapter.refreshNeighbors(messageList, messageList.indexOf(message), -1);
            // The scroll target counts the header rows: with one header and 10 list items it is
            // position 10.
            recyclerView.scrollToPosition(ConversationHeaderAdapter.headerCount + messageList.size() - 1);
        }
        conversationService.sendMessage(message, new KBMGenericCallback<Message, Exception>() {
            @Override
            public void onSuccess(Message sent) {
                // The sent message is found again with indexOf, which uses equals, in the full
                // list, and its row is redrawn.
                int index = messageList.indexOf(sent);
                if (index != -1) adapter.notifyItemChanged(index);
            }

            @Override
            public void onError(Exception error) {
                Toast.makeText(ConversationActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The messages the list shows: all of them, or those with the searched text.
     */
    private List<Message> displayedMessages() {
        String query = searchInput.getText().toString().toLowerCase();
        // An empty query returns the live messageList itself, not a copy.
        if (query.isEmpty()) return messageList;
        List<Message> shown = new ArrayList<>();
        for (Message message : messageList) {
            // A case-insensitive substring match on the message text: the query "hi" matches "Oh
            // HI there".
            if (message.getMessage().toLowerCase().contains(query)) shown.add(message);
        }
        return shown;
    }

    /**
     * The long-press menu's choice, by its label, on the message at that position of the list
     * shown: copy the text, re-send, delete, or tell when the message was sent, delivered and
     * read.
     */
    @Override
    public boolean onContextMenuItemClick(int position, MenuItem item) {
        // position is read against the shown list, so it picks the intended message while a search
        // is active.
        Message message = displayedMessages().get(position);
        String choice = String.valueOf(item.getTitle());
        // The choice is found by comparing the menu item's title with each label string in turn.
        if (choice.equals(getString(R.string.Z0))) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, message.getMessage()));
            Toast.makeText(this, R.string.chat_copied, Toast.LENGTH_SHORT).show();
        } else if (choice.equals(getString(R.string.n3))) {
            sendMessage(message);
        } else if (choice.equals(getString(R.string.a1))) {
            conversationService.deleteMessage(message);
            // During a search the message is removed from the full list and the filter is rerun to
            // rebuild the rows; otherwise the row at position is removed directly.
            if (searchInput.length() > 0) {
                messageList.remove(message);
                adapter.getFilter().filter(searchInput.getText().toString());
            } else {
                messageList.remove(position);
                adapter.notifyItemRemovedAt(messageList, position);
            }
        } else if (choice.equals(getString(R.string.e1))) {
            Toast.makeText(this, getMessageInfo(message), Toast.LENGTH_LONG).show();
        } else {
            // false tells the caller this item was not handled here.
            return false;
        }
        return true;
    }

    private String getMessageInfo(Message message) {
        String timeFormat = new KBMCustomizationSettings().getDateFormatSettings().getTimeFormat();
        List<String> info = new ArrayList<>();
        // The sent time falls back to the creation time while the server has not set one.
        info.add(getString(R.string.L0, DateUtils.getFormattedDate(message.getSentAtTime() != null ? message.getSentAtTime() : message.getCreatedAtTime(), timeFormat)));
        if (message.getDeliveredAtTime() != null) info.add(getString(R.string.s0, DateUtils.getFormattedDate(message.getDeliveredAtTime(), timeFormat)));
        // Lines are added only when their time exists or the message is read: a delivered, unread
        // message gives two lines.
        if (message.isRead()) info.add(getString(R.string.B0, DateUtils.getFormattedDate(message.getReadAtTime(), timeFormat)));
        return TextUtils.join("\n", info);
    }

    @Override
    public boolean hasStoragePermission() {
        // From Android 10 (Q) on, no permission is asked; below it, WRITE_EXTERNAL_STORAGE must be
        // granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStoragePermissionResult(KBMStoragePermission permission) {
        if (hasStoragePermission()) {
            // With the permission already held, the request is answered at once, without a dialog.
            permission.onAction(true);
        } else {
            storagePermission = permission;
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
