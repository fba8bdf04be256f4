/*
 * Exposes close and nativeCallback to page JavaScript and passes each non-empty action, with its
 * data, to the one KBMWebViewNativeCallback given at construction.
 */
package com.lannodex.core.ui.conversation.richmessaging.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class KBMWebViewJsInterface {

    KBMWebViewNativeCallback kbmWebViewNativeCallback;

    KBMWebViewJsInterface(KBMWebViewNativeCallback kbmWebViewNativeCallback) {
        this.kbmWebViewNativeCallback = kbmWebViewNativeCallback;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void close() {
        // Sends CLOSE_WEBVIEW with null data through the same path as a call made by the page.
        nativeCallback("CLOSE_WEBVIEW", null);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void nativeCallback(String action, String data) {
        // Null or empty actions are dropped before they reach the callback.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (kbmWebViewNativeCallback != null) {
            kbmWebViewNativeCallback.onCallback(action, data);
        }
    }


    public interface KBMWebViewNativeCallback {
        void onCallback(String action, String data);
    }
}
