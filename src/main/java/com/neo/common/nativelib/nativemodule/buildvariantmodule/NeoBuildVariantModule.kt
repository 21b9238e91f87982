/*
 * Lets JavaScript read the app and environment values held in NeoCommonLibManager.appInfoConfig
 * through the React Native module named NeoBuildVariant. Each method resolves its promise with the
 * config value and never calls reject.
 */
package com.neo.common.nativelib.nativemodule.buildvariantmodule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.neo.common.nativelib.manager.NeoCommonLibManager

class NeoBuildVariantModule : ReactContextBaseJavaModule() {

    @ReactMethod
    fun getApp(promise: Promise) {
        // The value is read on each call, so changes to appInfoConfig show up on the next request.
        promise.resolve(NeoCommonLibManager.appInfoConfig.getApp())
    }

    @ReactMethod
    fun getEnv(promise: Promise) {
        promise.resolve(NeoCommonLibManager.appInfoConfig.getEnv())
    }

    override fun getName(): String {
        return "NeoBuildVariant"
    }
}
