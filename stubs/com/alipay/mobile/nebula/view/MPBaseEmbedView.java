// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;

import java.util.Map;

/** A native view embedded in a mini-program page; its events go to the page as nativeToTiny-like data. */
public abstract class MPBaseEmbedView {
    private H5Page page;
    private Context context;

    /** Called by the container before onEmbedViewCreate. */
    public final void bind(Context context, H5Page page) {
        this.context = context;
        this.page = page;
    }

    public void onEmbedViewCreate(Context context, H5Page page) {
    }

    public Context getContext() {
        return context;
    }

    public H5Page getPage() {
        return page;
    }

    public abstract View getView(int width, int height, String viewId, String mType, Map<String, String> params);

    public void onEmbedViewAttachedToWebView(int width, int height, String viewId, String mType, Map<String, String> params) {
    }

    public void onEmbedViewDetachedFromWebView(int width, int height, String viewId, String mType, Map<String, String> params) {
    }

    public void onEmbedViewDestory(int width, int height, String viewId, String mType, Map<String, String> params) {
    }

    public void onReceivedMessage(String action, JSONObject data, H5BridgeContext bridgeContext) {
    }

    public void onReceivedRender(JSONObject data, H5BridgeContext bridgeContext) {
    }

    /** Sends an event to the page this view is embedded in. */
    public boolean sendEventToTiny(String eventName, JSONObject params) {
        if (page == null || page.getBridge() == null) {
            return false;
        }
        page.getBridge().sendDataWarpToWeb(eventName, params, null);
        return true;
    }
}
