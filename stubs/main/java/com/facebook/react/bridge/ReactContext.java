// Stands in for React Native's ReactContext: a ContextWrapper with the current activity, the activity
// event listeners and the JS side that events go to (set by whoever plays the JS app).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;
    private RCTDeviceEventEmitter jsEvents = (eventName, data) -> { };

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void setJSEvents(RCTDeviceEventEmitter jsEvents) {
        this.jsEvents = jsEvents;
    }

    /**
     * React Native returns a proxy for the requested JS module; this stub returns the single
     * emitter set by setJSEvents, cast to the type.
     */
    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsEvents);
    }
}
