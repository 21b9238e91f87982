package com.neo.common.nativelib.nativemodule.webbrowser

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.neo.common.nativelib.manager.NeoCommonLibManager

/**
 * The browser WebBrowserRepo loads by name: opens the url in the device's browser.
 */
@Keep
internal class DefaultWebBrowser : WebBrowser {
    override fun openBrowser(url: String?) {
        NeoCommonLibManager.application.application().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
