/*
 * Plays a video from an intent extra in full screen, using a MediaPlayer drawn on a SurfaceView
 * and a LannoDexVideoController for on-screen controls. onCreate sets the data source and
 * listeners, surfaceCreated attaches the surface and starts an asynchronous prepare, and
 * onPrepared binds the controller and starts playback. The controller drives playback back through
 * this activity's LannoDexMediaPlayerControl methods, which pass straight to the player. The
 * status bar takes the brand colour, and onDestroy hides the controller and releases the player.
 */
package com.lannodex.core.ui.uikit.video.activity;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.video.widget.media.LannoDexVideoController;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.io.IOException;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;

/**
 * LannoDexFullScreenVideoActivity
 *
 * This activity plays VIDEO received in conversation in fullscreen
 * layout of this activity contains surfaceView where actual video plays. By default video plays automatically when activity is created.
 * video url is or uri is receives through intent
 */
public class LannoDexFullScreenVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, LannoDexVideoController.LannoDexMediaPlayerControl {
    /**
     * Created in onCreate but only given its player and anchor view in onPrepared; touches show
     * it.
     */
    private LannoDexVideoController controller;
    /**
     * Created in onCreate and released in onDestroy; every control method below calls it directly.
     */
    private MediaPlayer player;

    /**
     * Uses the stored brand colour if one is set, otherwise the theme attribute, with R.color.o0
     * as the fallback when the attribute does not resolve.
     */
    private void applyStatusBarColor() {

        String brandColorHex = WidgetLocalRepository.getInstance(this).getBrandColor();
        int brandColor;
        if (TextUtils.isEmpty(brandColorHex)) {
            // use default
            brandColor = MaterialColors.getColor(this, R.attr.P, ContextCompat.getColor(this, R.color.o0));
        } else {
            brandColor = Color.parseColor(brandColorHex);
        }

        getWindow().setStatusBarColor(brandColor);

        // text color based on color luminance
        View decor = getWindow().getDecorView();
        // A light colour (luminance above 0.5, e.g. white at 1.0) gets dark status bar icons,
        // while a dark one (e.g. black at 0.0) gets light icons. Passing 0 clears every system UI
        // flag on the decor view, not only the light status bar flag.
        if (ColorUtils.calculateLuminance(brandColor) > 0.5) {
            // Dark text
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Light text
            decor.setSystemUiVisibility(0);
        }
    }

    /**
     * The spinner shows while the player buffers and hides once rendering starts or buffering
     * ends; other info codes leave it as it is. Returning false reports the event as unhandled.
     */
    private static boolean updateBufferingIndicator(ProgressBar bufferingIndicator, MediaPlayer mp, int what,
                                                    int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
            bufferingIndicator.setVisibility(View.GONE);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            bufferingIndicator.setVisibility(View.VISIBLE);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            bufferingIndicator.setVisibility(View.GONE);
        return false;
    }
    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }
    @Override
    public int getDuration() {
        return player.getDuration();
    }
    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }
    @Override
    public int getAudioSessionId() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.e0);
        player = new MediaPlayer();
        controller = new LannoDexVideoController(this);

        final ProgressBar bufferingIndicator = findViewById(R.id.v5);
        SurfaceView videoSurface = findViewById(R.id.t5);
        // Registers this activity so that surfaceCreated, which starts preparing, runs once the
        // surface exists.
        videoSurface.getHolder().addCallback(this);

        // A URL string takes precedence; the Uri extra is used only when no URL is given.
        String urlString = getIntent().getExtras().getString("VIDEO_URL");
        Uri videoUri = (Uri) getIntent().getExtras().get("VIDEO_URI");

        // Set before preparing so buffering events from the first load already update the spinner.
        player.setOnInfoListener((mp, what, extra) -> updateBufferingIndicator(bufferingIndicator, mp, what, extra));

        try {

            // Set before the data source and the prepare call, since the stream type has to be
            // chosen before the player is prepared.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // if link to file passed use that to play
            if (urlString != null) {
                player.setDataSource(LannoDexFullScreenVideoActivity.this, Uri.parse(urlString));
            } else {
                player.setDataSource(LannoDexFullScreenVideoActivity.this, videoUri);
            }
            // If setting the data source throws, this listener is never set, so onPrepared never
            // runs: the user is told the video cannot be played and the activity closes.
            player.setOnPreparedListener(LannoDexFullScreenVideoActivity.this);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.M2, Toast.LENGTH_SHORT).show();
            // finish() does not leave onCreate, so the status bar colour and back callback below
            // are still set up.
            finish();
        }

        applyStatusBarColor();

        // Closes the activity when back is pressed
        getOnBackPressedDispatcher().addCallback( new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LannoDexFullScreenVideoActivity.this.finish();
            }
        });
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Binds the controller to this activity, so its buttons call pause, start and seekTo here.
        controller.setMediaPlayer(this);
        controller.setAnchorView(findViewById(R.id.u5));
        player.start();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity brings up the controls, and the event still goes on
        // to the default handling.
        controller.show();
        return super.onTouchEvent(event);
    }
    @Override
    public void pause() {
        player.pause();
    }
    @Override
    public boolean canPause() {
        // This and the next three return constants, so the controller always offers pause and both
        // seek directions.
        return true;
    }
    @Override
    public boolean canSeekBackward() {
        return true;
    }
    @Override
    public boolean canSeekForward() {
        return true;
    }
    @Override
    public boolean isFullScreen() {
        return true;
    }
    @Override
    public int getBufferPercentage() {
        // No buffering progress is reported.
        return 0;
    }
    @Override
    public void seekTo(int pos) {
        player.seekTo(pos);
    }
    @Override
    public void start() {
        player.start();
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        try {
            // Returns at once; playback starts later in onPrepared.
            player.prepareAsync();
        } catch (IllegalStateException e) {
            // No data source was set (see onCreate), or the player was prepared for an earlier
            // surface (the activity back from the background) and plays on in this one.
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is hidden before the player it controls is released.
        controller.hide();
        player.release();
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
