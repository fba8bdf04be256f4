/*
 * Gives React Native two native modules built on the same application context: RNAGCCoreModule
 * first, then TalriRenModule, in a mutable list kept in that order.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.huawei.agc.rn.core.RNAGCCoreModule;
import com.talriren.TalriRenModule;

import java.util.ArrayList;
import java.util.List;

public class ServiceModulesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNAGCCoreModule(reactContext));
        modules.add(new TalriRenModule(reactContext));
        return modules;
    }
}
