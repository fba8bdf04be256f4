/*
 * Checks how the app handles pushes and push tokens. It drives them with Fcm and watches
 * Robolectric's notification manager and the local ChatServer, with app() resetting state before
 * each test. A push marked as a chat message must become a notification showing its title and text
 * that opens ConversationActivity, while other pushes post nothing. A new or hand-set token must
 * reach the server only once a user is registered.
 */
package com.lannodex.core;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.ui.LannoDexManager;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.server.Fcm;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KBMFirebaseMessagingServiceTest {
    private Context context;
    private LannoDexUserPreference preference;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
        preference = LannoDexUserPreference.getInstance(context);
    }

    private List<Notification> notifications() {
        // Robolectric's shadow lists the notifications posted through this NotificationManager.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private void assertServerPushToken(String userId, String pushToken) throws InterruptedException {
        JsonObject users = server.data.getAsJsonObject("users");
        // users is the server's live object, so polling sees the user and token added after this
        // line runs.
        ChatSupport.until(() -> users.has(userId) && new JsonPrimitive(pushToken).equals(users.getAsJsonObject(userId).get("pushToken")));
        assertEquals(new JsonPrimitive(pushToken), users.getAsJsonObject(userId).get("pushToken"));
    }

    @Test
    public void aChatPushBecomesANotificationThatOpensTheConversation() throws Exception {
        Fcm.push("{\"lannodex\": \"message\", \"title\": \"Acme\", \"message\": \"Hi Ann\"}");
        // The first posted notification; get(0) throws if the push posted none.
        Notification notification = notifications().get(0);
        assertEquals("Acme", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi Ann", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ConversationActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherPushesAreLeftAlone() throws Exception {
        // Without the "lannodex" key the push is not a chat message, so no notification may
        // appear.
        Fcm.push("{\"title\": \"Sale\", \"message\": \"50% off\"}");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewTokenReachesTheServerForARegisteredUserOnly() throws Exception {
        Fcm.newToken("push-unregistered");
        // No user is stored yet, so the token must cause no request at all.
        assertTrue(server.requests.isEmpty());
        // With a user saved in preferences, the next token must reach the server under "ann".
        preference.setUser("ann", "ann-token", true);
        Fcm.newToken("push-2");
        assertServerPushToken("ann", "push-2");
    }

    @Test
    public void aTokenSetByHandIsSentNowOrWithTheRegistration() throws Exception {
        LannoDexManager.setPushToken(context, "push-3");
        // Before login the hand-set token is held back; the login that follows must carry it to
        // the server for "gus".
        assertTrue(server.requests.isEmpty());
        LannoDexManager.loginUser(context, "gus", null, null);
        assertServerPushToken("gus", "push-3");
        // With "gus" logged in, a new hand-set token goes up straight away.
        LannoDexManager.setPushToken(context, "push-4");
        assertServerPushToken("gus", "push-4");
    }
}
