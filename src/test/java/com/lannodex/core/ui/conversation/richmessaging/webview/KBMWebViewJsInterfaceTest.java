package com.lannodex.core.ui.conversation.richmessaging.webview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KBMWebViewJsInterfaceTest {

    @Test
    public void pageCallsReachTheNativeCallbackAndEmptyActionsAreDropped() {
        List<String> calls = new ArrayList<>();
        KBMWebViewJsInterface bridge = new KBMWebViewJsInterface((action, data) -> calls.add(action + ":" + data));

        bridge.nativeCallback("SUBMIT", "{\"a\":1}");
        bridge.nativeCallback("", "ignored");
        bridge.close();

        assertEquals(List.of("SUBMIT:{\"a\":1}", "CLOSE_WEBVIEW:null"), calls);
    }
}
