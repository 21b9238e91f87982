/*
 * WebView subclass that each embedded view creates. It adds a progress bar as a child, installs
 * the chrome and view clients, makes the back key step back through history, and turns on
 * JavaScript with file and content access off. The owner is held weakly, and events are forwarded
 * only while the owner, its activity and its page bridge are usable. While attached to a window,
 * the view is registered on the default EventBus and published through Global, so a TinyBackEvent
 * moves it back one page.
 */
package com.neo.common.nativelib.minimodules.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.view.MPBaseEmbedView;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.event.TinyBackEvent;
import com.neo.common.nativelib.manager.AppData;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewInner extends WebView {

    private Context context;
    /**
     * Held weakly so that this view does not keep its owning embedded view alive.
     */
    private WeakReference<MPBaseEmbedView> ownerView;
    private ProgressBar progressBar;
    // The scripts this view's page runs; each embedded view keeps its own.
    String injectedJavaScript;
    String injectedJavaScriptBeforeLoad;

    public WebViewInner(Context context, MPBaseEmbedView ownerView) {
        super(context);
        this.context = context;
        this.ownerView = new WeakReference<>(ownerView);
        // The bar must exist before the chrome client is built, because the client receives it.
        setupProgressBar();
        setWebChromeClient(new MyWebChromeClient(context, progressBar));
        setWebViewClient(new MyWebViewClient());
        setupKeyListener();
        configureSettings();
    }

    private void setupProgressBar() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Drawable progressDrawable = ContextCompat.getDrawable(context, getLoadingDrawable());
        progressBar.setProgressDrawable(progressDrawable);
        // The dimension resource is converted to pixels and truncated to an int.
        int height = (int) getResources().getDimension(R.dimen.neo_common_webview_progressbar_height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        progressBar.setLayoutParams(layoutParams);
        // The bar is added as a child of the WebView itself rather than of the surrounding
        // container.
        addView(progressBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {

        // This is a static switch, so the app's debug flag applies to every WebView in the
        // process.
        setWebContentsDebuggingEnabled(NeoCommonLibManager.appInfoConfig.isDebug());

        WebSettings settings = this.getSettings();
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupKeyListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Back is consumed only when there is history;
                // otherwise false lets the host handle it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (WebViewInner.this.canGoBack()) {
                                goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });
    }

    private int getLoadingDrawable() {
        // One of four drawables is chosen from the app flavour and the dark-theme flag.
        if (NeoCommonLibManager.appInfoConfig.getAppData() == AppData.DEEN) {
            return CommonUtil.isDarkTheme() ? R.drawable.neo_webview_progressbar_deen_dark : R.drawable.neo_webview_progressbar_deen_light;
        } else {
            return CommonUtil.isDarkTheme() ? R.drawable.neo_webview_progressbar_pulse_dark : R.drawable.neo_webview_progressbar_pulse_light;
        }
    }

    public void injectJavaScript(String variable) {
        // The script runs as given, without the function wrapper that the client adds, and its
        // result is discarded.
        evaluateJavascript(variable, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration here and unregistration on detach keep the subscription tied to the time
        // the view is on screen.
        EventBus.getDefault().register(this);

        // The most recently attached view becomes the global one.
        Global.setWebView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        Global.clearWebView();

        super.onDetachedFromWindow();
    }

    /**
     * Delivery happens on the main thread, where WebView calls must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TinyBackEvent tinyBackEvent){
        goBack();
    }

    public boolean sendEventToTiny(String eventName, JSONObject params) {
        // The method returns false if the owner is gone, its activity is finishing, or its page or
        // bridge is missing; otherwise it returns the owner's own result.
        if (ownerView == null) return false;
        MPBaseEmbedView owner = ownerView.get();
        if (owner == null) return false;
        Context context = owner.getContext();
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return false;
        }
        H5Page page = owner.getPage();
        if (page == null || page.getBridge() == null) {
            return false;
        }
        return owner.sendEventToTiny(eventName, params);
    }
}
