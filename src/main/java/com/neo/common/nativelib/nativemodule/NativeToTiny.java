/*
 * Pushes a fastjson payload to the topmost mini-program page as a "nativeToTiny" event; sendToTiny
 * is the same send with no callback.
 */
package com.neo.common.nativelib.nativemodule;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.framework.adapter.api.MPFramework;

public final class NativeToTiny {
    /**
     * Send messages to miniProgram
     */
    public static void sendToTiny(JSONObject result) {
        sendToTinyWithCallback(result, null);
    }

    /**
     * Send messages to miniProgram with callBack
     */
    public static void sendToTinyWithCallback(JSONObject result, H5CallBack callBack) {
        if (result == null) {
            return;

        }
        H5Service h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());

        H5Page h5Page = h5Service.getTopH5Page();
        // With no open page the payload is dropped and the callback is never invoked.
        if (h5Page != null) {
            h5Page.getBridge().sendDataWarpToWeb("nativeToTiny", result, callBack);
        }
    }
}
