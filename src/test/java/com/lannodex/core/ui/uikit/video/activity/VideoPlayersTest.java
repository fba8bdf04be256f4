/*
 * Robolectric tests start LannoDexFullScreenVideoActivity with a VIDEO_URL, and the YouTube and
 * Vimeo web player activities with their id extras. play sets up the activity and runs the looper
 * 200 ms so that asynchronous preparation can finish. state reads the private player field and
 * asks its ShadowMediaPlayer for the state. The cases cover a playable file, an unreadable one,
 * status-bar colouring from a stored brand colour, and what each web player loads.
 */
package com.lannodex.core.ui.uikit.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lannodex.core.ui.R;
import com.lannodex.device.MediaDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    private ActivityController<LannoDexFullScreenVideoActivity> play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LannoDexFullScreenVideoActivity.class).putExtra("VIDEO_URL", url);
        ActivityController<LannoDexFullScreenVideoActivity> controller = Robolectric.buildActivity(LannoDexFullScreenVideoActivity.class, intent).setup();
        // 200 ms of virtual time lets posted prepare and start callbacks run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller;
    }

    private static ShadowMediaPlayer.State state(Activity activity) {
        // Reads the field by its name, player, through reflection, so renaming that field breaks
        // this helper.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        return shadowOf(player).getState();
    }

    @Test
    public void playsAVideoFileFullScreenAndReleasesThePlayerWhenClosed() throws Exception {
        MediaDevice.put("mp4");
        ActivityController<LannoDexFullScreenVideoActivity> controller =
                play("file://" + new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/MEDIA_0.mp4"));
        LannoDexFullScreenVideoActivity activity = controller.get();

        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity));
        assertEquals(2000, activity.getDuration());
        assertEquals(View.GONE, activity.findViewById(R.id.v5).getVisibility());
        // Back only finishes the activity; the player must reach END once pause, stop and destroy
        // have run.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, state(activity));
    }

    @Test
    public void aSourceThatCannotBeReadLeavesThePlayerIdleAndClosesWithAMessage() {
        // An unreadable file must leave the player IDLE, finish the activity and toast M2.
        Activity activity = play("file:///nothing/here.mp4").get();
        assertEquals(ShadowMediaPlayer.State.IDLE, state(activity));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.M2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStatusBarTakesTheBrandColourWithIconsThatContrast() throws Exception {
        // Both widget singletons have their instance fields nulled so they are rebuilt; a value
        // cached by an earlier test could otherwise decide the colour.
        for (String name : new String[]{"com.lannodex.core.widget.WidgetSharedPref", "com.lannodex.core.widget.WidgetLocalRepository"}) {
            ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
        }
        // With no brand colour stored, the bar must take colour o0 with the light-status-bar flag
        // cleared.
        Activity dark = play("file:///none.mp4").get();
        assertEquals(dark.getColor(R.color.o0), dark.getWindow().getStatusBarColor());
        assertEquals(0, dark.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // After #FFEB3B is stored under BRAND_COLOR, the bar must take that colour.
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR must be the only visibility flag, so the icons are drawn
        // dark on the light yellow.
        RuntimeEnvironment.getApplication().getSharedPreferences("widget-shared-pref", Context.MODE_PRIVATE).edit().putString("BRAND_COLOR", "#FFEB3B").apply();
        Activity light = play("file:///none.mp4").get();
        assertEquals(Color.parseColor("#FFEB3B"), light.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void webPlayersLoadThePageOfTheirVideoId() {
        Activity youtube = Robolectric.buildActivity(LannoDexFullScreenYoutubePlayerActivity.class,
                new Intent().putExtra("YOUTUBE_VIDEO_ID_EXTRA", "M7lc1UVf-VE")).setup().get();
        // The YouTube page comes through loadData, so its HTML must contain neither # nor %, which
        // a data URL would treat specially.
        String page = shadowOf((WebView) youtube.findViewById(R.id.B5)).getLastLoadData().data;
        assertTrue(page.contains("src=\"https://www.youtube.com/embed/M7lc1UVf-VE?"));
        assertFalse(page.contains("#") || page.contains("%"));

        Activity vimeo = Robolectric.buildActivity(LannoDexFullScreenVimeoPlayerActivity.class,
                new Intent().putExtra("VIMEO_VIDEO_ID_EXTRA", "76979871")).setup().get();
        WebView web = vimeo.findViewById(R.id.B5);
        // Vimeo uses loadDataWithBaseURL with the player URL as the base, and JavaScript must be
        // enabled on the WebView.
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src=\"https://player.vimeo.com/video/76979871?"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void webPlayersCloseWithAMessageOnAnEmptyIdAndWaitWithoutExtras() {
        // An empty YouTube id must finish the activity with toast M2. Vimeo started with no extras
        // must stay open and load nothing.
        Activity youtube = Robolectric.buildActivity(LannoDexFullScreenYoutubePlayerActivity.class,
                new Intent().putExtra("YOUTUBE_VIDEO_ID_EXTRA", "")).setup().get();
        assertTrue(youtube.isFinishing());
        assertEquals(youtube.getString(R.string.M2), ShadowToast.getTextOfLatestToast());

        Activity vimeo = Robolectric.buildActivity(LannoDexFullScreenVimeoPlayerActivity.class, new Intent()).setup().get();
        assertFalse(vimeo.isFinishing());
        assertNull(shadowOf((WebView) vimeo.findViewById(R.id.B5)).getLastLoadDataWithBaseURL());
    }
}
