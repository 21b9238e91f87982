// Stand-in for BlurViewManager of the npm package @react-native-community/blur, which is not compiled into this build: it needs com.eightbitlab:blurview, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package com.cmcewen.blurview;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class BlurViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "BlurView";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
