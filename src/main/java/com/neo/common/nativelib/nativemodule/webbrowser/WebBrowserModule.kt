/*
 * React Native bridge module exposed to JavaScript as RNWebBrowserModule; openWebBrowser logs each
 * url at debug level, then forwards it to WebBrowserUtils.openInBrowser.
 */
package com.neo.common.nativelib.nativemodule.webbrowser

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.neo.common.nativelib.util.logDebug

class WebBrowserModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {

    private var reactContext: ReactApplicationContext? = context
    override fun getName(): String {
        return "RNWebBrowserModule"
    }

    @ReactMethod
    fun openWebBrowser(url: String?) {
        "openWebBrowser url : $url".logDebug()
        // Null and empty urls stop here, and this check smart-casts url to a non-null String.
        if (url.isNullOrEmpty()) {
            return
        }
        WebBrowserUtils.openInBrowser(url)
    }
}
