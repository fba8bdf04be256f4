/*
 * Runs login, logout, pre-registration, anonymous login, user search and profile update against
 * the server that ChatSupport starts once for the class. Each test hands a Handler or Recorder to
 * an asynchronous call, and its await() gives back one outcome as a "success:..." or "error:..."
 * string. The test then checks what LannoDexUserPreference kept and what serverUser() finds in the
 * server's data. Assertions on server.requests need the request log to be empty when each test
 * starts.
 */
package com.lannodex.core.api.account.user;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.listeners.KBMLogoutHandler;
import com.lannodex.core.ui.LannoDexManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    private Context context;
    private LannoDexUserPreference preference;

    /**
     * One object serves as both the logout callback and the user-search callback. Each callback
     * adds a string to the inherited calls list for await() to return: a bare "success" when there
     * is no data, and the list's string form for search results.
     */
    static class Handler extends Recorder implements KBMLogoutHandler, KBMUserSearchTask.UserSearchHandler {
        public void onSuccess(Context context) {
            calls.add("success");
        }

        public void onFailure(Exception e) {
            calls.add("error:" + e.getMessage());
        }

        public void onSearchResults(List<Contact> list, Context context) {
            calls.add("success:" + list);
        }

        public void onSearchFailed(Exception e, Context context) {
            calls.add("error:" + e.getMessage());
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
        preference = LannoDexUserPreference.getInstance(context);
    }

    /**
     * Reads the server's record for a user id straight from its JSON under "users". Gson gives
     * null for an id it lacks, so callers that read a field of the result would throw.
     */
    private JsonObject serverUser(String userId) {
        return server.data.getAsJsonObject("users").getAsJsonObject(userId);
    }

    /**
     * Logs in with no display name and returns the outcome, so a test can either set up a
     * logged-in user or read the refusal.
     */
    private String loginUser(String userId) throws Exception {
        Handler handler = new Handler();
        LannoDexManager.loginUser(context, userId, null, handler);
        return handler.await();
    }

    @Test
    public void loginByUserIdRegistersAndStoresTheUser() throws Exception {
        // Registration is needed before any login and no longer needed after the registered login
        // at the end.
        assertTrue(LannoDexManager.shouldRegisterUser(context));
        Handler handler = new Handler();
        LannoDexManager.loginUser(context, "dora", "Dora", handler);
        // Only the prefix is compared because the server issues the token; the next lines tie the
        // stored token to the one in the server's record.
        assertTrue(handler.await().startsWith("success:{\"userId\":\"dora\",\"token\":"));
        assertEquals("dora", preference.getUserId());
        assertEquals(serverUser("dora").get("token").getAsString(), preference.getToken());
        assertEquals("Dora", serverUser("dora").get("displayName").getAsString());
        assertFalse(LannoDexManager.shouldRegisterUser(context));
    }

    @Test
    public void loginWithoutRegisteringLeavesTheUserToRegister() throws Exception {
        Handler handler = new Handler();
        // Passing false logs in without registering. The callback gets no user ("success:null"),
        // the preference is logged in but not registered, and no request reaches the server.
        LannoDexManager.loginUserWithFlag(context, "eve", "Eve", false, handler);
        assertEquals("success:null", handler.await());
        assertTrue(preference.isLoggedIn() && !preference.isRegistered());
        assertTrue(LannoDexManager.shouldRegisterUser(context));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void loginWithTheHandlerTakesTheAuthHandlersUserAndJwt() throws Exception {
        Handler handler = new Handler();
        LannoDexManager.login(context, handler);
        assertEquals("success:{\"userId\":\"bea\",\"token\":\"bea-token\"}", handler.await());
        // The first request the server saw is the POST to /auth, and the token it answered with is
        // the one stored.
        assertEquals("POST /auth", server.requests.get(0));
        assertEquals("bea-token", preference.getToken());
    }

    @Test
    public void loginWithoutTheUsersJwtFailsAndStoresNothing() throws Exception {
        // The refusal leaves neither a user id nor a logged-in state behind.
        assertEquals("error:Invalid token or JWT for bea.", loginUser("bea"));
        assertNull(preference.getUserId());
        assertFalse(preference.isLoggedIn());
    }

    @Test
    public void logoutForgetsTheUserHereAndItsPushTokenOnTheServer() throws Exception {
        // The push token is set before login. After logout the server's record has lost it, yet
        // the local preference still holds it.
        preference.setPushToken("push-1");
        loginUser("ann");
        Handler handler = new Handler();
        LannoDexManager.logout(context, handler);
        assertEquals("success", handler.await());
        assertFalse(serverUser("ann").has("pushToken"));
        assertNull(preference.getUserId());
        assertNull(preference.getToken());
        assertTrue(LannoDexManager.shouldRegisterUser(context));
        assertEquals("push-1", preference.getPushToken());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheUser() throws Exception {
        // A token the server does not accept makes logout fail, and the local user id survives.
        preference.setUser("ann", "stolen", true);
        Handler handler = new Handler();
        LannoDexManager.logout(context, handler);
        assertEquals("error:Invalid token for ann.", handler.await());
        assertEquals("ann", preference.getUserId());
    }

    @Test
    public void preRegistrationAnswersRawAndRefusesAWrongToken() throws Exception {
        Recorder bea = new Recorder(), wrong = new Recorder();
        KBMTask.execute(new PreRegistrationAsyncTask(bea, context, null, "bea-jwt", "bea", new JsonObject()));
        assertEquals("success:{\"userId\":\"bea\",\"token\":\"bea-token\"}", bea.await());
        assertEquals("bea", preference.getUserId());
        // The second task has a wrong token, no JWT and another user id. It fails and must not
        // replace the user stored by the first task.
        KBMTask.execute(new PreRegistrationAsyncTask(wrong, context, "wrong", null, "ann", null));
        assertEquals("error:Invalid token or JWT for ann.", wrong.await());
        assertEquals("bea", preference.getUserId());
    }

    @Test
    public void anonymousLoginReplacesTheUserWithANewOne() throws Exception {
        loginUser("ann");
        Recorder recorder = new Recorder();
        KBMTask.execute(new PreRegistrationAnonymousUserLoginTask(context, new JsonObject(), recorder));
        // The earlier user is replaced by a new registered one whose id starts with "anonymous-",
        // holding the token the server recorded for that id.
        assertTrue(recorder.await().startsWith("success:{\"userId\":\"anonymous-"));
        assertTrue(preference.getUserId().startsWith("anonymous-") && preference.isRegistered());
        assertEquals(serverUser(preference.getUserId()).get("token").getAsString(), preference.getToken());
    }

    @Test
    public void userSearchFindsByIdOrNameAndRefusesAnEmptyString() throws Exception {
        Handler found = new Handler(), empty = new Handler();
        // The upper-case query still finds the user, so matching ignores case, and each result
        // reads as "id (name)". The empty query is refused without a request, which leaves exactly
        // one request in the log.
        KBMTask.execute(new KBMUserSearchTask(context, "BE", found));
        assertEquals("success:[bea (Bea)]", found.await());
        KBMTask.execute(new KBMUserSearchTask(context, "", empty));
        assertEquals("error:Empty search string", empty.await());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void userUpdateChangesTheProfileOfTheLoggedInUserOnly() throws Exception {
        User user = new Gson().fromJson("{\"displayName\": \"Finn F.\", \"statusMessage\": \"away\"}", User.class);
        Recorder loggedOut = new Recorder(), loggedIn = new Recorder();
        KBMTask.execute(new KBMUserUpdateTask(context, user, loggedOut));
        // With nobody logged in the update fails. After login, the same User comes back with the
        // user id added, and the server's record holds the new status message.
        assertEquals("error:No such user.", loggedOut.await());
        loginUser("finn");
        KBMTask.execute(new KBMUserUpdateTask(context, user, loggedIn));
        assertEquals("success:{\"displayName\":\"Finn F.\",\"statusMessage\":\"away\",\"userId\":\"finn\"}", loggedIn.await());
        assertEquals("away", serverUser("finn").get("statusMessage").getAsString());
    }
}
