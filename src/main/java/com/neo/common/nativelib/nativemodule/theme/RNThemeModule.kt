/*
 * Gives React Native the navigation bar height, read through ThemeUtils, and a constant threshold,
 * under the module name RNThemeModule. The init block stores the constructor's context in
 * reactContext for the height lookup.
 */
package com.neo.common.nativelib.nativemodule.theme

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNThemeModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {
    private var reactContext: ReactApplicationContext?

    override fun getName(): String {
        return "RNThemeModule"
    }

    /**
     * 获取底部导航栏高度
     * @param promise 异步回调, 同Rn端交互
     */
    @ReactMethod
    fun getNavigationBarHeight(promise: Promise) {
        // If the module was built with a null context, ThemeUtils resolves 0 here rather than
        // failing.
        promise.resolve(ThemeUtils.getNavigationBarHeight(reactContext))
    }

    /**
     * 获取android平台是否检测底部导航栏的阈值
     * @param promise 异步回调, 同Rn端交互
     */
    @ReactMethod
    fun getNavigationBarHeightThreshold(promise: Promise) {
        // The threshold is a fixed constant and does not depend on the device.
        promise.resolve(25)
    }

    init {
        reactContext = context
    }
}
