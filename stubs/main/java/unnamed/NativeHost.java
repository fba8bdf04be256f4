// Stands in for React Native's ReactNativeHost (h = JS main module, k = packages, q = developer support,
// s = Hermes, t = new architecture) and its instance manager: creates the React context and, once, the
// native modules of its packages, which the bridge finds by name.
package unnamed;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NativeHost {
    private final Application application;
    private final Map<String, NativeModule> modules = new HashMap<>();
    private ReactApplicationContext reactContext;

    protected NativeHost(Application application) {
        this.application = application;
    }

    protected abstract String h();

    protected abstract List<?> k();

    protected abstract boolean q();

    protected abstract Boolean s();

    protected abstract boolean t();

    public ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (Object reactPackage : k()) {
                for (NativeModule module : ((ReactPackage) reactPackage).createNativeModules(reactContext)) {
                    if (modules.put(module.getName(), module) != null) {
                        throw new IllegalStateException("Native module " + module.getName() + " is registered twice");
                    }
                }
            }
        }
        return reactContext;
    }

    public NativeModule getNativeModule(String name) {
        getReactContext();
        return modules.get(name);
    }
}
