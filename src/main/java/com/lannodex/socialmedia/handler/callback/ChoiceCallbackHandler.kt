/*
 * Bridges a ChoiceCallback to React Native. populateMap sends its prompt, its type and the list of
 * choices as a JavaScript array. When the identifier matches, processNext turns the answer under
 * text into a selected index through parseSelectIndex.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback

/**
 * ChoiceCallback的处理器
 */
class ChoiceCallbackHandler : FRCallbackHandler<ChoiceCallback>(FRCallbackType.ChoiceCallback) {

    override fun populateMap(map: WritableMap, callback: ChoiceCallback) {
        map.putString("prompt", callback.prompt)
        map.putString("type", callback.type)
        // The choices list is converted to an array first because Arguments.fromArray takes an
        // array, not a List.
        map.putArray("choices", Arguments.fromArray(callback.choices.toTypedArray()))
    }

    /**
     * 处理下一个节点
     * @param callback ChoiceCallback 回调
     * @param cnt 当前索引
     * @param requestArray 请求的数组
     * @param identifier 识别符
     * @param map 回答的map
     * @param currentNode 当前节点
     * @param context ReactApplicationContext
     */
    override fun processNext(
        callback: ChoiceCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext,
    ): HandleNextResult {
        if (isIdentifierEqual(identifier, cnt, callback.type)) {
            // The callback is changed only when isIdentifierEqual accepts the identifier, the
            // index and the callback's type together.
            callback.setSelectedIndex(parseSelectIndex(map["text"]))
        }
        // DONE is returned even when nothing was selected.
        return HandleNextResult.DONE
    }
}
