/*
 * Registers the picture-in-picture module with React Native. Each call to createNativeModules
 * builds a new RNAndroidPipModule, which becomes the instance that the static PiP hook reaches,
 * and no view managers are added.
 */
package com.galnotia.pulse.main.nativemodule.PictureInPicture;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNAndroidPipPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        NativeModule module = new RNAndroidPipModule(reactContext);
        // The returned list is fixed-size and holds only this module.
        return Arrays.asList(module);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
