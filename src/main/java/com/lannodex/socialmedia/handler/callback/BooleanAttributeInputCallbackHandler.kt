/*
 * Bridges a BooleanAttributeInputCallback to React Native. populateMap exposes its name, prompt,
 * type and current value to JavaScript, and processNext writes the answer held under text back
 * into the callback.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.BooleanAttributeInputCallback

/**
 * BooleanAttributeInputCallback的处理器
 */
class BooleanAttributeInputCallbackHandler :
    FRCallbackHandler<BooleanAttributeInputCallback>(FRCallbackType.BooleanAttributeInputCallback) {
    override fun populateMap(
        map: WritableMap,
        callback: BooleanAttributeInputCallback,
    ) {
        map.putString("name", callback.name)
        map.putString("prompt", callback.prompt)
        map.putString("type", callback.type)
        map.putBoolean("checked", callback.value)
    }

    /**
     * 处理下一个节点
     * @param callback BooleanAttributeInputCallback 回调
     * @param cnt 当前索引
     * @param requestArray 请求的数组
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: BooleanAttributeInputCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext,
    ): HandleNextResult {
        if (isIdentifierEqual(identifier, cnt, callback.type)) {
            // Only a real Boolean true sets the value to true; a missing entry and the string
            // "true" both compare unequal, so either one sets it to false.
            callback.value = map["text"] == true
        }
        // DONE is returned whether or not the identifier matched, so an unmatched callback is left
        // unchanged but still reported as handled.
        return HandleNextResult.DONE
    }
}
