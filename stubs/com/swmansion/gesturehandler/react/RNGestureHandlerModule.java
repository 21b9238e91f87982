// Stand-in for RNGestureHandlerModule of the npm package react-native-gesture-handler, which is not compiled into this build: its Kotlin sources do not compile in this Maven build (the Kotlin compiler run by Maven cannot resolve the nested classes of the AndroidX and React Native classes they extend).
// It answers under the JS name the package gives it and does no work of its own.
package com.swmansion.gesturehandler.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNGestureHandlerModule extends ReactContextBaseJavaModule {
  public RNGestureHandlerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNGestureHandlerModule";
  }
}
