// Stand-in for OTSubscriberViewManager of the npm package opentok-react-native, which is not compiled into this build: a video-call service (OpenTok), not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.opentokreactnative;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class OTSubscriberViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "OTSubscriberViewNative";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
