// Stand-in for ReactNativeFirebaseCrashlyticsModule of the npm package @react-native-firebase/crashlytics, which is not compiled into this build: it needs Firebase Crashlytics, whose SDK the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package io.invertase.firebase.crashlytics;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativeFirebaseCrashlyticsModule extends ReactContextBaseJavaModule {
  public ReactNativeFirebaseCrashlyticsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNFBCrashlyticsModule";
  }
}
