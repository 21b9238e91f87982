// Stand-in for CameraViewManager of the npm package react-native-camera, which is not compiled into this build: it needs ML Kit and the camera, a device.
// It answers under the JS name the package gives it and does no work of its own.
package org.reactnative.camera;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class CameraViewManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "RNCamera";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
