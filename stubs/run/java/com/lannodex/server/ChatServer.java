/*
 * Stand-in for the chat server, which can't be had: an in-process HTTP server on loopback that answers from
 * stubs/chat-server.json and the request. The widget files (GET /widget/{region}/{companyKey}/live/{id}.json),
 * the geo-IP lookup of the caller's address (GET /geo/ip), the app's auth handler (POST /auth: the signed-in user
 * "authSession" with its JWT), and, for a company's app
 * (POST /{event/welcome|opencases|unreadcount|push|logout|users/search|users/update}/company/{companyKey}/app/{appKey}
 * with the user's id and token), the welcome event, the user's open cases and unread count, the push token, logout
 * (the push token goes), the user search by id or name, the profile update. A known user with another token gets an
 * error. POST /register/... registers a user (a new one, anonymous-N when anonymous) and answers its id and token; a
 * known user needs its token or its JWT when the request or the user has one.
 * The conversation (POST /{conversation|message/send|message/delete}/company/..., GET /avatar/{userId}.png and
 * /transcript/company/...) and the files (/files/...) are Conversation's. failNext and slowNext make the next answer
 * (to a path that starts so, if given) an error of that status, or wait that long (the chat-fail and chat-slow steps).
 * startForTheApp also points the app's settings (system properties read through KeysModule) at it, unless given.
 */
package com.lannodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class ChatServer {
    public final JsonObject data;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private Conversation conversation;
    private static volatile int failNext;
    private static volatile String failPath = "/";
    private static volatile long slowNext;
    private static volatile String slowPath = "/";

    public ChatServer(String dataFile) throws IOException {
        this(dataFile, null);
    }

    public ChatServer(String dataFile, SSLContext tls) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        server = tls == null ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
        if (tls != null) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        conversation = new Conversation(data.getAsJsonObject("conversation"), url());
    }

    public static ChatServer start() throws IOException {
        return new ChatServer("stubs/chat-server.json");
    }

    public static ChatServer startForTheApp() throws IOException {
        ChatServer server = start();
        server.data.getAsJsonObject("settings").entrySet().forEach(setting -> System.setProperty(setting.getKey(),
                System.getProperty(setting.getKey(), setting.getValue().getAsString().replace("{url}", server.url()))));
        return server;
    }

    public String url() {
        return (server instanceof HttpsServer ? "https://" : "http://") + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The conversation as the data file gives it, less what was sent, deleted and uploaded since. */
    public void reset() {
        conversation = new Conversation(data.getAsJsonObject("conversation"), url());
    }

    public void stop() {
        server.stop(0);
    }

    public static void failNext(int status, String path) {
        failNext = status;
        failPath = path != null ? path : "/";
    }

    public static void slowNext(long milliseconds, String path) {
        slowNext = milliseconds;
        slowPath = path != null ? path : "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        boolean files = path.startsWith("/files/");
        System.out.println("chat server: " + exchange.getRequestMethod() + " " + path + " " + (files ? raw.length + " bytes" : body));
        JsonElement reply = null;
        byte[] file = null;
        String type = null;
        int fail = path.startsWith(failPath) ? failNext : 0;
        if (fail != 0) failNext = 0;
        try {
            if (path.startsWith(slowPath)) {
                Thread.sleep(slowNext);
                slowNext = 0;
            }
            synchronized (data) {
                if (path.equals("/files/upload")) {
                    reply = conversation.upload(exchange.getRequestURI().getQuery().substring(5), raw);
                } else if (files) {
                    file = conversation.file(path.substring(7).replace("/thumbnail", ""), path.endsWith("/thumbnail"));
                    type = path.endsWith("/thumbnail") && !path.endsWith(".gif/thumbnail") ? "image/png" : URLConnection.guessContentTypeFromName(path);
                } else {
                    reply = answer(path.substring(1).split("/"), body, exchange.getRemoteAddress().getAddress().getHostAddress());
                }
                if (path.startsWith("/avatar/")) file = conversation.avatar(path.substring(8).replace(".png", ""));
                if (path.startsWith("/transcript/")) file = conversation.transcript().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = file != null && fail == 0 ? file : (reply != null && fail == 0 ? reply.toString() : "{\"error\": \"" + (fail != 0 ? "Failed." : "Not found.") + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file == null || fail != 0 ? "application/json" : type != null ? type : path.endsWith(".png") ? "image/png" : "text/plain");
        exchange.sendResponseHeaders(fail != 0 ? fail : reply != null || file != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String[] path, String body, String ip) {
        int n = path.length;
        if (n == 5 && path[0].equals("widget") && path[3].equals("live") && path[4].endsWith(".json")) {
            JsonObject company = data.getAsJsonObject("companies").getAsJsonObject(path[2]);
            return company == null ? null : company.getAsJsonObject("live").get(path[4].substring(0, path[4].length() - 5));
        }
        if (n == 2 && path[0].equals("geo") && path[1].equals("ip")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("ip", ip);
            JsonElement country = data.getAsJsonObject("geoIp").get(ip);
            if (country != null) {
                reply.add("geoIp", JsonParser.parseString("{\"country\": {\"iso_code\": " + country + "}}"));
            }
            return reply;
        }
        JsonObject users = data.getAsJsonObject("users");
        if (n == 1 && path[0].equals("auth")) {
            JsonObject reply = new JsonObject();
            reply.add("userId", data.get("authSession"));
            reply.add("jwt", users.getAsJsonObject(data.get("authSession").getAsString()).get("jwt"));
            return reply;
        }
        if (n < 5 || !path[n - 4].equals("company") || !path[n - 2].equals("app") || path[0].equals("transcript")) return null;
        JsonObject company = data.getAsJsonObject("companies").getAsJsonObject(path[n - 3]);
        if (company == null || !company.getAsJsonArray("apps").contains(new JsonPrimitive(path[n - 1]))) return null;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String operation = String.join("/", Arrays.copyOf(path, n - 4));
        if (operation.equals("register")) return register(users, request);
        JsonElement userId = request.get("userId");
        JsonObject user = userId != null && !userId.isJsonNull() ? data.getAsJsonObject("users").getAsJsonObject(userId.getAsString()) : null;
        JsonObject reply = new JsonObject();
        if (user != null && !user.get("token").equals(request.get("token"))) {
            reply.addProperty("error", "Invalid token for " + userId.getAsString() + ".");
            return reply;
        }
        long now = System.currentTimeMillis() / 1000;
        switch (operation) {
            case "event/welcome":
                reply.addProperty("checkAfterTimestamp", now + data.get("welcomeIntervalSeconds").getAsLong());
                return reply;
            case "opencases":
                reply.addProperty("hasOpenCases", user != null && user.get("openCases").getAsInt() > 0);
                reply.addProperty("checkAfterTimestamp", now + data.get("openCasesIntervalSeconds").getAsLong());
                return reply;
            case "unreadcount":
                reply.addProperty("totalUnreadCount", user != null ? user.get("unreadCount").getAsInt() : 0);
                return reply;
            case "push":
            case "users/update":
                if (user == null) {
                    reply.addProperty("error", "No such user.");
                    return reply;
                }
                request.remove("token");
                request.entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
                return operation.equals("push") ? reply : request;
            case "logout":
                if (user != null) user.remove("pushToken");
                return reply;
            case "users/search":
                JsonArray found = new JsonArray();
                String query = request.get("query").getAsString().toLowerCase();
                users.entrySet().forEach(entry -> {
                    JsonObject candidate = entry.getValue().getAsJsonObject(), profile = new JsonObject();
                    if (entry.getKey().contains(query) || candidate.has("displayName") && candidate.get("displayName").getAsString().toLowerCase().contains(query)) {
                        profile.addProperty("userId", entry.getKey());
                        for (String field : new String[] {"displayName", "imageLink"}) {
                            if (candidate.has(field)) profile.add(field, candidate.get(field));
                        }
                        found.add(profile);
                    }
                });
                return found;
            default:
                return conversation.answer(operation, request);
        }
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject register(JsonObject users, JsonObject request) {
        JsonObject reply = new JsonObject();
        String userId = request.get("anonymous").getAsBoolean() ? "anonymous-" + (users.size() + 1) : text(request, "userId");
        if (userId == null) {
            reply.addProperty("error", "A user id is needed.");
            return reply;
        }
        JsonObject user = users.getAsJsonObject(userId);
        if (user == null) {
            user = JsonParser.parseString("{\"openCases\": 0, \"unreadCount\": 0}").getAsJsonObject();
            user.addProperty("token", text(request, "token") != null ? text(request, "token") : UUID.randomUUID().toString());
            users.add(userId, user);
        } else if ((user.has("jwt") || text(request, "token") != null || text(request, "jwt") != null)
                && !user.get("token").equals(request.get("token")) && !(user.has("jwt") && user.get("jwt").equals(request.get("jwt")))) {
            reply.addProperty("error", "Invalid token or JWT for " + userId + ".");
            return reply;
        }
        for (String field : new String[] {"userId", "token", "jwt", "anonymous"}) request.remove(field);
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getValue().isJsonNull()) user.add(field.getKey(), field.getValue());
        }
        reply.addProperty("userId", userId);
        reply.add("token", user.get("token"));
        return reply;
    }
}
