// Stand-in for CustomTwilioVideoViewModule of the npm package react-native-twilio-video-webrtc (a module no published version has), which is not compiled into this build: no published version has it.
// It answers under the JS name the package gives it and does no work of its own.
package com.twiliorn.library;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CustomTwilioVideoViewModule extends ReactContextBaseJavaModule {
  public CustomTwilioVideoViewModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "CustomTwilioVideoViewModule";
  }
}
