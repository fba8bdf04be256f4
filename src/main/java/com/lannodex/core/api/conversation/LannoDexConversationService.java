package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.channel.database.ChannelDatabaseService;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.WidgetLocalRepository;

/**
 * Talks with the chat server about the user's conversation: fetches it (its channel, members,
 * assigned agent and messages, all stored here) and sends messages. Both run off the main thread
 * and answer on it.
 */
public class LannoDexConversationService {
    private final Context context;
    private final MessageDatabaseService messageDatabaseService;

    public LannoDexConversationService(Context context) {
        this.context = context.getApplicationContext();
        messageDatabaseService = new MessageDatabaseService(context);
    }

    private String getUrl(String action) {
        LannoDex lannoDex = LannoDex.getInstance(context);
        return LannoDexClientService.getInstance(context).getBaseUrl() + "/" + action + "/company/" + lannoDex.getCompanyKey() + "/app/" + lannoDex.getApplicationKey();
    }

    /**
     * Where the conversation's transcript can be read.
     */
    public String getTranscriptUrl() {
        return getUrl("transcript");
    }

    private JsonObject post(String action, JsonObject request) throws Exception {
        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context);
        String url = getUrl(action);
        request.addProperty("userId", userPreference.getUserId());
        request.addProperty("token", userPreference.getToken());
        JsonObject response = JsonParser.parseString(new HttpRequestUtils(context).postJsonToServer(url, request.toString())).getAsJsonObject();
        if (response.has("error") && !TextUtils.isEmpty(response.get("error").getAsString())) {
            throw new Exception(response.get("error").getAsString());
        }
        return response;
    }

    /**
     * Fetches the conversation and stores what came; the callback gets its channel.
     */
    public void syncConversation(final KBMGenericCallback<Channel, Exception> callback) {
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    JsonObject response = post("conversation", new JsonObject());
                    AppContactService contactService = new AppContactService(context);
                    for (JsonElement user : response.getAsJsonArray("users")) {
                        contactService.upsertContact(GsonUtils.getObjectFromJson(user.toString(), Contact.class));
                    }
                    Channel channel = GsonUtils.getObjectFromJson(response.get("channel").toString(), Channel.class);
                    ChannelDatabaseService.getInstance(context).storeChannelUsers(channel);
                    WidgetLocalRepository.getInstance(context).setAgentId(response.has("agentId") ? response.get("agentId").getAsString() : null);
                    for (JsonElement element : response.getAsJsonArray("messages")) {
                        Message message = GsonUtils.getObjectFromJson(element.toString(), Message.class);
                        message.setSentToServer(true);
                        message.setSynced(true);
                        messageDatabaseService.createOrUpdateMessage(message);
                    }
                    return channel;
                } catch (Exception e) {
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
     * Stores the message, then hands it to the server; its key, times and sent state come back
     * from there and are stored too. The callback gets the message.
     */
    public void sendMessage(final Message message, final KBMGenericCallback<Message, Exception> callback) {
        messageDatabaseService.createOrUpdateMessage(message);
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    JsonObject request = new JsonObject();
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
                    message.setKeyString(response.get("key").getAsString());
                    message.setSentAtTime(response.get("sentAtTime").getAsLong());
                    if (response.has("deliveredAtTime")) message.setDeliveredAtTime(response.get("deliveredAtTime").getAsLong());
                    message.setSentToServer(true);
                    message.setSynced(true);
                    messageDatabaseService.createOrUpdateMessage(message);
                    if (callback != null) callback.onSuccess(message);
                } else if (callback != null) {
                    callback.onError((Exception) result);
                }
            }
        });
    }

    /**
     * Deletes the message here at once and on the server in the background.
     */
    public void deleteMessage(final Message message) {
        messageDatabaseService.deleteMessage(message);
        if (message.getKeyString() == null) return;
        KBMTask.execute(new KBMAsyncTask<Void, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    JsonObject request = new JsonObject();
                    request.addProperty("key", message.getKeyString());
                    return post("message/delete", request);
                } catch (Exception e) {
                    return e;
                }
            }
        });
    }
}
