/*
 * Shared fixtures for the chat tests. startServer runs one local ChatServer per process and copies
 * its settings into system properties. app then resets singletons, caches and server state before
 * each test, so startServer must come first. user logs a user in through the app. until polls
 * while draining the Robolectric main looper. Recorder logs callback results as "success:" or
 * "error:" strings.
 */
package com.lannodex.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.listeners.KBMLoginHandler;
import com.lannodex.core.ui.LannoDexManager;
import com.lannodex.server.ChatServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

public class ChatSupport {
    public static ChatServer server;
    private static JsonObject users;

    public static void startServer() throws IOException {
        // Started once per process; the users snapshot taken here is the copy app restores each
        // time.
        if (server == null) {
            server = ChatServer.startForTheApp();
            users = server.data.getAsJsonObject("users").deepCopy();
        }
        // Each value has "{url}" replaced by this server's URL, so a setting like "{url}/rest"
        // points the app at the local server.
        server.data.getAsJsonObject("settings").entrySet().forEach(setting ->
                System.setProperty(setting.getKey(), setting.getValue().getAsString().replace("{url}", server.url())));
    }

    public static Context app() throws Exception {
        // Nulling each class's static "instance" field makes its singleton rebuild for the next
        // test; Class.forName throws if a class is absent.
        for (String name : new String[]{"com.lannodex.core.widget.WidgetSharedPref", "com.lannodex.core.widget.WidgetLocalRepository",
                "com.lannodex.core.api.account.user.WelcomeMessageRequestAsyncTask", "com.lannodex.core.database.LannoDexDatabaseHelper",
                "com.lannodex.core.ui.attachmentview.LannoDexAudioManager"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Clears FileProvider's static path cache so entries built in an earlier test are not
        // reused.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server.requests.clear();
        server.reset();
        // A fresh deep copy each time, so a test's edits to users never reach the saved snapshot.
        server.data.add("users", users.deepCopy());
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in through the app's own login; the server then holds that token for it (another refuses the app's). */
    public static void user(Context context, String userId, String serverToken) throws InterruptedException {
        Recorder login = new Recorder();
        LannoDexManager.loginUser(context, userId, null, login);
        // The failure message is the first recorded call; await returns that same first entry on
        // both calls.
        assertTrue(login.await(), login.await().startsWith("success:"));
        server.data.getAsJsonObject("users").getAsJsonObject(userId).addProperty("token", serverToken);
        // Leaves the test only the requests made after login.
        server.requests.clear();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks every 5 ms for up to 10 s, idling the main looper between checks so posted work
        // runs, and fails with "Timed out" past the deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class Recorder implements KBMCallback, KBMGenericCallback, KBMLoginHandler {
        /**
         * Synchronized so callbacks on other threads can add while await reads.
         */
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(Object response) {
            calls.add("success:" + response);
        }

        @Override
        public void onError(Object error) {
            // Throwables are recorded by their message, anything else by its string form.
            calls.add("error:" + (error instanceof Throwable ? ((Throwable) error).getMessage() : error));
        }

        public void onSuccess(String response, Context context) {
            calls.add("success:" + response);
        }

        public void onFailure(String response, Exception e) {
            calls.add("error:" + e.getMessage());
        }

        public String await() throws InterruptedException {
            // Waits for the first call and returns it; later calls are not looked at.
            until(() -> !calls.isEmpty());
            return calls.get(0);
        }
    }
}
