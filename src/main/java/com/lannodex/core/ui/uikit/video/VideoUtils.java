package com.lannodex.core.ui.uikit.video;

/**
 * Plain HTML pages that embed a video player for a video id. The pages hold no '#' or '%', so
 * WebView.loadData takes them unencoded.
 */
public class VideoUtils {

    private static String getPlayerPage(String playerUrl) {
        return "<html><body style=\"margin:0;background:black\"><iframe src=\"" + playerUrl
                + "\" style=\"border:0;width:100vw;height:100vh\" allow=\"autoplay; fullscreen\" allowfullscreen></iframe></body></html>";
    }

    public static class YoutubeVideoWebPageGenerator {
        public static String getHtmlPage(String videoId) {
            return getPlayerPage("https://www.youtube.com/embed/" + videoId + "?autoplay=1&playsinline=1");
        }
    }

    public static class VimeoVideoWebPageGenerator {
        public static String getBaseUrl(String videoId) {
            return "https://player.vimeo.com/video/" + videoId;
        }

        public static String getHtmlPage(String videoId) {
            return getPlayerPage(getBaseUrl(videoId) + "?autoplay=1");
        }
    }
}
