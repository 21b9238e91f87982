// Stand-in for RNSensitiveInfoModule of the npm package react-native-sensitive-info, which is not compiled into this build: it needs androidx.biometric 1.0.x, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package br.com.classapp.RNSensitiveInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNSensitiveInfoModule extends ReactContextBaseJavaModule {
  public RNSensitiveInfoModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNSensitiveInfo";
  }
}
