/*
 * Holds a weak reference to the web view most recently attached to a window. WebViewInner sets and
 * clears it on attach and detach, so a lookup returns null once the reference is cleared or
 * collected.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class Global {
    private static WeakReference<WebView> currentWebView;

    public static void setWebView(WebView webView) {
        currentWebView = new WeakReference<WebView>(webView);
    }

    public static void clearWebView() {
        if (currentWebView != null) {
            currentWebView.clear();
        }
    }

    public static WebView getWebView() {
        if (currentWebView == null) return null;
        return currentWebView.get();
    }
}
