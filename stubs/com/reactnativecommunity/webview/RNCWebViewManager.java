// Stand-in for RNCWebViewManager of the npm package react-native-webview, which is not compiled into this build: its sources narrow WebChromeClient.openFileChooser, which the android-all framework jar the build compiles against declares public.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnativecommunity.webview;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RNCWebView";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
