/*
 * Checks MainActivity under Robolectric. Once launched, it runs with AppTheme, the boot splash has
 * been given BootTheme, it hosts the React component App, and its base context is a ViewPump
 * wrapper for font inflation. A configuration change reaches the activity without recreating it
 * and is rebroadcast as an onConfigurationChanged intent carrying the new Configuration.
 */
package com.zalritec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTheAppComponentWithAppThemeAfterTheBootSplashInAFontContext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(R.style.AppTheme, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(R.style.BootTheme, com.zoontek.rnbootsplash.RNBootSplash.theme);
        assertEquals("App", activity.getActivityDelegate().getMainComponentName());
        assertTrue(activity.getBaseContext() instanceof ViewPumpContextWrapper);
    }

    @Test
    public void configurationChangesAreBroadcastWithoutRecreatingTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        List<Configuration> heard = new ArrayList<>();
        // Registered on the application for the onConfigurationChanged action; it keeps each
        // newConfig extra in the order it arrives.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getParcelableExtra("newConfig"));
            }
        }, new IntentFilter("onConfigurationChanged"));

        // The landscape qualifiers give configurationChange() a new configuration. An activity
        // that did not handle the change itself would be recreated, and controller.get() would
        // return a new instance, which assertSame rules out.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, heard.get(0).orientation);
    }
}
