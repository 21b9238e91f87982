package com.galnotia.pulse.main.nativemodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's "RingToneModule" native module, registered by main.MainApplication. Nothing in the app names a
 * method of it, so it answers its name only.
 */
public class RingToneModule extends ReactContextBaseJavaModule {

    public RingToneModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RingToneModule";
    }
}
