/*
 * Checks that starting MainApplication configures the messenger SDK from its settings: the URL,
 * auth handler URL and widget base URL point at the local chat server, and the company and
 * application keys are set. It also checks that the Calligraphy interceptor comes first in
 * ViewPump and that no request is sent to the server.
 */
package com.zalritec.app;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannodex.core.ChatSupport;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.account.user.LannoDexUserPreference;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class; every expected URL below is derived from this server's
        // url().
        ChatSupport.startServer();
    }

    @Test
    public void startConfiguresTheMessengerFromItsSettingsThenInstallsTheFont() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        LannoDexUserPreference preference = LannoDexUserPreference.getInstance(app);
        assertEquals(server.url(), preference.getUrl());
        // The auth handler URL is read straight from the lannodex-user-preference file under
        // AUTH_HANDLER_URL, where null would mean it was never stored.
        assertEquals(server.url() + "/auth", app.getSharedPreferences("lannodex-user-preference", 0).getString("AUTH_HANDLER_URL", null));
        assertEquals(server.url() + "/widget/eu", preference.getWidgetBaseUrl());
        assertEquals("acme", LannoDex.getInstance(app).getCompanyKey());
        assertEquals("app-1", LannoDex.getInstance(app).getApplicationKey());
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        assertTrue(server.requests.isEmpty());
    }
}
