/*
 * Hands React Native one native module, an EsimManagerModule built on the given application
 * context, in an immutable single-item list.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalritec.app.EsimManagerModule;

import java.util.Collections;
import java.util.List;

public class AppModulesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new EsimManagerModule(reactContext));
    }
}
