/*
 * Runs the stored scripts at page start and finish, reports each finished page to the host, and
 * resends the last seen Referer on http and https navigations it takes over. onPageStarted resets
 * pageLoadError and onReceivedError sets it, so the after-load script is skipped for a page that
 * reported an error. referer is volatile because shouldInterceptRequest writes it on a background
 * thread and shouldOverrideUrlLoading reads it on the main thread.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {
    private final String TAG = MyWebViewClient.class.getSimpleName();
    private final String refererHeader = "Referer";
    /**
     * The prefixes are compared with startsWith against the full URL string.
     */
    private final String[] allowedSchemes = new String[]{"http:", "https:"};

    private volatile String referer;

    protected boolean pageLoadError = false;

    public MyWebViewClient() {

    }

    public void injectInjectedJavaScript(WebView view) {
        String javaScript = ((WebViewInner) view).injectedJavaScript;
        // Nothing runs when JavaScript is off or no script is stored.
        if (!view.getSettings().getJavaScriptEnabled() || javaScript == null || TextUtils.isEmpty(javaScript)) {
            return;
        }

        // Wrapping the script in a function keeps its top-level declarations local. The added
        // ";\n" ends a last statement that lacks a semicolon and stops a trailing line comment
        // from swallowing the closing brace.
        String function = "(function() {\n" + javaScript + ";\n})();";

        this.evaluateScript(function, view);
    }

    public void injectBeforeLoadScript(WebView view) {
        String javaScript = ((WebViewInner) view).injectedJavaScriptBeforeLoad;
        if (!view.getSettings().getJavaScriptEnabled() || javaScript == null || TextUtils.isEmpty(javaScript)) {
            return;
        }

        String function = "(function() {\n" + javaScript + ";\n})();";

        this.evaluateScript(function, view);
    }

    protected void evaluateScript(String script, WebView view) {
        // The result is discarded because no callback is given.
        view.evaluateJavascript(script, null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!pageLoadError) {
            injectInjectedJavaScript(view);
        }

        // The host is notified even when the page reported an error.
        if (view instanceof WebViewInner) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ((WebViewInner)view).sendEventToTiny("onNavigationStateChange", jsonObject);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The flag is reset before injection so that each new page starts error-free.
        pageLoadError = false;
        injectBeforeLoadScript(view);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        pageLoadError = true;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Remember the last Referer so it can be re-sent on overridden navigations
        Map<String, String> headers = request.getRequestHeaders();
        // Headers are only read, and the request passes on unchanged.
        if (headers.containsKey(this.refererHeader)) {
            this.referer = headers.get(this.refererHeader);
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        Boolean isAllowedScheme = Observable.fromArray(this.allowedSchemes)
                .any(url::startsWith)
                .blockingGet();

        if (isAllowedScheme) {
            Map<String, String> headers = new HashMap<String, String>();
            // Before any Referer has been seen, the header is sent with an empty value.
            headers.put(this.refererHeader, this.referer == null ? "" : this.referer);
            view.loadUrl(url, headers);
        } else {
            view.loadUrl(url);
        }

        // Returning true stops the WebView's own load, since one of the branches above has already
        // issued it.
        return true;
    }
}
