// Stand-in for RNCWebViewModule of the npm package react-native-webview, which is not compiled into this build: its sources narrow WebChromeClient.openFileChooser, which the android-all framework jar the build compiles against declares public.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnativecommunity.webview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNCWebViewModule extends ReactContextBaseJavaModule {
  public RNCWebViewModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNCWebView";
  }
}
