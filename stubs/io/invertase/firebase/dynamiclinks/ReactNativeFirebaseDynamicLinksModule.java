// Stand-in for ReactNativeFirebaseDynamicLinksModule of the npm package @react-native-firebase/dynamic-links, which is not compiled into this build: it needs Firebase Dynamic Links, whose SDK the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package io.invertase.firebase.dynamiclinks;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativeFirebaseDynamicLinksModule extends ReactContextBaseJavaModule {
  public ReactNativeFirebaseDynamicLinksModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNFBDynamicLinksModule";
  }
}
