package com.galnotia.pulse.nativemodule.NotificationModule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's "NotificationModule" native module, registered by main.MainApplication. Nothing in the app names a
 * method of it, so it answers its name only.
 */
public class NotificationModules extends ReactContextBaseJavaModule {

    public NotificationModules(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NotificationModule";
    }
}
