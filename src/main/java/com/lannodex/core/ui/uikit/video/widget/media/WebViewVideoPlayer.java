/*
 * A WebView that plays hosted videos by loading HTML pages built in VideoUtils from a video id.
 * The constructor applies the view settings once, before any load call can run. YouTube pages are
 * loaded as plain data, while Vimeo pages are loaded with a base URL derived from the same id, so
 * relative references inside that page resolve against it.
 */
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

    private void initWebSettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.setInitialScale(1);
    }

    public void loadYoutubeVideo(String videoId) {
        String htmlPage = VideoUtils.YoutubeVideoWebPageGenerator.getHtmlPage(videoId);
        if (htmlPage != null)
            loadData(htmlPage, "text/html; charset=utf-8", "UTF-8");
    }

    public void loadVimeoVideo(String videoId) {
        // An empty id loads nothing. The base URL and the page are both derived from the same
        // id.
        if (!TextUtils.isEmpty(videoId))
            loadDataWithBaseURL(VideoUtils.VimeoVideoWebPageGenerator.getBaseUrl(videoId), VideoUtils.VimeoVideoWebPageGenerator.getHtmlPage(videoId), "text/html", "utf-8", null);
    }
}
