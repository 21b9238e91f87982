/*
 * Walks the node's callbacks in order. Each one goes to its registered handler with its position,
 * the whole request array and a new empty map, and the handler's result decides whether the flow
 * continues. Unlike the batch variant, onNext is driven per callback rather than once at the end.
 */
package com.lannodex.socialmedia.handler.node

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.lannodex.socialmedia.handler.FRCallbackHandlerRepo
import com.lannodex.socialmedia.handler.FRNodeNextHandler
import com.lannodex.socialmedia.handler.HandleNextResult
import com.lannodex.socialmedia.logInfo
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.Callback

class SingleNodeNextHandler : FRNodeNextHandler() {
    override fun handle(
        callback: Callback?,
        requestArray: ReadableArray,
        context: ReactApplicationContext,
        currentNode: Node,
        onNext: () -> Unit
    ) {
        "====== SingleNodeNextNextHandler handleNodeNextAction".logInfo()
        // The manual counter gives the first callback cnt 0, the second 1, and so on.
        var currentIndex = 0
        // Every callback receives this same identifier, so handlers cannot tell request items
        // apart by it.
        val identifier = ""
        currentNode.callbacks.forEach { currentCallback ->
            val cnt = currentIndex++
            val callbackType = currentCallback.type
            // Callbacks without a handler are skipped but still use up an index.
            val handler = FRCallbackHandlerRepo.getHandler(callbackType)
            handler?.let { handler ->
                // Each callback gets its own fresh map
                val handleNextResult = handler.handleNext(
                    cnt,
                    requestArray,
                    identifier,
                    HashMap(),
                    currentNode,
                    context
                )
                // handleNext may return null; then nothing is logged and onNext is not called.
                handleNextResult?.let {
                    "====== handleNodeNextAction HandleNextResult : $handleNextResult".logInfo()
                    when (handleNextResult) {
                        HandleNextResult.NEXT -> {
                            // Fires once for each callback whose handler answers NEXT: two such
                            // callbacks call it twice, and none never call it.
                            onNext()
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
