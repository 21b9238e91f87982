/*
 * Bridges a PasswordCallback to React Native. populateMap sends only its prompt and type and never
 * a value. When the identifier matches, processNext copies the string under text into the callback
 * as a char array.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.PasswordCallback

/**
 * PasswordCallback的处理器
 */
class PasswordCallbackHandler : FRCallbackHandler<PasswordCallback>(FRCallbackType.PasswordCallback) {
    override fun populateMap(map: WritableMap, callback: PasswordCallback) {
        map.putString("prompt", callback.prompt)
        map.putString("type", callback.type)
    }

    /**
     * handler处理下一个节点
     * @param callback PasswordCallback 回调
     * @param cnt 当前索引
     * @param requestArray 请求的数组
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: PasswordCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        if (isIdentifierEqual(identifier, cnt, callback.type)) {
            // setPassword takes a CharArray, so the String answer is converted first, and the cast
            // throws if text is missing or is not a String. Unlike NameCallbackHandler, this
            // handler does not log the value.
            callback.setPassword((map["text"] as String).toCharArray())
        }
        return HandleNextResult.DONE
    }
}
