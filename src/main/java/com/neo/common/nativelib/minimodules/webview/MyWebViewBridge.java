/*
 * Object exposed to page JavaScript. postMessage wraps a string under "message" and forwards it to
 * the host as onPostFromHtml through the embedded view. logEvent parses a JSON string and passes
 * its eventName and params to an event tracker created once per bridge. Methods marked
 * JavascriptInterface are called on a WebView background thread, not the main thread.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.minimodules.track.EventTracker;
import com.neo.common.nativelib.minimodules.track.EventTrackerFactory;

public class MyWebViewBridge {
    private final String TAG = MyWebViewBridge.class.getSimpleName();

    private EventTracker eventTracker;

    CustomWebView webView;
    MyWebViewBridge(CustomWebView webView) {
        this.webView = webView;
        eventTracker = EventTrackerFactory.createTracker(0);
    }

    @JavascriptInterface
    public void postMessage(String message) {
        JSONObject payload = new JSONObject();
        payload.put("message", message);
        webView.sendEventToTiny("onPostFromHtml", payload);
    }

    @JavascriptInterface
    public void logEvent(String variable) {
        if (TextUtils.isEmpty(variable)) {
            return;
        }

        JSONObject jsBridgeObject = null;
        try {
            // Parse failures are logged and swallowed, and the null result then ends the call.
            jsBridgeObject = JSON.parseObject(variable);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        if (jsBridgeObject == null) {
            return;
        }
        // A missing eventName or params reaches the tracker as null.
        String action = jsBridgeObject.getString("eventName");
        JSONObject params = jsBridgeObject.getJSONObject("params");
        eventTracker.logEvent(action, params);
    }
}
