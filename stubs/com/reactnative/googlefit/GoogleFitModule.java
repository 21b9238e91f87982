// Stand-in for GoogleFitModule of the npm package react-native-google-fit, which is not compiled into this build: a sign-in and fitness service of Google Play, not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnative.googlefit;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class GoogleFitModule extends ReactContextBaseJavaModule {
  public GoogleFitModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNGoogleFit";
  }
}
