/*
 * Fallback WebBrowser that ignores the url, null included, and only passes a fixed not-supported
 * message to ToastUtil.show with the library's application.
 */
package com.neo.common.nativelib.nativemodule.webbrowser

import androidx.annotation.Keep
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.nativemodule.toastModule.ToastUtil

@Keep
internal class EmptyWebBrowser : WebBrowser {
    override fun openBrowser(url: String?) {
        ToastUtil.show(NeoCommonLibManager.application.application(), "This function is not supported")
    }
}
