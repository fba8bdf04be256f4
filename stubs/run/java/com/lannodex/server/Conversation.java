/*
 * Stand-in for the chat server's conversation part (ChatServer hands it the requests): the conversation of
 * stubs/chat-server.json ("conversation": its channel, members, assigned agent and messages, each message's time
 * given as a day from today and a clock time, its status as sent, delivered or read), what the app sends and
 * deletes, a member's picture (a square of the member's colour) and the transcript.
 */
package com.lannodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import javax.imageio.ImageIO;

class Conversation {
    private final JsonObject conversation;
    private final JsonArray messages = new JsonArray();
    private int sent;

    Conversation(JsonObject conversation, String url) {
        this.conversation = conversation;
        conversation.getAsJsonArray("users").forEach(user -> {
            JsonElement image = user.getAsJsonObject().get("imageUrl");
            if (image != null) user.getAsJsonObject().addProperty("imageUrl", image.getAsString().replace("{url}", url));
        });
        for (JsonElement element : conversation.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            long time = LocalDate.now().plusDays(message.remove("day").getAsInt()).atTime(LocalTime.parse(message.remove("time").getAsString()))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            message.addProperty("createdAtTime", time);
            message.addProperty("groupId", conversation.getAsJsonObject("channel").get("key").getAsInt());
            JsonElement status = message.remove("status");
            if (status != null && !status.getAsString().equals("sent")) message.addProperty("deliveredAtTime", time + 30000);
            if (status != null && status.getAsString().equals("read")) message.addProperty("readAtTime", time + 60000);
            if (message.has("profileImageUrl")) message.addProperty("profileImageUrl", message.get("profileImageUrl").getAsString().replace("{url}", url));
            messages.add(message);
        }
    }

    JsonElement answer(String operation, JsonObject request) {
        JsonObject reply = new JsonObject();
        switch (operation) {
            case "conversation":
                for (String part : new String[] {"channel", "agentId", "users"}) reply.add(part, conversation.get(part));
                reply.add("messages", messages);
                return reply;
            case "message/send":
                JsonObject message = request.getAsJsonObject("message");
                long now = System.currentTimeMillis();
                message.addProperty("key", "sent-" + ++sent);
                message.addProperty("sentAtTime", now);
                message.addProperty("deliveredAtTime", now);
                for (String local : new String[] {"messageId", "sentToServer", "synced", "canceled"}) message.remove(local);
                messages.add(message);
                reply.add("key", message.get("key"));
                reply.add("sentAtTime", message.get("sentAtTime"));
                reply.add("deliveredAtTime", message.get("deliveredAtTime"));
                return reply;
            case "message/delete":
                messages.asList().removeIf(m -> m.getAsJsonObject().get("key").equals(request.get("key")));
                return reply;
            default:
                return null;
        }
    }

    /**
     * A member's picture as PNG: a square of the member's colour.
     */
    byte[] avatar(String userId) throws IOException {
        for (JsonElement user : conversation.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("contactIds").getAsString().equals(userId) && user.getAsJsonObject().has("color")) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                Color color = Color.decode(user.getAsJsonObject().get("color").getAsString());
                for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        return null;
    }

    /**
     * The conversation as text: each message's sender and text, a line each.
     */
    String transcript() {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            JsonElement name = message.get("displayName");
            text.append(name != null && !name.getAsString().isEmpty() ? name.getAsString() : "You").append(": ")
                    .append(message.has("message") ? message.get("message").getAsString() : "").append('\n');
        }
        return text.toString();
    }
}
