// Stand-in for RNGoogleSigninModule of the npm package @react-native-google-signin/google-signin, which is not compiled into this build: a sign-in service, not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnativegooglesignin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNGoogleSigninModule extends ReactContextBaseJavaModule {
  public RNGoogleSigninModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNGoogleSignin";
  }
}
