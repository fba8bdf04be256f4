/*
 * Stand-in for the chat server's conversation part (ChatServer hands it the requests): the conversation of
 * stubs/chat-server.json ("conversation": its channel, members, assigned agent and messages, each message's time
 * given as a day from today and a clock time, its status as sent, delivered or read, its file one of stubs/files),
 * what the app sends and deletes, a member's picture (a square of the member's colour) and the transcript; the files:
 * those of stubs/files and those uploaded (POST /files/upload?name=...), by key (GET /files/{key}), and an image's or
 * video's thumbnail (GET /files/{key}/thumbnail: the image, or the video's first frame, at most 64 pixels wide).
 */
package com.lannodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonParser;
import com.lannodex.device.MediaDevice;

class Conversation {
    private final JsonObject conversation;
    private final JsonArray messages = new JsonArray();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final String url;
    private int sent;

    Conversation(JsonObject conversation, String url) {
        this.conversation = conversation;
        this.url = url;
        conversation.getAsJsonArray("users").forEach(user -> {
            JsonElement image = user.getAsJsonObject().get("imageUrl");
            if (image != null) user.getAsJsonObject().addProperty("imageUrl", image.getAsString().replace("{url}", url));
        });
        for (JsonElement element : conversation.getAsJsonArray("messages")) {
            JsonObject message = JsonParser.parseString(element.toString().replace("{url}", url)).getAsJsonObject();
            long time = LocalDate.now().plusDays(message.remove("day").getAsInt()).atTime(LocalTime.parse(message.remove("time").getAsString()))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            message.addProperty("createdAtTime", time);
            message.addProperty("groupId", conversation.getAsJsonObject("channel").get("key").getAsInt());
            JsonElement status = message.remove("status");
            if (status != null && !status.getAsString().equals("sent")) message.addProperty("deliveredAtTime", time + 30000);
            if (status != null && status.getAsString().equals("read")) message.addProperty("readAtTime", time + 60000);
            JsonElement file = message.remove("file");
            if (file != null) message.add("fileMeta", fileMeta(file.getAsString(), file.getAsString(), new File("stubs/files", file.getAsString()).length()));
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
                for (String local : new String[] {"messageId", "sentToServer", "synced", "canceled", "filePaths"}) message.remove(local);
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

    private JsonObject fileMeta(String key, String name, long size) {
        JsonObject meta = new JsonObject();
        String type = URLConnection.guessContentTypeFromName(name);
        meta.addProperty("blobKey", key);
        meta.addProperty("name", name);
        meta.addProperty("size", size < 1024 ? size + " B" : String.format(Locale.US, "%.1f KB", size / 1024f));
        meta.addProperty("contentType", type != null ? type : "application/octet-stream");
        if (type != null && (type.startsWith("image") || type.startsWith("video"))) meta.addProperty("thumbnailUrl", url + "/files/" + key + "/thumbnail");
        return meta;
    }

    /**
     * Keeps an uploaded file and answers what the server knows of it.
     */
    JsonObject upload(String name, byte[] bytes) {
        String key = "upload-" + (uploads.size() + 1) + "-" + name;
        uploads.put(key, bytes);
        return fileMeta(key, name, bytes.length);
    }

    /**
     * A file by key, or its thumbnail; null when there is none.
     */
    byte[] file(String key, boolean thumbnail) throws Exception {
        File stored = new File("stubs/files", key);
        byte[] bytes = uploads.containsKey(key) ? uploads.get(key) : !key.contains("/") && stored.isFile() ? Files.readAllBytes(stored.toPath()) : null;
        String type = URLConnection.guessContentTypeFromName(key);
        if (bytes == null || !thumbnail || type == null || type.equals("image/gif")) return bytes;
        File copy = File.createTempFile("file", key.substring(key.lastIndexOf('.')));
        Files.write(copy.toPath(), bytes);
        BufferedImage image = type.startsWith("video") ? MediaDevice.firstFrame(copy) : ImageIO.read(copy);
        copy.delete();
        int width = Math.min(64, image.getWidth()), height = image.getHeight() * width / image.getWidth();
        BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        small.getGraphics().drawImage(image.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(small, "png", png);
        return png.toByteArray();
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
