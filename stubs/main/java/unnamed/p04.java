// Stands in for React Native's ReactPackageTurboModuleManagerDelegate (new architecture, native).
package unnamed;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class p04 {
    protected p04(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    }

    protected void maybeLoadOtherSoLibraries() {
    }

    protected abstract HybridData initHybrid();
}
