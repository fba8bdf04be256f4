// Stands in for React Native's ReactActivityDelegate: loads the app's main component into the activity
// (a root view in place of the JS UI) and passes the activity's life and results to the React context.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;

public class ActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public boolean isFabricEnabled() {
        return false;
    }

    private ReactContext getReactContext() {
        return ((HostProvider) activity.getApplication()).getNativeHost().getReactContext();
    }

    public void onCreate(Bundle savedInstanceState) {
        TextView rootView = new TextView(activity);
        rootView.setText(mainComponentName);
        activity.setContentView(rootView);
        getReactContext();
    }

    public void onResume() {
        getReactContext().onHostResume(activity);
    }

    public void onDestroy() {
        getReactContext().onHostDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactContext().onActivityResult(activity, requestCode, resultCode, data);
    }
}
