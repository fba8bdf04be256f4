/*
 * Configures JavaScript on every loadUrl call from a boolean in a Bundle set through setBundle;
 * when it is true, pages get JavaScript plus an AndroidWebviewInterface bridge whose calls reach
 * dispatchNativeCallback and then LannoDex. setBundle must come before loadUrl for the flag and
 * the fallback URL to apply.
 */
package com.lannodex.core.ui.conversation.richmessaging.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lannodex.core.LannoDex;

public class KBMWebView extends WebView {

    private Bundle bundle;

    public KBMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** SDK callback for js */
    private void dispatchNativeCallback(String action, String data) {
        Context context = getContext();

        LannoDex.handleWebViewCallback(context, action, data);
        // Every action reaches LannoDex; close also finishes an Activity host.
        if ("CLOSE_WEBVIEW".equals(action) && context instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public boolean isFromTrustedSource() {
        if (bundle == null) return false;
        return bundle.getBoolean("fromTrustedSource", false);
    }

    @Override
    public void loadUrl(String linkUrl) {
        // Rechecked on each load, and the else branch also removes a bridge added by an earlier
        // load.
        if (isFromTrustedSource()) {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);

            addJavascriptInterface(new KBMWebViewJsInterface(this::dispatchNativeCallback),
                    "AndroidWebviewInterface");
        } else {
            removeJavascriptInterface("AndroidWebviewInterface");
            getSettings().setJavaScriptEnabled(false);
        }

        // A null or empty argument falls back to the bundle's "linkUrl" value, and the argument is
        // kept if that key is absent.
        if (TextUtils.isEmpty(linkUrl) && bundle != null) {
            linkUrl = bundle.getString("linkUrl", linkUrl);
        }

        super.loadUrl(linkUrl);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
