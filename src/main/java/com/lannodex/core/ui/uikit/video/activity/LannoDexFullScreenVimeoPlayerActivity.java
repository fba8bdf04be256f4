/*
 * Plays a Vimeo video full screen in a WebViewVideoPlayer, taking the video ID from the intent
 * extra VIMEO_VIDEO_ID_EXTRA.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.WebViewVideoPlayer;

public class LannoDexFullScreenVimeoPlayerActivity extends Activity {


    private WebViewVideoPlayer webViewVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.g0);

        webViewVideoPlayer = findViewById(R.id.B5);

        Bundle bundle = getIntent().getExtras();
        // With no extras at all nothing is loaded and the activity stays open on the empty player.
        if(bundle != null)
        {
            String vimeoVideoId = bundle.getString("VIMEO_VIDEO_ID_EXTRA");
            // A missing or empty ID shows an error toast and closes the activity instead of
            // loading.
            if(TextUtils.isEmpty(vimeoVideoId))
            {
                Toast.makeText(this, getResources().getString(R.string.M2), Toast.LENGTH_SHORT).show();
                finish();
            }else
            {
                webViewVideoPlayer.loadVimeoVideo(vimeoVideoId);
            }
        }
    }
}
