// Stand-in for PickerModule of the npm package react-native-image-crop-picker, which is not compiled into this build: it needs uCrop, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PickerModule extends ReactContextBaseJavaModule {
  public PickerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "ImageCropPicker";
  }
}
