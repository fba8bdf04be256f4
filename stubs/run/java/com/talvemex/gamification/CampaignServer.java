/*
 * Stands in for the campaign (games) server, which can't be had: answers the endpoints the games call
 * (games list, events, offers, rewards, daily rewards, badges, leaderboard, spend, quest, questions,
 * predictions) on loopback, computed from the request and stubs/data/campaign.json.
 */
package com.talvemex.gamification;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves JSON answers on a loopback HTTP port chosen by the system, built from the data file that
 * start() reads once; url() gives the base address and stop() ends the server. Requests are
 * handled one at a time and routed by their method and second path segment, with the third segment
 * as an id. An unknown route gets 404 with no body, and a runtime error thrown while answering
 * gets 500. Plays, claims, activations and predictions change the loaded JSON in place, while play
 * counts per game and reward lists per msisdn are kept across requests. failNext affects only the
 * very next request.
 */
public final class CampaignServer {
    public static final String DATA = "stubs/data/campaign.json";
    private static final String OK = "SC0000", LOST = "SC0001", NO_GAMES = "SC0017";

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, Integer> plays = new HashMap<>();
    private final Map<String, JsonArray> rewards = new HashMap<>();
    private static volatile int failure;

    private CampaignServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CampaignServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA))) {
            return new CampaignServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** The base URL the games take as baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The next request gets this HTTP status and an error body, as from a server in trouble. */
    public static void failNext(int status) {
        failure = status;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        System.out.println("games server: " + method + " " + exchange.getRequestURI());
        JsonObject body = method.equals("POST")
                ? JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonElement answer;
        int status = failure == 0 ? 200 : failure;
        failure = 0;
        try {
            answer = status != 200 ? reply("SC9999", "Server error") : route(method + " " + (path.length > 1 ? path[1] : ""), path.length > 2 ? path[2] : "", query, body, exchange);
        } catch (RuntimeException e) {
            answer = reply("SC9999", e.toString());
            status = 500;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : status, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String route, String id, Map<String, String> query, JsonObject body, HttpExchange exchange) {
        String msisdn = query.getOrDefault("msisdn", query.getOrDefault("phoneNumber", exchange.getRequestHeaders().getFirst("Msisdn")));
        switch (route) {
            case "POST games": return listGames(body);
            case "POST event": return execute(param(body, "GAME"), param(body, "Msisdn"));
            case "GET offers": return offers(id);
            case "GET reward":
                if (!id.isEmpty()) return myRewards(id, Integer.parseInt(query.get("offset")), Integer.parseInt(query.get("limit")), exchange);
                JsonObject daily = reply(OK, "Success");
                daily.add("responseObject", data.get("dailyRewards"));
                return daily;
            case "POST reward": return claim(msisdn, body);
            case "GET badge": return merge(reply(OK, "Success"), data.getAsJsonObject("badges"));
            case "GET leaderboard": return leaderboard(msisdn);
            case "GET spend": return data.get("spend");
            case "POST spend": return activate(body.get("eventId").getAsString());
            case "GET quest": return merge(reply(OK, "Success"), data.getAsJsonObject("quest").getAsJsonObject(id));
            case "GET qa": return data.getAsJsonObject("qa").get(id);
            case "POST qa": return submitAnswers(id, msisdn, body);
            case "GET prediction": return merge(reply(OK, "Success"), data.getAsJsonObject("prediction").getAsJsonObject(id));
            case "POST prediction": return predict(id, body);
            default: return null;
        }
    }

    /** E1: the games that match every search filter (GameType, gameId), with the time and chances of now. */
    private JsonObject listGames(JsonObject request) {
        JsonArray games = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            boolean match = true;
            if (request.has("searchFilter")) {
                for (JsonElement filter : request.getAsJsonArray("searchFilter")) {
                    String on = filter.getAsJsonObject().get("filterOn").getAsString();
                    String field = on.equalsIgnoreCase("GameType") ? "gameType" : on.equalsIgnoreCase("gameId") ? "gameId" : null;
                    match &= field == null || game.get(field).getAsString().equals(filter.getAsJsonObject().get("filterValue").getAsString());
                }
            }
            if (!match) continue;
            JsonObject copy = game.deepCopy();
            copy.remove("offers");
            copy.addProperty("currentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            games.add(copy);
        }
        JsonObject answer = reply(games.size() == 0 ? NO_GAMES : OK, games.size() == 0 ? "No games" : "Success");
        JsonObject detail = new JsonObject();
        detail.add("games", games);
        answer.add("responseDetail", detail);
        return answer;
    }

    /** E2: one play of the game: takes a chance, draws its offers in turn; an offer of type 16 (no reward) loses. */
    private JsonObject execute(String gameId, String msisdn) {
        JsonObject game = game(gameId);
        if (game == null) return reply(NO_GAMES, "No such game");
        JsonObject chances = entry(game.getAsJsonArray("additionalData"), "CHANCE_REMAINING");
        if (chances != null && chances.get("value").getAsInt() <= 0) return reply("SC0002", "No chances remaining");
        if (chances != null) chances.addProperty("value", String.valueOf(chances.get("value").getAsInt() - 1));
        JsonArray offers = game.getAsJsonArray("offers");
        int play = plays.merge(gameId, 1, Integer::sum) - 1;
        if (offers.size() == 0) return reply(LOST, "No offers");
        JsonObject offer = offers.get(play % offers.size()).getAsJsonObject();
        boolean won = !offer.get("rewardType").getAsString().equals("16");
        JsonObject result = new JsonObject();
        result.addProperty("achievmentId", offer.get("rewardId").getAsString());
        result.addProperty("stopAt", String.valueOf(play % offers.size()));
        result.addProperty("rewardType", offer.get("rewardType").getAsInt());
        JsonObject display = new JsonObject();
        display.addProperty("name", offer.get("rewardTitle").getAsString());
        display.addProperty("description", offer.get("rewardTitle").getAsString());
        result.add("displayDetails", array(display));
        result.add("additionalData", new JsonArray());
        if (won) addReward(msisdn, gameId, offer);
        JsonObject answer = reply(won ? OK : LOST, won ? "Success" : "No reward");
        answer.add("responseObject", array(result));
        return answer;
    }

    private JsonObject offers(String gameId) {
        JsonObject game = game(gameId);
        if (game == null) return reply(NO_GAMES, "No such game");
        JsonObject answer = reply(OK, "Success");
        JsonArray offers = new JsonArray();
        for (JsonElement element : game.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject().deepCopy();
            offer.addProperty("defaultReward", false);
            offer.add("additionalData", new JsonArray());
            offers.add(offer);
        }
        answer.add("offers", offers);
        JsonObject chances = entry(game.getAsJsonArray("additionalData"), "CHANCE_REMAINING");
        answer.addProperty("chancesRemaining", chances == null ? 0 : chances.get("value").getAsInt());
        return answer;
    }

    /** E4: one page of the subscriber's rewards; X-TOTAL-COUNT gives them all; the first carries the screen's labels. */
    private JsonArray myRewards(String msisdn, int offset, int limit, HttpExchange exchange) {
        JsonArray all = rewards(msisdn), page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            JsonObject reward = all.get(i).getAsJsonObject().deepCopy();
            if (page.size() == 0) reward.getAsJsonArray("additionalData").addAll(data.getAsJsonArray("rewardLabels"));
            page.add(reward);
        }
        exchange.getResponseHeaders().set("X-TOTAL-COUNT", String.valueOf(all.size()));
        return page;
    }

    /** E5: redeems an available reward (by UNIQUE_ID), or claims the reward of a completed spend event. */
    private JsonObject claim(String msisdn, JsonObject request) {
        if (request.has("eventId")) {
            JsonObject event = spendEvent(request.get("eventId").getAsString());
            if (event == null || !event.get("isEventCompleted").getAsBoolean() || event.get("isRewardClaimed").getAsBoolean()) {
                return reply("SC0003", "Nothing to claim");
            }
            event.addProperty("isRewardClaimed", true);
            JsonObject answer = reply(OK, "Success");
            answer.add("additionalData", array(pair("REWARD_TITLE", event.get("rewardTitle").getAsString()),
                    pair("REWARD_TYPE", event.get("rewardType").getAsString())));
            return answer;
        }
        String unique = request.has("additionalData") ? value(request.getAsJsonArray("additionalData"), "UNIQUE_ID") : null;
        for (JsonElement element : rewards(msisdn)) {
            JsonArray extra = element.getAsJsonObject().getAsJsonArray("additionalData");
            if (unique != null && unique.equals(value(extra, "UNIQUE_ID")) && "Available".equals(value(extra, "REWARD_STATUS"))) {
                entry(extra, "REWARD_STATUS").addProperty("value", "Redeemed");
                element.getAsJsonObject().addProperty("rewardStatus", 2);
                JsonObject answer = reply(OK, "Success");
                answer.addProperty("message", "Reward redeemed");
                return answer;
            }
        }
        JsonObject answer = reply("SC0003", "Reward not available");
        answer.addProperty("message", "Reward not available");
        return answer;
    }

    /** E8: everyone ranked by score; myscore is the caller's row. */
    private JsonObject leaderboard(String msisdn) {
        JsonArray board = new JsonArray();
        data.getAsJsonArray("leaderboard").asList().stream()
                .sorted((a, b) -> Long.compare(b.getAsJsonObject().get("score").getAsLong(), a.getAsJsonObject().get("score").getAsLong()))
                .forEach(row -> board.add(row.deepCopy()));
        JsonObject mine = pair("msisdn", msisdn);
        for (int i = 0; i < board.size(); i++) {
            JsonObject row = board.get(i).getAsJsonObject();
            row.addProperty("rank", String.valueOf(i + 1));
            if (row.get("msisdn").getAsString().equals(msisdn)) mine = row;
        }
        JsonObject detail = new JsonObject();
        detail.add("myscore", mine);
        detail.add("leaderboard", board);
        JsonObject answer = reply(OK, "Success");
        answer.add("responseDetail", detail);
        return answer;
    }

    /** E10: activates a spend event. */
    private JsonObject activate(String eventId) {
        JsonObject event = spendEvent(eventId);
        if (event == null) return reply("SC0004", "Event not found");
        event.addProperty("isEventActivated", true);
        return reply(OK, "Event activated");
    }

    /** E13: a guess game wins when every answer is right; a survey wins once answered. Both take a chance. */
    private JsonObject submitAnswers(String gameId, String msisdn, JsonObject request) {
        JsonObject questions = data.getAsJsonObject("qa").getAsJsonObject(gameId);
        JsonObject game = game(gameId);
        if (questions == null || game == null) return reply(NO_GAMES, "No such game");
        if (!game.get("gameType").getAsString().equals("Survey")) {
            int right = 0;
            for (JsonElement answer : request.getAsJsonArray("requestObject")) {
                String question = answer.getAsJsonObject().get("questionId").getAsString();
                JsonElement option = answer.getAsJsonObject().get("optionId");
                for (JsonElement q : questions.getAsJsonArray("questionaire")) {
                    if (!q.getAsJsonObject().get("questionId").getAsString().equals(question) || option == null) continue;
                    for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                        if (o.getAsJsonObject().get("optionId").getAsString().equals(option.getAsString()) && o.getAsJsonObject().get("correctAnswer").getAsBoolean()) right++;
                    }
                }
            }
            if (right < questions.get("numberOfQuestions").getAsInt()) return reply(LOST, right + " right answers");
        }
        return execute(gameId, msisdn);
    }

    /** E15: keeps each answer as the question's SUBMIT_OPTION (and its score prediction), shown on the next list. */
    private JsonObject predict(String gameId, JsonObject request) {
        JsonObject game = data.getAsJsonObject("prediction").getAsJsonObject(gameId);
        if (game == null) return reply(NO_GAMES, "No such game");
        for (JsonElement submitted : request.getAsJsonArray("submitPredictions")) {
            for (JsonElement event : game.getAsJsonArray("predictionList").get(0).getAsJsonObject().getAsJsonArray("eventList")) {
                if (event.getAsJsonObject().get("eventid").getAsInt() != submitted.getAsJsonObject().get("eventid").getAsInt()) continue;
                for (JsonElement answer : submitted.getAsJsonObject().getAsJsonArray("answerList")) {
                    JsonObject a = answer.getAsJsonObject();
                    for (JsonElement match : event.getAsJsonObject().getAsJsonArray("matchList")) {
                        if (!match.getAsJsonObject().get("matchId").getAsString().equals(a.get("matchId").getAsString())) continue;
                        for (JsonElement question : match.getAsJsonObject().getAsJsonArray("questionList")) {
                            if (!question.getAsJsonObject().get("questionId").getAsString().equals(a.get("questionid").getAsString())) continue;
                            JsonArray extra = question.getAsJsonObject().getAsJsonArray("additionalData");
                            put(extra, "SUBMIT_OPTION", a.get("optionId").getAsString());
                            for (JsonElement more : a.getAsJsonArray("additionalData")) {
                                put(extra, more.getAsJsonObject().get("key").getAsString(), more.getAsJsonObject().get("value").getAsString());
                            }
                        }
                    }
                }
            }
        }
        JsonObject answer = reply(OK, "Prediction saved");
        answer.add("additionalData", game.get("additionalData"));
        return answer;
    }

    private void addReward(String msisdn, String gameId, JsonObject offer) {
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.DAY_OF_YEAR, 30);
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardType", offer.get("rewardType").getAsInt());
        reward.addProperty("rewardId", offer.get("rewardId").getAsString());
        reward.addProperty("rewardTitle", offer.get("rewardTitle").getAsString());
        reward.addProperty("rewardStatus", 1);
        reward.add("additionalData", array(pair("REWARD_STATUS", "Available"),
                pair("VALID_DATE", new SimpleDateFormat("dd/MM/yyyy").format(valid.getTime())),
                pair("GAME_ID", gameId), pair("UNIQUE_ID", UUID.randomUUID().toString())));
        rewards(msisdn).add(reward);
    }

    /** A subscriber's rewards: the data's rewards, or as many copies of them as rewardCopies gives for that msisdn. */
    private JsonArray rewards(String msisdn) {
        return rewards.computeIfAbsent(String.valueOf(msisdn), m -> {
            JsonArray all = new JsonArray();
            JsonElement copies = data.getAsJsonObject("rewardCopies").get(m);
            for (int i = 0; i < (copies == null ? 1 : copies.getAsInt()); i++) {
                for (JsonElement reward : data.getAsJsonArray("rewards")) {
                    JsonObject copy = reward.getAsJsonObject().deepCopy();
                    if (i > 0) put(copy.getAsJsonArray("additionalData"), "UNIQUE_ID", value(copy.getAsJsonArray("additionalData"), "UNIQUE_ID") + "-" + i);
                    all.add(copy);
                }
            }
            return all;
        });
    }

    private JsonObject game(String gameId) {
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("gameId").getAsString().equals(gameId)) return game.getAsJsonObject();
        }
        return null;
    }

    private JsonObject spendEvent(String eventId) {
        for (JsonElement event : data.getAsJsonArray("spend")) {
            if (event.getAsJsonObject().get("eventId").getAsString().equals(eventId)) return event.getAsJsonObject();
        }
        return null;
    }

    private static String param(JsonObject request, String keyType) {
        for (JsonElement param : request.getAsJsonArray("queryParams")) {
            if (param.getAsJsonObject().get("keyType").getAsString().equals(keyType)) return param.getAsJsonObject().get("key").getAsString();
        }
        return null;
    }

    private static JsonObject entry(JsonArray pairs, String key) {
        for (JsonElement pair : pairs) {
            if (pair.getAsJsonObject().get("key").getAsString().equals(key)) return pair.getAsJsonObject();
        }
        return null;
    }

    private static String value(JsonArray pairs, String key) {
        JsonObject entry = entry(pairs, key);
        return entry == null ? null : entry.get("value").getAsString();
    }

    private static void put(JsonArray pairs, String key, String value) {
        JsonObject entry = entry(pairs, key);
        if (entry == null) pairs.add(pair(key, value));
        else entry.addProperty("value", value);
    }

    private static JsonObject pair(String key, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("key", key);
        pair.addProperty("value", value);
        return pair;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) array.add(element);
        return array;
    }

    private static JsonObject reply(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        answer.addProperty("respCode", code);
        answer.addProperty("respDesc", description);
        return answer;
    }

    private static JsonObject merge(JsonObject answer, JsonObject content) {
        if (content == null) return reply(NO_GAMES, "No such game");
        content.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            String[] kv = part.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
