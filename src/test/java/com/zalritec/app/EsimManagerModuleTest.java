/*
 * Checks the EsimManager native module under Robolectric. installEsim settles the JS promise from
 * the download results fed to it and unregisters its receiver once the promise is settled. A
 * resolvable error hands over the current activity and keeps the receiver. Each failure, and a
 * disabled eUICC, rejects with its own code and message, and isEsimSupported resolves whether the
 * eUICC is enabled.
 */
package com.zalritec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.euicc.EuiccManager;

import com.facebook.react.ReactApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EsimManagerModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Js js = new Js();
    private EsimManagerModule esim;

    @Before
    public void setUp() {
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(true);
        // The module comes from the app's own React Native host by its registered name, so the
        // instance under test is the one the app registers.
        esim = (EsimManagerModule) ((ReactApplication) app).getReactNativeHost().getNativeModule("EsimManager");
    }

    /**
     * Starts one install with a fixed activation code, then delivers each result in turn, idling
     * the main looper after each so its handling finishes before the next. With no results, only
     * what installEsim does at once is seen.
     */
    private void install(String... results) throws Exception {
        esim.installEsim("LPA:1$smdp.localhost$CODE", js);
        for (String result : results) {
            Device.esim(result);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int receivers() {
        return shadowOf(app).getRegisteredReceivers().size();
    }

    @Test
    public void anInstalledProfileResolvesTrueAndDropsTheReceiver() throws Exception {
        install("ok");

        assertEquals(List.of("resolve true"), js.lines);
        assertEquals(0, receivers());
    }

    @Test
    public void twoPendingInstallsEachTakeTheirOwnResult() throws Exception {
        // The first install never gets a result. The single ok settles one promise, and the one
        // receiver left shows that the other is still waiting.
        esim.installEsim("LPA:1$smdp.localhost$FIRST", js);
        install("ok");

        assertEquals(List.of("resolve true"), js.lines);
        assertEquals(1, receivers());
    }

    @Test
    public void aResolvableErrorAsksTheCurrentActivityAndKeepsListening() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        install("resolvable");
        assertSame(activity, Device.Euicc.resolutionActivity);
        assertEquals(List.of(), js.lines);
        assertEquals(1, receivers());

        Device.esim("ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("resolve true"), js.lines);
    }

    @Test
    public void failuresRejectAndDropTheReceiver() throws Exception {
        // No activity exists in this test, so the resolvable result rejects with the null-activity
        // message. The 7 result, which the module doesn't recognise, rejects as unknown.
        install("error");
        install("7");
        install("resolvable");
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(false);
        install();

        assertEquals(List.of(
                "reject fail Failed to add an eSIM subscription",
                "reject unknown Failed to add an eSIM subscription due to unknown error",
                "reject fail Failed to add an eSIM subscription due to null activity",
                "reject deviceNotSupported The device does not support a cellular plan"), js.lines);
        assertEquals(0, receivers());
    }

    @Test
    public void esimSupportFollowsTheEuicc() {
        esim.isEsimSupported(js);
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(false);
        esim.isEsimSupported(js);

        assertEquals(List.of("resolve true", "resolve false"), js.lines);
    }
}
