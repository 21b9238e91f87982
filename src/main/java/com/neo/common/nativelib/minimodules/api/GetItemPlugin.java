package com.neo.common.nativelib.minimodules.api;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.SharedHandle;

/**
 * Reads the string stored under the key prefix plus args "key" from the store chosen by the
 * sensitive flag. args must not be null.
 */
public class GetItemPlugin {
    public String getItem(JSONObject args) throws Exception {

        boolean isSensitive = args.getBooleanValue("sensitive");
        SharedHandle.init(NeoCommonLibManager.application.application(), isSensitive);
        SharedHandle sharedHandle =  SharedHandle.getInstance(isSensitive);
        // For key "token" this gives "rn_or_tiny_to_native_token". A missing key concatenates as
        // "rn_or_tiny_to_native_null".
        String key = "rn_or_tiny_to_native_"+args.getString("key");
        return sharedHandle.getString(key);
    }
}
