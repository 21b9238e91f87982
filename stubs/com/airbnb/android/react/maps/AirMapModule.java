// Stand-in for AirMapModule of the npm package react-native-maps, which is not compiled into this build: it needs Google Maps, a map renderer and service.
// It answers under the JS name the package gives it and does no work of its own.
package com.airbnb.android.react.maps;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AirMapModule extends ReactContextBaseJavaModule {
  public AirMapModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "AirMapModule";
  }
}
