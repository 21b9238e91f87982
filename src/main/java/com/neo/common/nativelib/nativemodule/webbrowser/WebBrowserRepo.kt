/*
 * Holds one shared WebBrowser, built on first access by loading DefaultWebBrowser reflectively; if
 * loading, constructing or casting fails, a warning is logged and EmptyWebBrowser is used.
 */
package com.neo.common.nativelib.nativemodule.webbrowser

import com.neo.common.nativelib.util.logWarning

internal object WebBrowserRepo {
    val browser: WebBrowser =
        createBrowser("com.neo.common.nativelib.nativemodule.webbrowser.DefaultWebBrowser")

    private fun createBrowser(className: String): WebBrowser {
        var browser: WebBrowser? = null
        try {
            browser = Class.forName("com.neo.common.nativelib.nativemodule.webbrowser.DefaultWebBrowser")
                .newInstance() as WebBrowser
        } catch (e: Exception) {
            "WebBrowserRepo register DefaultWebBrowser failed : ${e.message}".logWarning()
        }
        // This fallback keeps browser non-null for every caller.
        return browser ?: EmptyWebBrowser()
    }
}
