// Stand-in for CameraModule of the npm package react-native-camera, which is not compiled into this build: it needs ML Kit and the camera, a device.
// It answers under the JS name the package gives it and does no work of its own.
package org.reactnative.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraModule extends ReactContextBaseJavaModule {
  public CameraModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNCameraModule";
  }
}
