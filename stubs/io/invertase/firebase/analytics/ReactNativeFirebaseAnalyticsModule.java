// Stand-in for @react-native-firebase/analytics' module (its Firebase Analytics service can't run here): an
// analytics service is not rebuilt; logEvent logs the event and resolves.
package io.invertase.firebase.analytics;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class ReactNativeFirebaseAnalyticsModule extends ReactContextBaseJavaModule {
    public ReactNativeFirebaseAnalyticsModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNFBAnalyticsModule";
    }

    @ReactMethod
    public void logEvent(String name, ReadableMap params, Promise promise) {
        Log.i("RNFBAnalytics", "logEvent " + name + " " + params);
        promise.resolve(null);
    }
}
