/*
 * Initializes the SharedHandle store chosen by the sensitive flag, then asks it to remove keys by
 * the prefix that the get and set plugins use. Null args select the non-sensitive store.
 */
package com.neo.common.nativelib.minimodules.api;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.SharedHandle;

public class ClearItemPlugin {
    public String clearItem(JSONObject args) throws Exception {
        boolean isSensitive = args != null && args.getBooleanValue("sensitive");

        SharedHandle.init(NeoCommonLibManager.application.application(), isSensitive);
        SharedHandle sharedHandler = SharedHandle.getInstance(isSensitive);
        sharedHandler.removeByPrefix("rn_or_tiny_to_native_");
        return "";
    }
}
