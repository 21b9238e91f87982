// Stand-in for PagerViewPackage of the npm package react-native-pager-view, which is not compiled into this build: its Kotlin sources do not compile in this Maven build (the Kotlin compiler run by Maven cannot resolve the nested classes of the AndroidX and React Native classes they extend).
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnativepagerview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class PagerViewPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(new PagerViewViewManager());
  }
}
