/*
 * Fetches and sends the user's conversation with the chat server, keeping the local message store
 * in step. syncConversation stores the returned users as contacts, the channel's members, the
 * assigned agent id and each message, marked sent and synced. sendMessage stores the message
 * before any network call, uploads its file first when needed, and stores the server's key and
 * times when the reply comes. Network work runs in KBMAsyncTask background steps, and callbacks
 * run in onPostExecute.
 */
package com.lannodex.core.api.conversation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.FileMeta;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.channel.database.ChannelDatabaseService;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks with the chat server about the user's conversation: fetches it (its channel, members,
 * assigned agent and messages, all stored here) and sends messages. Both run off the main thread
 * and answer on it.
 */
public class LannoDexConversationService {
    private final Context context;
    private final MessageDatabaseService messageDatabaseService;

    public LannoDexConversationService(Context context) {
        // Only the application context is kept, so a screen passed in is not held.
        this.context = context.getApplicationContext();
        messageDatabaseService = new MessageDatabaseService(context);
    }

    /**
     * Where the conversation's transcript can be read.
     */
    public String getTranscriptUrl() {
        // The address comes from the client's app URL for "transcript".
        return LannoDexClientService.getInstance(context).getAppUrl("transcript");
    }

    /**
     * Every call goes out as the user; the reply must be a JSON object.
     */
    private JsonObject post(String action, JsonObject request) throws Exception {
        return LannoDexClientService.getInstance(context).postAsUser(action, request).getAsJsonObject();
    }

    /**
     * Fetches the conversation and stores what came; the callback gets its channel.
     */
    public void syncConversation(final KBMGenericCallback<Channel, Exception> callback) {
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    // The reply must hold users, channel and messages; if one is missing, the
                    // exception it raises is caught below and goes to onError.
                    JsonObject response = post("conversation", new JsonObject());
                    AppContactService contactService = new AppContactService(context);
                    for (JsonElement user : response.getAsJsonArray("users")) {
                        contactService.upsertContact(GsonUtils.getObjectFromJson(user.toString(), Contact.class));
                    }
                    Channel channel = GsonUtils.getObjectFromJson(response.get("channel").toString(), Channel.class);
                    ChannelDatabaseService.getInstance(context).storeChannelUsers(channel);
                    // An absent agentId clears the stored agent.
                    WidgetLocalRepository.getInstance(context).setAgentId(response.has("agentId") ? response.get("agentId").getAsString() : null);
                    for (JsonElement element : response.getAsJsonArray("messages")) {
                        Message message = GsonUtils.getObjectFromJson(element.toString(), Message.class);
                        // Marked sent and synced because they come from the server.
                        message.setSentToServer(true);
                        message.setSynced(true);
                        messageDatabaseService.createOrUpdateMessage(message);
                    }
                    return channel;
                } catch (Exception e) {
                    // The exception is returned as the result; onPostExecute tells it from a
                    // Channel by its type.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (callback == null) return;
                if (result instanceof Channel) {
                    callback.onSuccess((Channel) result);
                } else {
                    callback.onError((Exception) result);
                }
            }
        });
    }

    /**
     * Stores the message, then hands it to the server, its file uploaded first; its key, times and
     * sent state come back from there and are stored too. The callback gets the message. A file
     * that could not be sent, or whose sending was cancelled, leaves the message failed (cancelled)
     * to be sent again. The app hears of the message either way.
     */
    public void sendMessage(final Message message, final KBMGenericCallback<Message, Exception> callback) {
        // The created time is set here only if the caller left it empty.
        if (message.getCreatedAtTime() == null) message.setCreatedAtTime(System.currentTimeMillis());
        // Stored before sending, so the message exists locally even if the send fails.
        messageDatabaseService.createOrUpdateMessage(message);
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    // A message with a local file but no server FileMeta has its first file path
                    // uploaded first; one that already has FileMeta skips the upload.
                    if (message.getFileMeta() == null && message.isAttachmentDownloaded()) {
                        message.setFileMeta(upload(message.getFilePaths().get(0)));
                    }
                    // A message flagged cancelled is not posted; the exception takes the failure
                    // branch.
                    if (message.isCanceled()) throw new Exception("The file was not sent.");
                    JsonObject request = new JsonObject();
                    // The message goes as its own Gson JSON, parsed back into a tree to nest under
                    // "message".
                    request.add("message", JsonParser.parseString(GsonUtils.getJsonFromObject(message, Message.class)));
                    return post("message/send", request);
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof JsonObject) {
                    JsonObject response = (JsonObject) result;
                    // The reply must hold key and sentAtTime; deliveredAtTime is optional.
                    message.setKeyString(response.get("key").getAsString());
                    message.setSentAtTime(response.get("sentAtTime").getAsLong());
                    if (response.has("deliveredAtTime")) message.setDeliveredAtTime(response.get("deliveredAtTime").getAsLong());
                    message.setSentToServer(true);
                    message.setSynced(true);
                    // Stored again, now with the server's key and times.
                    messageDatabaseService.createOrUpdateMessage(message);
                    if (callback != null) callback.onSuccess(message);
                } else {
                    // Only a message with a file is flagged cancelled, in memory and in the store,
                    // so it shows as failed; a failed text-only message changes nothing stored.
                    if (message.isAttachmentDownloaded()) {
                        message.setCanceled(true);
                        messageDatabaseService.updateCanceledFlag(message.getMessageId(), 1);
                    }
                    if (callback != null) callback.onError((Exception) result);
                }
                // Broadcast on success and failure alike, so a shown row refreshes its state.
                AttachmentManager.notifyUpdated(context, message);
            }
        });
    }

    /**
     * Uploads the file to the chat server, which answers what it keeps of it.
     */
    private FileMeta upload(String path) throws IOException {
        File file = new File(path);
        String type = FileUtils.getMimeType(path);
        // The file goes raw as the POST body with its name URL-encoded in the query, so "my
        // photo.jpg" becomes "my+photo.jpg"; an unknown type is sent as application/octet-stream.
        HttpURLConnection connection = (HttpURLConnection) new URL(LannoDexClientService.getInstance(context).getBaseUrl()
                + "/files/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        // Any status but 200 fails the upload, and the IOException reaches sendMessage's catch.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Upload of " + file.getName() + " failed: " + connection.getResponseCode());
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The reply body is read as FileMeta JSON in UTF-8.
            return new Gson().fromJson(in, FileMeta.class);
        }
    }

    /**
     * Deletes the message here at once and on the server in the background.
     */
    public void deleteMessage(final Message message) {
        // Deleted locally first and in every case; a message with no key, never sent, stops here.
        messageDatabaseService.deleteMessage(message);
        if (message.getKeyString() == null) return;
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    JsonObject request = new JsonObject();
                    request.addProperty("key", message.getKeyString());
                    // The server is told the key; the returned value, reply or exception, is not
                    // used afterwards.
                    return post("message/delete", request);
                } catch (Exception e) {
                    return e;
                }
            }
        });
    }
}
