package com.lannodex.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.server.ChatServer;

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

    public static void startServer() throws IOException {
        if (server == null) server = ChatServer.startForTheApp();
        server.data.getAsJsonObject("settings").entrySet().forEach(setting ->
                System.setProperty(setting.getKey(), setting.getValue().getAsString().replace("{url}", server.url())));
    }

    public static Context app() throws Exception {
        for (String name : new String[]{"com.lannodex.core.widget.WidgetSharedPref", "com.lannodex.core.widget.WidgetLocalRepository",
                "com.lannodex.core.api.account.user.WelcomeMessageRequestAsyncTask", "com.lannodex.core.database.LannoDexDatabaseHelper",
                "com.lannodex.core.ui.attachmentview.LannoDexAudioManager"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server.requests.clear();
        server.reset();
        return RuntimeEnvironment.getApplication();
    }

    public static void user(Context context, String userId, String token) {
        context.getSharedPreferences("lannodex-user-preference", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", userId).putString("TOKEN", token).apply();
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class Recorder implements KBMCallback, KBMGenericCallback {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(Object response) {
            calls.add("success:" + response);
        }

        @Override
        public void onError(Object error) {
            calls.add("error:" + (error instanceof Throwable ? ((Throwable) error).getMessage() : error));
        }

        public String await() throws InterruptedException {
            until(() -> !calls.isEmpty());
            return calls.isEmpty() ? null : calls.get(0);
        }
    }
}
