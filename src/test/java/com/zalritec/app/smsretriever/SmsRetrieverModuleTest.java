/*
 * Checks that the SmsRetriever module sends JS an onSmsReceived event with the text of an SMS
 * arriving after startSmsListener, and sends nothing for one arriving before it.
 */
package com.zalritec.app.smsretriever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.zalritec.app.Device;
import com.zalritec.app.Js;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsRetrieverModuleTest {

    @Test
    public void anSmsRetrievedAfterTheListenerStartsReachesJsAsAnEvent() {
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        Js js = new Js();
        // Events reach JS through ReactContext.getJSModule, which returns this emitter; the
        // default emitter drops every event.
        host.getReactContext().setJSEvents(js);
        SmsRetrieverModule retriever = (SmsRetrieverModule) host.getNativeModule("SmsRetriever");

        Device.sms("Too early");
        retriever.startSmsListener();
        // Idling here lets the listener start before the second SMS arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Device.sms("Your code is 123456");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("event onSmsReceived Your code is 123456"), js.lines);
    }
}
