// Stand-in for the "Email" native module that main.MainApplication registers: stock React Native has no
// com.facebook.react.modules.email and no package on the registries provides it. It answers under its JS name.
package com.facebook.react.modules.email;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class EmailModule extends ReactContextBaseJavaModule {
  public EmailModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "Email";
  }
}
