// Stands in for React Native's ReactActivityDelegate: loads the app's main component into the activity
// (a root view in place of the JS UI) and passes the activity's life and results to the React context.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected boolean isFabricEnabled() {
        return false;
    }

    private ReactContext getReactContext() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactContext();
    }

    protected void onCreate(Bundle savedInstanceState) {
        TextView rootView = new TextView(activity);
        rootView.setText(mainComponentName);
        activity.setContentView(rootView);
        getReactContext();
    }

    protected void onResume() {
        getReactContext().onHostResume(activity);
    }

    protected void onDestroy() {
        getReactContext().onHostDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactContext().onActivityResult(activity, requestCode, resultCode, data);
    }
}
