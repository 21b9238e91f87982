package com.galnotia.pulse.main.nativemodule.deviceinfomodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's "RNDeviceInfoBridge" native module, registered by main.MainApplication. Nothing in the app names a
 * method of it, so it answers its name only.
 */
public class RNDeviceInfoModule extends ReactContextBaseJavaModule {

    public RNDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RNDeviceInfoBridge";
    }
}
