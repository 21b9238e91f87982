// Stand-in for OtpVerifyModule of the npm package react-native-otp-verify, which is not compiled into this build: it needs Play Services' SMS retriever, a device service.
// It answers under the JS name the package gives it and does no work of its own.
package com.faizal.OtpVerify;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class OtpVerifyModule extends ReactContextBaseJavaModule {
  public OtpVerifyModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNOtpVerify";
  }
}
