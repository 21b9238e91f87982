/*
 * Passes a TextOutputCallback's type, message and content to the RN side through populateMap,
 * while processNext changes nothing on the callback.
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
import org.forgerock.android.auth.callback.TextOutputCallback

/**
 * TextOutputCallback的处理器
 */
class TextOutputCallbackHandler : FRCallbackHandler<TextOutputCallback>(FRCallbackType.TextOutputCallback) {
    /**
     * 将TextOutputCallback的属性添加到WritableMap中
     * @param map 需要回调回RN侧的数据
     */
    override fun populateMap(
        map: WritableMap,
        callback: TextOutputCallback,
    ) {
        map.putString("type", callback.type)
        // The message goes out untrimmed, while FRNodeNextHandlerFactory trims it before comparing
        // it with the signed-up text.
        map.putString("message", callback.message)
        map.putString("content", callback.content)
    }

    /**
     * This callback takes no input, so the answer map is ignored and DONE is always returned.
     */
    override fun processNext(callback: TextOutputCallback, cnt: Int, requestArray: ReadableArray, identifier: String, map: HashMap<String, Any>, currentNode: Node, context: ReactApplicationContext): HandleNextResult {
        // No isIdentifierEqual check runs here, so identifier and cnt have no effect and the log
        // line is the only work done.
        logMessage("====== TextOutputCallbackHandler onHandleNext")
        return HandleNextResult.DONE
    }
}
