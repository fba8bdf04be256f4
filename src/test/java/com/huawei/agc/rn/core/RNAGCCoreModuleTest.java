/*
 * Checks under Robolectric that the React host's native module named "RNApp" is an
 * RNAGCCoreModule. It also checks that the application ends up in ContextInitializer.context. Each
 * of the three setters must resolve its promise with null, as recorded in order by Js.
 */
package com.huawei.agc.rn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.zalritec.app.Js;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContextInitializer;

@RunWith(RobolectricTestRunner.class)
public class RNAGCCoreModuleTest {

    @Test
    public void theRegisteredModuleInitialisesAgcAndItsSettersResolve() {
        Application app = RuntimeEnvironment.getApplication();
        RNAGCCoreModule agc = (RNAGCCoreModule) ((ReactApplication) app).getReactNativeHost().getNativeModule("RNApp");
        Js js = new Js();

        agc.setApiKey("key", js);
        agc.setClientId("id", js);
        agc.setClientSecret("secret", js);

        assertSame(app, ContextInitializer.context);
        assertEquals(List.of("resolve null", "resolve null", "resolve null"), js.lines);
    }
}
