/*
 * Covers LannoDexManager's init, conversation opening, welcome message, unread count,
 * open-conversation check and widget hash fetch, each reported through a Recorder. Opening a
 * conversation is checked through the next activity start that Robolectric recorded on the
 * application. server.requests, the log of requests the server received, is counted to show which
 * calls reach the network and which are answered locally or from a cache.
 */
package com.lannodex.core.ui;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lannodex.commons.task.KBMTask;
import com.lannodex.commons.task.executor.ExecutorAsyncTask;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.account.user.CheckOpenConversationsAsyncTask;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.account.user.WelcomeMessageRequestAsyncTask;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.widget.WidgetLocalRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LannoDexManagerTest {
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
    }

    /**
     * Consumes and returns the next recorded activity start, or null when none is left.
     */
    private Intent startedActivity() {
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /**
     * Counts how often one exact "METHOD /path" line reached the server.
     */
    private long count(String request) {
        return server.requests.stream().filter(request::equals).count();
    }

    @Test
    public void initWithAUserIdAWidgetIdOrNeither() throws Exception {
        Recorder user = new Recorder(), widget = new Recorder(), neither = new Recorder();
        // With an application key, init succeeds without a single request.
        LannoDexManager.init(context, "acme", "app-1", null, user);
        assertEquals("success:true", user.await());
        assertTrue(server.requests.isEmpty());
        assertEquals("acme", LannoDex.getInstance(context).getCompanyKey());
        assertEquals("app-1", LannoDex.getInstance(context).getApplicationKey());

        // With only a widget id, init sets the app id and header text that the widget supplies.
        LannoDexManager.init(context, "acme", null, "w1", widget);
        assertEquals("success:true", widget.await());
        assertEquals("app-1", LannoDex.getInstance(context).getAppId());
        assertEquals("Chat with Acme", WidgetLocalRepository.getInstance(context).getHeaderText());

        // Empty strings count as missing, so init fails when both ids are empty.
        LannoDexManager.init(context, "acme", "", "", neither);
        assertEquals("error:Missing application id or widget id.", neither.await());
    }

    @Test
    public void widgetModeInitFailsAsAppIdIsNull() throws Exception {
        Recorder recorder = new Recorder();
        LannoDexManager.init(context, "acme", null, "no-such-widget", recorder);
        // An unknown widget leaves no app id, and init fails with that message.
        assertEquals("error:appId is null", recorder.await());
    }

    @Test
    public void openConversationRefreshesTheWidgetThenOpensAndWelcomes() throws Exception {
        LannoDexManager.setWidgetId(context, "w1");
        Recorder recorder = new Recorder();
        // Success is reported once the widget refresh is done. The activity is started with
        // FLAG_ACTIVITY_NEW_TASK, which Android needs when it is started from the application
        // context.
        LannoDexManager.openConversationAsync(context, recorder);
        assertEquals("success:true", recorder.await());
        Intent intent = startedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The welcome event is sent in the background after the start, so the test waits for it
        // and then requires exactly one.
        ChatSupport.until(() -> count("POST /event/welcome/company/acme/app/app-1") == 1);
        assertEquals(1, count("POST /event/welcome/company/acme/app/app-1"));
    }

    @Test
    public void openConversationWithoutWidgetOpensAtOnceAndWithCacheDespiteAFailedRefresh() throws Exception {
        // Without a widget id the plain open starts the activity at once and makes no request.
        LannoDexManager.openConversation(context);
        assertEquals(ConversationActivity.class.getName(), startedActivity().getComponent().getClassName());
        assertTrue(server.requests.isEmpty());

        LannoDexManager.setWidgetId(context, "no-such-widget");
        Recorder uncached = new Recorder();
        LannoDexManager.openConversationAsync(context, uncached);
        // With an unknown widget and nothing cached, the failed refresh stops the open, and no
        // activity is started.
        assertEquals("error:Fetching widget failed", uncached.await());
        assertNull(startedActivity());

        LannoDexManager.setWidgetId(context, "w1");
        Recorder first = new Recorder(), cached = new Recorder();
        // Refreshing a known widget first lets a later open with an unknown id still succeed and
        // start the activity.
        LannoDexManager.refreshWidget(context, first);
        first.await();
        LannoDexManager.setWidgetId(context, "no-such-widget");
        LannoDexManager.openConversationAsync(context, cached);
        assertEquals("success:true", cached.await());
        assertEquals(ConversationActivity.class.getName(), startedActivity().getComponent().getClassName());
        ChatSupport.until(() -> count("POST /event/welcome/company/acme/app/app-1") == 1);
    }

    @Test
    public void welcomeIsSentOnceThenHeldBackUntilTheServersTime() throws Exception {
        ChatSupport.user(context, "ann", "ann-token");
        LannoDexManager.sendWelcomeMessage(context);
        Recorder again = new Recorder();
        WelcomeMessageRequestAsyncTask[] task = new WelcomeMessageRequestAsyncTask[1];
        // The task is fetched again until getInstance gives one. Running it a second time succeeds
        // without a second request.
        ChatSupport.until(() -> (task[0] = WelcomeMessageRequestAsyncTask.getInstance(context, again)) != null);
        KBMTask.execute(task[0]);
        assertEquals("success:true", again.await());
        assertEquals(1, server.requests.size());
        // The stored check-after time is in seconds, so it is compared with the current
        // milliseconds divided by 1000, and it must lie in the future.
        assertTrue(LannoDexUserPreference.getInstance(context).getCheckAfterTimestamp() > System.currentTimeMillis() / 1000);
    }

    @Test
    public void welcomeToAnUnknownAppFails() throws Exception {
        LannoDex.init(context, "acme", "no-such-app");
        Recorder recorder = new Recorder();
        KBMTask.execute(WelcomeMessageRequestAsyncTask.getInstance(context, recorder));
        // The error carries the method, full URL and status code, so only its start is compared.
        assertTrue(recorder.await().startsWith("error:POST " + server.url() + "/event/welcome/company/acme/app/no-such-app failed: 404"));
    }

    @Test
    public void totalUnreadCountArrivesThroughTheCallback() throws Exception {
        ChatSupport.user(context, "ann", "ann-token");
        Recorder recorder = new Recorder();
        LannoDexManager.fetchTotalUnreadCount(context, recorder);
        assertEquals("success:3", recorder.await());
    }

    @Test
    public void unreadCountAndOpenCasesRefuseAWrongToken() throws Exception {
        ChatSupport.user(context, "ann", "renewed");
        Recorder unread = new Recorder(), openCases = new Recorder();
        LannoDexManager.fetchTotalUnreadCount(context, unread);
        assertEquals("error:Invalid token for ann.", unread.await());
        LannoDexManager.checkOpenConversations(context, openCases);
        assertEquals("error:Invalid token for ann.", openCases.await());
        // A refused check leaves the next-check timestamp at 0.
        assertEquals(0, LannoDexUserPreference.getInstance(context).getNextOpenConversationCheckTimestamp());
    }

    @Test
    public void openCasesAreAskedThenCachedUntilTheNextCheck() throws Exception {
        ChatSupport.user(context, "ann", "ann-token");
        Recorder first = new Recorder(), cached = new Recorder();
        LannoDexManager.checkOpenConversations(context, first);
        assertEquals("success:true", first.await());
        LannoDexManager.checkOpenConversations(context, cached);
        // The second check is answered without a request. A task built with a null callback still
        // runs to FINISHED, and across all three only one request reached the server.
        assertEquals("success:true", cached.await());
        CheckOpenConversationsAsyncTask unheard = new CheckOpenConversationsAsyncTask(context, null);
        KBMTask.execute(unheard);
        ChatSupport.until(() -> unheard.getStatus() == ExecutorAsyncTask.Status.FINISHED);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void widgetHashEnabledAndTheEmptyHash() throws Exception {
        Recorder enabled = new Recorder(), empty = new Recorder();
        LannoDexManager.fetchWidgetHash(context, "h1", enabled);
        assertEquals("success:true", enabled.await());
        // A non-empty hash is asked of the server and comes back enabled. The empty hash answers
        // false without a request, so one request is made in all.
        LannoDexManager.fetchWidgetHash(context, "", empty);
        assertEquals("success:false", empty.await());
        assertEquals(1, server.requests.size());
    }
}
