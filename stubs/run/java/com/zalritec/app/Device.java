// Stands in for the device side of the host app's jobs: Play services handing over an incoming SMS and
// the user's answer to the consent screen, and the eUICC (a shadow adding what Robolectric's
// ShadowEuiccManager leaves out) with the result code of a profile download; the accelerometer and a shake of
// the device; a finger's tap on a view.
package com.zalritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEuiccManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.Map;

public class Device {
    private static final Map<String, Integer> ESIM_RESULTS = Map.of(
            "ok", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK,
            "resolvable", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR,
            "error", EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR);

    private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** The device has an accelerometer from the start, as phones do. */
    public static void accelerometer() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(ACCELEROMETER);
    }

    /** A shake of the given strength in g, reported to whoever listens to the accelerometer. */
    public static void shake(float g) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(ACCELEROMETER, new float[] {g * SensorManager.GRAVITY_EARTH, 0f, 0f})
                        .setTimestamp(System.nanoTime()).build(), ACCELEROMETER);
    }

    /** A finger's tap on the view at x, y. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    public static void sms(String text) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text)
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
    }

    public static void consent(Activity activity, String answer) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) {
            throw new IllegalStateException("No consent screen was opened");
        }
        boolean allowed = answer.equals("ok");
        shadowOf(activity).receiveResult(asked.intent, allowed ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                allowed ? new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, asked.intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)) : null);
    }

    public static void esim(String result) throws PendingIntent.CanceledException {
        Integer code = ESIM_RESULTS.get(result);
        Euicc.callback.send(RuntimeEnvironment.getApplication(), code != null ? code : Integer.parseInt(result), null);
    }

    @Implements(value = EuiccManager.class, minSdk = Build.VERSION_CODES.P)
    public static class Euicc extends ShadowEuiccManager {
        static PendingIntent callback;
        public static Activity resolutionActivity;

        @Implementation
        protected void downloadSubscription(DownloadableSubscription subscription, boolean switchAfterDownload, PendingIntent callbackIntent) {
            callback = callbackIntent;
        }

        @Implementation
        protected void startResolutionActivity(Activity activity, int requestCode, Intent resultIntent, PendingIntent callbackIntent) {
            resolutionActivity = activity;
            callback = callbackIntent;
        }
    }
}
