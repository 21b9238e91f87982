/*
 * Static-callable entry that hands a url to WebBrowserRepo's shared browser.
 */
package com.neo.common.nativelib.nativemodule.webbrowser

import kotlin.jvm.JvmStatic

internal object WebBrowserUtils {
    @JvmStatic
    fun openInBrowser(url: String) {
        WebBrowserRepo.browser.openBrowser(url)
    }
}
