// Stand-in for RNPushNotification of the npm package react-native-push-notification, which is not compiled into this build: it needs Firebase services that do not run here.
// It answers under the JS name the package gives it and does no work of its own.
package com.dieam.reactnativepushnotification.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNPushNotification extends ReactContextBaseJavaModule {
  public RNPushNotification(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ReactNativePushNotification";
  }
}
