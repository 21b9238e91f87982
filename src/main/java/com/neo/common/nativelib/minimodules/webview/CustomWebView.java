/*
 * Embeds an Android WebView in a host page as a native embedded view. getView builds a vertical
 * container that holds a WebViewInner and exposes a MyWebViewBridge to page scripts. Render
 * messages then load the requested URI, with an optional user agent and headers, and store scripts
 * for the client to run. Action messages drive navigation or run script. The webView field is
 * shared state: getView sets it and destroy clears it, so render and message handling need getView
 * to have run first.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.view.MPBaseEmbedView;

import java.util.HashMap;
import java.util.Map;

public class CustomWebView extends MPBaseEmbedView {
    private static String TAG = "CustomWebView";
    private WebViewInner webView;

    // Headers arrive as a flat comma-separated list: key,value,key,value,...
    private HashMap<String, String> parseHeaders(JSONObject renderParams) {
        HashMap<String,String > headerMap = new HashMap<>();
        String headers = renderParams.getString("headers");
        if (headers != null) {
            String[] arr = headers.split(",");
            // The bound stops at the last complete key/value pair, so "a,1,b" splits into three
            // parts, runs only i=0 and yields {a=1}, dropping the trailing key. A repeated key
            // keeps its later value, and missing headers yield an empty map.
            for (int i=0; i <= arr.length - 2; i = i+2) {
                headerMap.put(arr[i], arr[i+1]);
            }
        }
        return headerMap;
    }

    private View getWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The container, not the WebView, is what the host places on screen.
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams webViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Passing this as the owner lets the inner view route page events back through
        // sendEventToTiny.
        WebViewInner webView = new WebViewInner(getContext(), this);
        webView.setLayoutParams(webViewLayout);

        MyWebViewBridge MyWebViewBridge = new MyWebViewBridge(this);
        // Page scripts reach the bridge's postMessage and logEvent under this global name.
        webView.addJavascriptInterface(MyWebViewBridge, "TinyWebView");
        container.addView(webView);
        // Each getView call replaces the view that later render and message calls act on.
        this.webView = webView;
        return container;
    }

    private void applyRenderParams(JSONObject renderParams) {
        loadUri(renderParams);
        // Scripts are overwritten only when their key is present, so a render without them keeps
        // the earlier scripts.
        storeInjectedScripts(renderParams);
    }

    private void storeInjectedScripts(JSONObject renderParams) {
        String injectedJavaScript = renderParams.getString("injectedJavaScript");
        String injectedJavaScriptBeforeContentLoaded = renderParams.getString("injectedJavaScriptBeforeContentLoaded");
        if (injectedJavaScript != null) {
            webView.injectedJavaScript = injectedJavaScript;
        }
        if (injectedJavaScriptBeforeContentLoaded != null) {
            webView.injectedJavaScriptBeforeLoad = injectedJavaScriptBeforeContentLoaded;
        }
    }

    private void loadUri(JSONObject renderParams) {
        String _uri = renderParams.getString("uri");
        if (_uri != null) {
            String currentUri = webView.getUrl();
            // If the URI matches the current page, the method returns before the user agent or
            // headers are applied, so a repeated render with the same URI does not reload.
            if (currentUri != null && currentUri.equals(_uri)) {
                return;
            }

            this.applyUserAgent(renderParams);
            HashMap<String, String> headers = parseHeaders(renderParams);
            webView.loadUrl(_uri, headers);
        } else {
            // A render without a uri blanks the view rather than keeping the old page.
            webView.loadUrl("about:blank");
        }
    }

    private void applyUserAgent(JSONObject renderParams) {
        String customUserAgent = renderParams.getString("userAgentString");

        WebSettings settings = webView.getSettings();
        // A missing or empty value leaves the current user agent in place.
        if (!TextUtils.isEmpty(customUserAgent)) {
            settings.setUserAgentString(customUserAgent);
        }
    }

    @Override
    public View getView(int nodeId, int tag, String handler, String eventName, Map<String, String> eventProps) {
        // Every call builds a new container and a new WebViewInner.
        return getWebView();
    }

    @Override
    public void onEmbedViewAttachedToWebView(int nodeId, int tag, String handler, String eventName, Map<String, String> eventProps) {
        LoggerFactory.getTraceLogger().debug(TAG, "onEmbedViewAttachedToWebView");
    }

    @Override
    public void onEmbedViewCreate(Context context, H5Page page) {
        LoggerFactory.getTraceLogger().debug(TAG, "onEmbedViewCreate");
    }

    @Override
    public void onEmbedViewDestory(int nodeId, int tag, String handler, String eventName, Map<String, String> eventProps) {
        LoggerFactory.getTraceLogger().debug(TAG, "onEmbedViewDestory");

        if (webView != null) {
            webView.destroy();
        }
        // Once cleared, later render or message calls have no view to act on.
        webView = null;
    }

    @Override
    public void onEmbedViewDetachedFromWebView(int nodeId, int tag, String handler, String eventName, Map<String, String> eventProps) {
        LoggerFactory.getTraceLogger().debug(TAG, "onEmbedViewDetachedFromWebView");
    }

    @Override
    public void onReceivedMessage(String action, JSONObject params, H5BridgeContext bridgeContext) {
        super.onReceivedMessage(action, params, bridgeContext);
        // Actions not listed here are ignored after the superclass has seen them.
        switch (action) {
            case "goForward":
                webView.goForward();
                break;
            case "goBack":
                webView.goBack();
                break;
            case "reload":
                webView.reload();
                break;
            case "stopLoading":
                webView.stopLoading();
                break;
            case "injectJavaScript": {
                String script = params.getString("script");
                // If script is missing or empty, the script text is read from eventName instead,
                // and nothing runs when both are empty.
                if (TextUtils.isEmpty(script)) {
                    script = params.getString("eventName");
                }
                Log.d(TAG, "onReceivedMessage script : " + script);
                if (!TextUtils.isEmpty(script)) {
                    webView.injectJavaScript(script);
                }
            }
            break;
        }
    }

    @Override
    public void onReceivedRender(JSONObject renderParams, H5BridgeContext bridgeContext) {
        LoggerFactory.getTraceLogger().debug(TAG, "onReceivedRender: "+renderParams.toString());
        this.applyRenderParams(renderParams);
    }
}
