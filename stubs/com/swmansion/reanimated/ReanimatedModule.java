// Stand-in for ReanimatedModule of the npm package react-native-reanimated, which is not compiled into this build: its module runs on its C++ (JSI) library, which does not load here.
// It answers under the JS name the package gives it and does no work of its own.
package com.swmansion.reanimated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReanimatedModule extends ReactContextBaseJavaModule {
  public ReanimatedModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ReanimatedModule";
  }
}
