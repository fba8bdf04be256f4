/*
 * Supplies React Native with one native module, a SmsUserConsentModule constructed from the given
 * application context, in an immutable single-element list.
 */
package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalritec.app.sms.user.consent.SmsUserConsentModule;

import java.util.Collections;
import java.util.List;

public class SupportModulesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new SmsUserConsentModule(reactContext));
    }
}
