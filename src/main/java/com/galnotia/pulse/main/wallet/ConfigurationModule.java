/*
 * Bridges JavaScript to three native configuration stores. Endpoint settings go to EndpointStore,
 * environment settings to AppSettings, and session values into the SessionStore singleton. Each
 * method logs the call and hands the map over unchanged. It resolves the promise with true when
 * the store accepts the map, or rejects it with the caught exception.
 */
package com.galnotia.pulse.main.wallet;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galnotia.pulse.main.wallet.util.AppSettings;
import com.galnotia.pulse.main.wallet.util.EndpointStore;
import com.galnotia.pulse.main.wallet.util.SessionStore;

public class ConfigurationModule extends ReactContextBaseJavaModule {

    public ConfigurationModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds the module in NativeModules under this string, so renaming it breaks
        // every caller on the JS side.
        return "ConfigurationModule";
    }

    @ReactMethod
    public void setEndpointConfig(ReadableMap endpointConfig, Promise promise) {
        try {

            Log.v("setEndpointConfig", "setEndpointConfig called");
            EndpointStore.init(endpointConfig);

            promise.resolve(true);
        } catch (Exception e) {
            // A failure inside EndpointStore.init is not rethrown; the JS caller sees it only as
            // this rejection.
            promise.reject(e);
        }

    }


    @ReactMethod
    public void setEnvConfig(ReadableMap envConfig, Promise promise) {
        try {

            Log.v("setEnvConfig", "setEnvConfig called");
            AppSettings.init(envConfig);

            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }

    }

    @ReactMethod
    public void setSessionConfig(ReadableMap sessionConfig, Promise promise) {
        try {

            Log.v("setSessionConfig", "setSessionConfig called");

            // The values go into the shared singleton, so they are visible to any other code that
            // reads SessionStore.getInstance().
            SessionStore sessionStore = SessionStore.getInstance();
            sessionStore.putAll(sessionConfig);

            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }

    }

}
