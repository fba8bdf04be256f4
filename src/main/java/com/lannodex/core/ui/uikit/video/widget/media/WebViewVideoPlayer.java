package com.lannodex.core.ui.uikit.video.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lannodex.core.ui.uikit.video.VideoUtils;

public class WebViewVideoPlayer extends WebView {

    public WebViewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    /**
     * JavaScript is enabled for the pages loaded below. Wide viewport, overview mode and an
     * initial scale of 1 make the page fit the view's width.
     */
    private void initWebSettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.setInitialScale(1);
    }

    public void loadYoutubeVideo(String url) {
        String base64String = VideoUtils.YoutubeVideoWebPageGenerator.getHtmlPage(url);
        // Nothing is loaded when the generator returns null.
        if (base64String != null)
            loadData(base64String, "text/html; charset=utf-8", "UTF-8");
    }

    public void loadVimeoVideo(String url) {
        // An empty url loads nothing. The base URL and the page are both derived from the same
        // url.
        if (!TextUtils.isEmpty(url))
            loadDataWithBaseURL(VideoUtils.VimeoVideoWebPageGenerator.getBaseUrl(url), VideoUtils.VimeoVideoWebPageGenerator.getHtmlPage(url), "text/html", "utf-8", null);
    }
}
