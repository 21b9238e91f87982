/*
 * Hands the whole request to the storage task that StorageTaskRepo.create picks for it and returns
 * that task's result.
 */
package com.neo.common.nativelib.minimodules.api;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.minimodules.storage.StorageTaskRepo;

public class SaveFilePlugin {

    public String saveFile(JSONObject dataObj) throws Exception {
        return StorageTaskRepo.create(dataObj).execute(dataObj);
    }
}
