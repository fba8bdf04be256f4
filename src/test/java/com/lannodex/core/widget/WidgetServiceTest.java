/*
 * Robolectric tests run the widget refresh chain of LannoDexManager and WidgetService against
 * ChatSupport's recording server and read what WidgetLocalRepository stored. refresh sets the
 * widget id, starts refreshWidget with a Recorder and blocks until the outcome arrives as a
 * success: or error: string. Further tests check the rules read from the stored widget, the IP and
 * country allow and block lists, and WidgetUtils.matchesDomain.
 */
package com.lannodex.core.widget;

import static com.lannodex.core.ChatSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.ui.LannoDexManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
    private Context context;
    private WidgetLocalRepository repository;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
        // The tests read back what refresh stored through this instance.
        repository = WidgetLocalRepository.getInstance(context);
    }

    /**
     * Returns the Recorder's outcome, for example success:true when every request of the chain
     * succeeds.
     */
    private String refresh(String widgetId) throws Exception {
        LannoDexManager.setWidgetId(context, widgetId);
        Recorder recorder = new Recorder();
        LannoDexManager.refreshWidget(context, recorder);
        return recorder.await();
    }

    @Test
    public void refreshStoresTheWidgetConfigAndBrandStyle() throws Exception {
        assertEquals("success:true", refresh("w1"));
        // The chain must request, in this order, the widget, its hash h1, brand style bs1 and then
        // hash bsh1.
        assertEquals(Arrays.asList("GET /widget/eu/acme/live/w1.json", "GET /widget/eu/acme/live/h1.json",
                "GET /widget/eu/acme/live/bs1.json", "GET /widget/eu/acme/live/bsh1.json"), server.requests);
        assertEquals("h1", repository.getWidgetHash());
        assertEquals("bs1", repository.getBrandStyleId());
        assertEquals("bsh1", repository.getBrandStyleHash());
        assertEquals("#1E88E5", repository.getConversationColor());
        assertEquals("#43A047", repository.getActionColor());
        assertEquals("Hi! How can we help?", repository.getIntroductionText());
        assertEquals("Acme Support", repository.getBusinessName());
        assertTrue(repository.isFixedIntroPane() && repository.isBrandStyleLoaded() && repository.isEmojiPickerEnabled());
        assertFalse(repository.isFileUploadEnabled() || repository.isOutboundReadReceiptsEnabled());
        assertEquals("[{\"language\":\"fr\",\"text\":\"Discutez avec Acme\"}]", repository.getHeaderTextLanguageVariants());

        // With h1 already stored, fetchWidgetHash must succeed without a new request, so the count
        // stays at 4.
        ApiResponse cached = WidgetService.fetchWidgetHash(context, "h1");
        assertTrue(cached.isSuccess() && ((KBMWidgetHash) cached.getResponse()).isEnabled());
        assertEquals(4, server.requests.size());
    }

    @Test
    public void eachFailingStepOfTheChainHasItsError() throws Exception {
        // Each broken fixture must stop the chain at a different step with its own message. w1
        // then stores a good state, after which fetchWidgetAndConfig with both flags false must
        // report Fetching previously saved values.
        assertEquals("error:Fetching widget failed", refresh("no-such-widget"));
        assertEquals("error:Fetching general configuration failed", refresh("w2"));
        assertEquals("error:Could not get brand style", refresh("w3"));
        assertEquals("success:true", refresh("w1"));
        Recorder unchanged = new Recorder();
        WidgetService.fetchWidgetAndConfig(context, unchanged, false, false);
        assertEquals("error:Fetching previously saved values.", unchanged.await());

        // This edits the shared server fixture in place: a changed brand style hash together with
        // a null appId must fail with the brand-style error on two refreshes running. The finally
        // block restores bsh1 and app-1 so later tests see the original data.
        JsonObject live = server.data.getAsJsonObject("companies").getAsJsonObject("acme").getAsJsonObject("live");
        live.getAsJsonObject("bs1").addProperty("brandStyleHash", "bsh2");
        live.getAsJsonObject("h1").add("appId", JsonNull.INSTANCE);
        try {
            assertEquals("error:Could not get brand style", refresh("w1"));
            assertEquals("error:Could not get brand style", refresh("w1"));
        } finally {
            live.getAsJsonObject("bs1").addProperty("brandStyleHash", "bsh1");
            live.getAsJsonObject("h1").addProperty("appId", "app-1");
        }
    }

    @Test
    public void rulesAndSettingsReadFromTheStoredWidget() throws Exception {
        // Before any refresh, the defaults must hold: not configured, the fallback app label, no
        // transcript and no redaction rules.
        assertFalse(WidgetService.isWidgetConfigured(context));
        assertEquals("Zalritec", WidgetService.getAppLabel(context));
        assertFalse(WidgetService.shouldPrintTranscript(context));
        assertNull(repository.getRedactionConfiguration());
        refresh("w1");
        assertTrue(WidgetService.isWidgetConfigured(context) && WidgetService.isWidgetIdAvailable(context));
        assertEquals("Acme Support", WidgetService.getAppLabel(context));
        assertTrue(WidgetService.shouldPrintTranscript(context));
        assertEquals(2, repository.getRedactionConfiguration().length);
        // The test expects report.pdf to be accepted and setup.exe refused, and a null URL to be
        // accepted.
        assertTrue(WidgetService.isFileTypeSupported(context, "https://files.example/report.pdf", null));
        assertFalse(WidgetService.isFileTypeSupported(context, "https://files.example/setup.exe", null));
        assertTrue(WidgetService.isFileTypeSupported(context, null, null));
    }

    @Test
    public void ipAndCountryListsBlockThenAllow() {
        KBMWidgetHash.IPInfo black = list(true, new String[]{"10.0.*.*"}, new String[]{"KP"});
        KBMWidgetHash.IPInfo white = list(true, new String[]{"192.168.1.7"}, new String[]{"us"});
        // A blocked IP refuses even when the country is on the allow list. Country codes match
        // regardless of case (kp against KP, US against us). With an enabled allow list, an
        // unlisted IP with no country is refused. A disabled allow list, or null lists and values,
        // let the client through.
        assertFalse(WidgetService.isAllowedByIpAndCountry(white, black, "10.0.3.4", "US"));
        assertFalse(WidgetService.isAllowedByIpAndCountry(null, black, "8.8.8.8", "kp"));
        assertTrue(WidgetService.isAllowedByIpAndCountry(white, black, "8.8.8.8", "US"));
        assertTrue(WidgetService.isAllowedByIpAndCountry(white, black, "192.168.1.7", null));
        assertFalse(WidgetService.isAllowedByIpAndCountry(white, black, "8.8.8.8", null));
        assertTrue(WidgetService.isAllowedByIpAndCountry(list(false, null, null), black, "8.8.8.8", null));
        assertTrue(WidgetService.isAllowedByIpAndCountry(null, null, null, null));
    }

    @Test
    public void domainPatternsMatchLabelByLabel() {
        assertTrue(WidgetUtils.matchesDomain("10.0.*.*", "10.0.3.4"));
        assertFalse(WidgetUtils.matchesDomain("10.0.*.*", "10.1.3.4"));
        assertTrue(WidgetUtils.matchesDomain("*.example.com", "app.example.com"));
        assertFalse(WidgetUtils.matchesDomain("*.example.com", "example.com"));
        assertFalse(WidgetUtils.matchesDomain("*.example.com", "app.example.com.evil"));
        assertFalse(WidgetUtils.matchesDomain("*.a.b.c.d", "x.a.b.c.d"));
        assertFalse(WidgetUtils.matchesDomain("a.example.com", "A.example.com"));
    }

    /**
     * Builds an IPInfo from the enabled flag and the given lists; either list may be null, as the
     * disabled case passes.
     */
    private static KBMWidgetHash.IPInfo list(boolean enabled, String[] ipAddresses, String[] countries) {
        KBMWidgetHash.IPInfo info = new KBMWidgetHash.IPInfo();
        info.enabled = enabled;
        info.ipAddresses = ipAddresses;
        info.countries = countries;
        return info;
    }
}
