// Stand-in for RNGestureHandlerRootViewManager of the npm package react-native-gesture-handler, which is not compiled into this build: its Kotlin sources do not compile in this Maven build (the Kotlin compiler run by Maven cannot resolve the nested classes of the AndroidX and React Native classes they extend).
// It answers under the JS name the package gives it and does no work of its own.
package com.swmansion.gesturehandler.react;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNGestureHandlerRootViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RNGestureHandlerRootView";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
