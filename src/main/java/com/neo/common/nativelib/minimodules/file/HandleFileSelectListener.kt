package com.neo.common.nativelib.minimodules.file

import com.alibaba.fastjson.JSONObject

/**
 * 文件选择结果监听器
 */
interface HandleFileSelectListener {

    /**
     * 回调选择结果
     */
    fun onFileSelected(json: JSONObject, handleSuccessfully: Boolean)
}
