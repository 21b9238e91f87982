/*
 * Exposes three promise-based setters to React Native JavaScript that push configuration maps into
 * the endpoint, environment and session stores. Each call logs, hands its map to one store, then
 * resolves the promise with true. Any exception thrown along the way rejects the promise with that
 * exception instead.
 */
package com.galnotia.pulse.wallet;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galnotia.pulse.wallet.util.AppSettings;
import com.galnotia.pulse.wallet.util.EndpointStore;
import com.galnotia.pulse.wallet.util.SessionStore;

/**
 * ConfigurationModule act like a bridge between the react-native and java
 * this is to set the endpoint, environment and session configuration from react-native.
 * */
public class ConfigurationModule extends ReactContextBaseJavaModule {
    public ConfigurationModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module under this exact string, so renaming it breaks every
        // NativeModules.ConfigurationModule lookup on the JavaScript side.
        return "ConfigurationModule";
    }

    @ReactMethod
    public void setEndpointConfig(ReadableMap endpointConfig, Promise promise) {
        try {
            Log.v("setEndpointConfig", "setEndpointConfig called");
            EndpointStore.createInstance(endpointConfig);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void setEnvConfig(ReadableMap env, Promise promise) {
        try {
            Log.v("setEnvConfig", "setEnvConfig called");
            AppSettings.createInstance(env);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void setSessionConfig(ReadableMap session, Promise promise) {
        try {
            Log.v("setSessionConfig", "setSessionConfig called");
            // The other two setters create a store instance from their map. This one instead
            // fetches the existing SessionStore instance and sets the map on it.
            SessionStore.getInstance().set_sessionStore(session);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
