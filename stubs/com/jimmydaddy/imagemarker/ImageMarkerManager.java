// Stand-in for ImageMarkerManager of the npm package react-native-image-marker, which is not compiled into this build: its Kotlin sources do not compile in this Maven build (the Kotlin compiler run by Maven cannot resolve the nested classes of the Fresco classes they use).
// It answers under the JS name the package gives it and does no work of its own.
package com.jimmydaddy.imagemarker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ImageMarkerManager extends ReactContextBaseJavaModule {
  public ImageMarkerManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ImageMarker";
  }
}
