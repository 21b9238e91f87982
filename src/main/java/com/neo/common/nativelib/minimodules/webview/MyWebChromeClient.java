/*
 * Shows page load progress on a bar and reports a navigation state change to the host when
 * progress reaches 100. Before reporting, it asks the progress filter whether that URL should be
 * reported. Each callback updates the filter first and only then asks it, so the filter already
 * holds the current completion when it is queried.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;

public class MyWebChromeClient extends WebChromeClient {
    private final Context context;
    private final ProgressBar progressBar;

    private final MyWebChromeProgressFilter progressFilter;

    public MyWebChromeClient(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        this.progressFilter = new MyWebChromeProgressFilter();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

        // At 100 the bar is hidden; any other value shows it with that value.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }

        // Trace for one URL A: the first callback at 100 leaves [A], so shouldReport returns
        // false. A second callback at 100 leaves [A,A], so it returns true and the host is
        // notified.
        this.progressFilter.update(view.getUrl(), progress);
        this.notifyNavigationIfFinished(view, progress);

        super.onProgressChanged(view, progress);
    }

    private void notifyNavigationIfFinished(WebView view, int progress) {
        if (progress != 100) {
            return;
        }
        if (!this.progressFilter.shouldReport(view.getUrl())) {
            return;
        }

        this.sendNavigationState(view.getUrl(), view);
    }

    private void sendNavigationState(String newUrl, WebView view) {
        JSONObject result = new JSONObject();
        result.put("url", newUrl);
        ((WebViewInner)view).sendEventToTiny("onNavigationStateChange", result);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Clearing lets a later load in a reused client start counting completions afresh.
        this.progressFilter.clear();
    }
}
