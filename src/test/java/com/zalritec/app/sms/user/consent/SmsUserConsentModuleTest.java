/*
 * Checks the SmsUserConsent module under Robolectric. Once started and sent an SMS, it opens the
 * consent screen for a result with request code 2 from MainActivity. It resolves the JS promise
 * with the message text when the user allows, rejects with Consent was canceled when the user
 * declines, and ignores results for other request codes.
 */
package com.zalritec.app.sms.user.consent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.zalritec.app.Device;
import com.zalritec.app.Js;
import com.zalritec.app.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsUserConsentModuleTest {
    private final ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    private final Js js = new Js();
    private MainActivity activity;

    @Before
    public void askForConsentOnAnSms() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SmsUserConsentModule) host.getNativeModule("SmsUserConsent")).startSmsUserConsent(js);
        // Idling after each step lets main-looper work finish before the next step, so the module
        // has started before the SMS arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Device.sms("Code 4321");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theConsentScreenOpensWithRequestCode2AndAllowingResolvesTheSms() {
        assertEquals(2, shadowOf(activity).peekNextStartedActivityForResult().requestCode);

        Device.consent(activity, "ok");

        assertEquals(List.of("resolve Code 4321"), js.lines);
    }

    @Test
    public void otherRequestsAreIgnoredAndDecliningRejects() {
        // A RESULT_OK for request code 3 must leave the promise pending. Only the cancel settles
        // it, so just one line is heard.
        host.getReactContext().onActivityResult(activity, 3, Activity.RESULT_OK, new Intent());
        Device.consent(activity, "cancel");

        assertEquals(List.of("reject error Consent was canceled"), js.lines);
    }
}
