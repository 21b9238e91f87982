// Stand-in for AirMapOverlayManager of the npm package react-native-maps, which is not compiled into this build: it needs Google Maps, a map renderer and service.
// It answers under the JS name the package gives it and does no work of its own.
package com.airbnb.android.react.maps;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AirMapOverlayManager extends SimpleViewManager<View> {
  public AirMapOverlayManager(ReactApplicationContext reactContext) {
  }

  @Override
  public String getName() {
    return "AIRMapOverlay";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
