// Stands in for React Native's DefaultReactActivityDelegate: an ActivityDelegate that says whether Fabric is on.
package unnamed;

import android.app.Activity;

public class DefaultActivityDelegate extends ActivityDelegate {
    private final boolean fabricEnabled;

    public DefaultActivityDelegate(Activity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
        this.fabricEnabled = fabricEnabled;
    }

    @Override
    public boolean isFabricEnabled() {
        return fabricEnabled;
    }
}
