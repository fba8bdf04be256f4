/*
 * Runs LannoDexManager's widget display checks against widgets held by the class's server: display
 * conditions, geo-IP, throttle and widget hash. The checks take only a context and a callback, so
 * the widget id is set beforehand and each case picks a widget through it. A check answers
 * "success:true" when the widget may show and "success:false" when it is held back. When the
 * widget cannot be fetched, the check passes on the error instead.
 */
package com.lannodex.core.ui;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetUtils;

import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayChecksTest {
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
     * The widget id is stored before the check runs because the check has no parameter for it. The
     * Recorder serves as the generic callback, and its awaited string is returned.
     */
    private String check(String widgetId, BiConsumer<Context, KBMGenericCallback> check) throws Exception {
        LannoDexManager.setWidgetId(context, widgetId);
        Recorder recorder = new Recorder();
        check.accept(context, recorder);
        return recorder.await();
    }

    @Test
    public void eachCheckPassesForAWidgetThatMayShow() throws Exception {
        assertEquals("success:true", check("w1", LannoDexManager::checkDisplayConditions));
        assertEquals("success:true", check("w1", LannoDexManager::checkGeoIp));
        assertEquals("success:true", check("w1", LannoDexManager::checkThrottle));
        assertEquals("success:true", check("w1", LannoDexManager::loadWidgetHash));
        Recorder conditions = new Recorder();
        // loadDisplayConditions yields the condition array rather than a flag, so this adapter
        // reports the first condition's type id and satisfied flag as one string.
        LannoDexManager.loadDisplayConditions(context, new KBMGenericCallback<KBMWidget.DisplayCondition[], Exception>() {
            public void onSuccess(KBMWidget.DisplayCondition[] response) {
                conditions.onSuccess(response[0].typeId + " " + response[0].satisfied);
            }

            public void onError(Exception error) {
                conditions.onError(error);
            }
        });
        assertEquals("success:t1 true", conditions.await());
        // The geo-IP check asked the server for the caller's location.
        assertTrue(server.requests.contains("GET /geo/ip"));
    }

    @Test
    public void geoIpLookupGivesTheCallersAddressAndCountry() throws Exception {
        Recorder recorder = new Recorder();
        WidgetUtils.fetchGeoIp(context, recorder);
        // The lookup returns the server's JSON with the address it saw and that address's country
        // code.
        assertEquals("success:{\"ip\":\"127.0.0.1\",\"geoIp\":{\"country\":{\"iso_code\":\"US\"}}}", recorder.await());
    }

    @Test
    public void anUnsatisfiedConditionAFullThrottleAndAMissedWhitelistHoldTheWidgetBack() throws Exception {
        // The same widget fails all three checks, each answering false rather than an error.
        assertEquals("success:false", check("w5", LannoDexManager::checkDisplayConditions));
        assertEquals("success:false", check("w5", LannoDexManager::checkThrottle));
        assertEquals("success:false", check("w5", LannoDexManager::checkGeoIp));
    }

    @Test
    public void missingConditionsCountAsSatisfied() throws Exception {
        // A widget with no display conditions passes the condition check.
        assertEquals("success:true", check("w4", LannoDexManager::checkDisplayConditions));
    }

    @Test
    public void aWidgetThatCantBeFetchedFailsEveryCheck() throws Exception {
        // A widget that cannot be fetched fails every check with the same error, the hash check
        // included.
        assertEquals("error:Got empty api response.", check("no-such-widget", LannoDexManager::checkDisplayConditions));
        assertEquals("error:Got empty api response.", check("no-such-widget", LannoDexManager::checkGeoIp));
        assertEquals("error:Got empty api response.", check("no-such-widget", LannoDexManager::checkThrottle));
        assertEquals("error:Got empty api response.", check("no-such-widget", LannoDexManager::loadWidgetHash));
    }
}
