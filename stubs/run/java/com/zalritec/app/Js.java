// Plays the JS side of the app for the start and the tests: the promise, callback and event sink that
// module methods settle and emit, recorded as lines.
package com.zalritec.app;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Js implements Promise, Callback, RCTDeviceEventEmitter {
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void resolve(Object value) {
        lines.add("resolve " + value);
    }

    @Override
    public void reject(String code, String message) {
        lines.add("reject " + code + " " + message);
    }

    @Override
    public void invoke(Object... args) {
        lines.add("callback " + Arrays.deepToString(args));
    }

    @Override
    public void emit(String eventName, Object data) {
        lines.add("event " + eventName + " " + data);
    }
}
