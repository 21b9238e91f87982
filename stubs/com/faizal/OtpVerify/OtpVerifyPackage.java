// Stand-in for OtpVerifyPackage of the npm package react-native-otp-verify, which is not compiled into this build: it needs Play Services' SMS retriever, a device service.
// It answers under the JS name the package gives it and does no work of its own.
package com.faizal.OtpVerify;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class OtpVerifyPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new OtpVerifyModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList();
  }
}
