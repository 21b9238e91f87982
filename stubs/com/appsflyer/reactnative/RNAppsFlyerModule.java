// Stand-in for RNAppsFlyerModule of the npm package react-native-appsflyer, which is not compiled into this build: an attribution (ad) service, not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.appsflyer.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNAppsFlyerModule extends ReactContextBaseJavaModule {
  public RNAppsFlyerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNAppsFlyer";
  }
}
