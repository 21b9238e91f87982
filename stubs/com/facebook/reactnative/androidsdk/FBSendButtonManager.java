// Stand-in for FBSendButtonManager of the npm package react-native-fbsdk-next, which is not compiled into this build: a sign-in and social service (Facebook), not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.facebook.reactnative.androidsdk;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class FBSendButtonManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RCTFBSendButton";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
