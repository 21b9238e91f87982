/*
 * Contract that WebBrowserRepo instantiates and WebBrowserUtils calls to open a nullable url.
 */
package com.neo.common.nativelib.nativemodule.webbrowser

import androidx.annotation.Keep

@Keep
interface WebBrowser {
    fun openBrowser(url: String?)
}
