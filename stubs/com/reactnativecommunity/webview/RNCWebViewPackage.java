// Stand-in for RNCWebViewPackage of the npm package react-native-webview, which is not compiled into this build: its sources narrow WebChromeClient.openFileChooser, which the android-all framework jar the build compiles against declares public.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class RNCWebViewPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new RNCWebViewModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(new RNCWebViewManager());
  }
}
