// Stand-in for OTPackage of the npm package opentok-react-native, which is not compiled into this build: a video-call service (OpenTok), not rebuilt.
// It answers under the JS name the package gives it and does no work of its own.
package com.opentokreactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class OTPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new OTSessionManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(new OTPublisherViewManager(), new OTSubscriberViewManager());
  }
}
