/*
 * Bridges a SelectIdPCallback to React Native. populateMap sends the type, an empty prompt and the
 * names of the offered providers, and processNext stores the chosen provider string under text as
 * the callback's value.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import com.lannodex.socialmedia.logMessage
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.SelectIdPCallback

/**
 * SelectIdPCallback的处理器
 */
class SelectIdPCallbackHandler : FRCallbackHandler<SelectIdPCallback>(FRCallbackType.SelectIdPCallback) {
    override fun populateMap(map: WritableMap, callback: SelectIdPCallback) {
        // Providers whose names start with IOS in any case are dropped, so from providers named
        // google and IOS_login only google is sent.
        val providerStrList = callback.providers.map { it.provider }.filter { !it.startsWith("IOS", true) }
        logMessage("SelectIdPCallbackHandler providerStrList : $providerStrList")
        val providerArray = Arguments.fromArray(providerStrList.toTypedArray())
        map.putString("type", callback.type)
        // The prompt is always sent empty here rather than read from the callback.
        map.putString("prompt", "")
        map.putArray("providers", providerArray)
    }

    /**
     * 处理下一个 Callback
     * @param callback SelectIdPCallback 回调
     * @param cnt 当前 callback 的下标
     * @param requestArray 请求数据的 ReadableArray
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: SelectIdPCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        // This compares identifier with the type directly instead of going through
        // isIdentifierEqual, so cnt plays no part and a SelectIdPCallback answer is accepted on
        // type alone.
        if (identifier == callback.type) {
            // The cast throws if text is missing or is not a String.
            callback.setValue(map["text"] as String)
        }
        return HandleNextResult.DONE
    }
}
