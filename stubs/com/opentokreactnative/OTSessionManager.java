// Stand-in for OTSessionManager of the npm package opentok-react-native, which is not compiled into this build: a video-call service (OpenTok), not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.opentokreactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class OTSessionManager extends ReactContextBaseJavaModule {
  public OTSessionManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "OTSessionManager";
  }
}
