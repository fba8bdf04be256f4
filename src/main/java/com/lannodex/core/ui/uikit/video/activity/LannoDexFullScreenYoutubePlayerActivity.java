/*
 * Plays a YouTube video full screen in a WebViewVideoPlayer, taking the video ID from the intent
 * extra YOUTUBE_VIDEO_ID_EXTRA.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.WebViewVideoPlayer;

public class LannoDexFullScreenYoutubePlayerActivity extends Activity {

    private WebViewVideoPlayer webViewVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.g0);

        webViewVideoPlayer = findViewById(R.id.B5);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the activity stays open showing the empty player.
        if(bundle != null) {
            String videoId = bundle.getString("YOUTUBE_VIDEO_ID_EXTRA");
            // A missing or empty ID shows an error toast and closes the activity.
            if (TextUtils.isEmpty(videoId)) {
                Toast.makeText(this, getResources().getString(R.string.M2), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                webViewVideoPlayer.loadYoutubeVideo(videoId);
            }
        }
    }
}
