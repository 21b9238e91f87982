// Stand-in for ReactNativeFirebaseAppModule of the npm package @react-native-firebase/app, which is not compiled into this build: it needs Firebase services whose SDKs the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package io.invertase.firebase.app;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativeFirebaseAppModule extends ReactContextBaseJavaModule {
  public ReactNativeFirebaseAppModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNFBAppModule";
  }
}
