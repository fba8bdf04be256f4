/*
 * Stand-in for the chat server, which can't be had: an in-process HTTP server on loopback that answers from
 * stubs/chat-server.json and the request. The widget files (GET /widget/{region}/{companyKey}/live/{id}.json),
 * the geo-IP lookup of the caller's address (GET /geo/ip), and, for a company's app
 * (POST /{event/welcome|opencases|unreadcount}/company/{companyKey}/app/{appKey} with the user's id and token),
 * the welcome event, the user's open cases and unread count. A known user with another token gets an error.
 * startForTheApp also points the app's settings (system properties read through KeysModule) at it, unless given.
 */
package com.lannodex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChatServer {
    public final JsonObject data;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public ChatServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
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
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("chat server: " + exchange.getRequestMethod() + " " + path + " " + body);
        JsonElement reply;
        synchronized (data) {
            reply = answer(path.substring(1).split("/"), body, exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        byte[] bytes = (reply != null ? reply.toString() : "{\"error\": \"Not found.\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length);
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
        if (n < 5 || !path[n - 4].equals("company") || !path[n - 2].equals("app")) return null;
        JsonObject company = data.getAsJsonObject("companies").getAsJsonObject(path[n - 3]);
        if (company == null || !company.getAsJsonArray("apps").contains(new JsonPrimitive(path[n - 1]))) return null;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonElement userId = request.get("userId");
        JsonObject user = userId != null && !userId.isJsonNull() ? data.getAsJsonObject("users").getAsJsonObject(userId.getAsString()) : null;
        JsonObject reply = new JsonObject();
        if (user != null && !user.get("token").equals(request.get("token"))) {
            reply.addProperty("error", "Invalid token for " + userId.getAsString() + ".");
            return reply;
        }
        long now = System.currentTimeMillis() / 1000;
        switch (String.join("/", Arrays.copyOf(path, n - 4))) {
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
            default:
                return null;
        }
    }
}
