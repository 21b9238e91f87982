/*
 * Registers the wallet's two native modules with React Native when the host app adds this package,
 * and contributes no view managers.
 */
package com.galnotia.pulse.wallet;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FasspayPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Both modules get the same application context. A module left out of this list is not
        // reachable from JavaScript.
        return Arrays.<NativeModule>asList(new FasspayModule(reactContext),
                new ConfigurationModule(reactContext)
        );
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return null;
    }
}
