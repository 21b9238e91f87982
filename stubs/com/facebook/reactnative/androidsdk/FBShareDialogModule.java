// Stand-in for FBShareDialogModule of the npm package react-native-fbsdk-next, which is not compiled into this build: a sign-in and social service (Facebook), not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.facebook.reactnative.androidsdk;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FBShareDialogModule extends ReactContextBaseJavaModule {
  public FBShareDialogModule(ReactApplicationContext reactContext, FBActivityEventListener activityEventListener) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "FBShareDialog";
  }
}
