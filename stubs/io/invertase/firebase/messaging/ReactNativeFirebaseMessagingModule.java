// Stand-in for ReactNativeFirebaseMessagingModule of the npm package @react-native-firebase/messaging, which is not compiled into this build: it needs the Firebase app module above.
// It answers under the JS name the package gives it and does no work of its own.
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativeFirebaseMessagingModule extends ReactContextBaseJavaModule {
  public ReactNativeFirebaseMessagingModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNFBMessagingModule";
  }
}
