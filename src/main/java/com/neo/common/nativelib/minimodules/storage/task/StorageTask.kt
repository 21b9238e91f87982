/*
 * Base of storage tasks; execute handles one JSON request, returning a String.
 */
package com.neo.common.nativelib.minimodules.storage.task

import com.alibaba.fastjson.JSONObject

/**
 * 存储任务
 */
abstract class StorageTask {

    companion object;

    /**
     * 执行任务
     */
    abstract fun execute(obj: JSONObject): String
}
