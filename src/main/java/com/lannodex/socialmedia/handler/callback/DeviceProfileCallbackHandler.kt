/*
 * Bridges a DeviceProfileCallback to React Native. populateMap reports only its type, and when the
 * identifier matches, processNext stores the string answer under text as the callback's value.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.DeviceProfileCallback

/**
 * DeviceProfileCallback的处理器
 */
class DeviceProfileCallbackHandler : FRCallbackHandler<DeviceProfileCallback>(FRCallbackType.DeviceProfileCallback) {

    override fun populateMap(map: WritableMap, callback: DeviceProfileCallback) {
        map.putString("type", callback.type)
        // prompt and choices are written as explicit nulls, so both keys are present on the
        // JavaScript side and hold null.
        map.putString("prompt", null)
        map.putString("choices", null)
    }

    /**
     * 处理下一个节点
     * @param callback DeviceProfileCallback 回调
     * @param cnt 当前索引
     * @param requestArray 请求的数组
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: DeviceProfileCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        if (isIdentifierEqual(identifier, cnt, callback.type)) {
            // The cast throws if text is missing or is not a String, so JavaScript must send a
            // string here.
            callback.setValue(map["text"] as String)
        }
        return HandleNextResult.DONE
    }
}
