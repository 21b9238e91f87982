// Stand-in for ReactNativeFirebaseDynamicLinksPackage of the npm package @react-native-firebase/dynamic-links, which is not compiled into this build: it needs Firebase Dynamic Links, whose SDK the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package io.invertase.firebase.dynamiclinks;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class ReactNativeFirebaseDynamicLinksPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new ReactNativeFirebaseDynamicLinksModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList();
  }
}
