/*
 * Emits a named device event to React Native JavaScript through the context stored by
 * TinyProgramModule, so events sent before that module is constructed, or with an empty name, are
 * dropped without error.
 */
package com.neo.common.nativelib.nativemodule;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.neo.common.nativelib.nativemodule.tinyModule.TinyProgramModule;

public final class RnEventEmitter {
    public static void emitEvent(String eventName, @Nullable Object params) {
        ReactContext reactContext = TinyProgramModule.getReactContextSingleton();
        if (reactContext != null && !TextUtils.isEmpty(eventName)) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }
}
