/*
 * Stores a string value under a prefixed key in SharedHandle storage, using the secure or plain
 * store as the "sensitive" flag selects.
 */
package com.neo.common.nativelib.minimodules.api;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.SharedHandle;

public class SetItemPlugin {

    public String setItem(JSONObject dataObj) throws Exception {
        // getBooleanValue yields false when "sensitive" is absent.
        boolean sensible = dataObj.getBooleanValue("sensitive");

        // Init must run before getInstance below.
        SharedHandle.init(NeoCommonLibManager.application.application(), sensible);

        String key = dataObj.getString("key");
        String value = dataObj.getString("value");
        // A key "token" is stored as "rn_or_tiny_to_native_token"; a null key becomes
        // "...native_null".
        String prefixedKey = "rn_or_tiny_to_native_" + key;

        SharedHandle shareHandle = SharedHandle.getInstance(sensible);
        shareHandle.putValue(prefixedKey, value);

        return "";
    }
}
