/*
 * Bridges a NameCallback to React Native. populateMap sends its prompt and type. processNext
 * copies the string under text into the callback's name when isIdentifierEqual accepts the
 * identifier, the index and the type.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import com.lannodex.socialmedia.logMessage
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.NameCallback

/**
 * NameCallback的处理器
 */
class NameCallbackHandler : FRCallbackHandler<NameCallback>(FRCallbackType.NameCallback) {

    override fun populateMap(map: WritableMap, callback: NameCallback) {
        map.putString("prompt", callback.prompt)
        map.putString("type", callback.type)
    }

    /**
     * 处理下一个节点
     * @param callback NameCallback 回调
     * @param cnt 当前索引
     * @param requestArray 请求的数组
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: NameCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        if (isIdentifierEqual(identifier, cnt, callback.type)) {
            // The cast throws if text is missing or holds a non-String value, such as a number
            // sent from JavaScript.
            val value = map["text"] as String
            // The entered name is written to the log before it is set.
            logMessage("====== NameCallbackHandler onHandleNext value : $value")
            callback.setName(value)
        }
        // DONE is returned whether or not a name was set.
        return HandleNextResult.DONE
    }
}
