package com.solriza.reactnativeheading;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's "ReactNativeHeading" native module, registered by main.MainApplication. Nothing in the app names a
 * method of it, so it answers its name only.
 */
public class ReactNativeHeadingModule extends ReactContextBaseJavaModule {

    public ReactNativeHeadingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "ReactNativeHeading";
    }
}
