/*
 * Handles an IdPCallback by exposing only its type to React Native; it never fills in an answer.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.IdPCallback

/**
 * IdPCallback的处理器，跳过
 */
class IdPCallbackHandler : FRCallbackHandler<IdPCallback>(FRCallbackType.IdPCallback) {
    override fun populateMap(map: WritableMap, callback: IdPCallback) {
        map.putString("type", callback.type)
    }

    override fun processNext(
        callback: IdPCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        // Unlike the other handlers here, this returns NEXT without touching the callback, reading
        // map or checking the identifier, so the callback is passed on unanswered.
        return HandleNextResult.NEXT
    }
}
