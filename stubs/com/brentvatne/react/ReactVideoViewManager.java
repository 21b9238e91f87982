// Stand-in for ReactVideoViewManager of the npm package react-native-video, which is not compiled into this build: it needs Android-ScalableVideoView, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package com.brentvatne.react;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactVideoViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RCTVideo";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
