package com.lannodex.core.ui.conversation.richmessaging.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A rich message's link in the app's web view: the extras are the web view's bundle ("linkUrl",
 * "fromTrustedSource").
 */
public class KBMWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KBMWebView webView = new KBMWebView(this, null);
        setContentView(webView);
        webView.setBundle(getIntent().getExtras());
        webView.loadUrl(null);
    }
}
